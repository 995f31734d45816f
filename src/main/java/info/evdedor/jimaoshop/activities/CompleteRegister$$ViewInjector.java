/*
 * Binds CompleteRegister's views and clicks. inject finds each required view in source by id,
 * casts it into the matching field, and attaches debounced listeners so that tvUseSoundVcode calls
 * useSoundVcode, tvResend calls sendSmsCode and the submit button calls completeRegister. reset
 * sets the six view fields back to null and leaves the listeners on the views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class CompleteRegister$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.CompleteRegister target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, using the quoted text to name what it was
    // looking for.
    view = finder.findRequiredView(source, R.id.tvAbout, "field 'tvAbout'");
    target.tvAbout = (TextView) view;
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tvUseSoundVcode, "field 'tvUseSoundVcode' and method 'useSoundVcode'");
    target.tvUseSoundVcode = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.useSoundVcode();
        }
      });
    view = finder.findRequiredView(source, R.id.tvResend, "field 'tvResend' and method 'sendSmsCode'");
    target.tvResend = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendSmsCode();
        }
      });
    target.etPassword = (EditText) finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    // The submit button only gets a listener; no field stores it.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'completeRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.completeRegister();
        }
      });
  }

  /**
   * After reset the fields are null, so the activity must not touch them until inject runs again.
   */
  public static void reset(info.evdedor.jimaoshop.activities.CompleteRegister target) {
    target.tvAbout = null;
    target.etCode = null;
    target.rg = null;
    target.tvUseSoundVcode = null;
    target.tvResend = null;
    target.etPassword = null;
  }
}
