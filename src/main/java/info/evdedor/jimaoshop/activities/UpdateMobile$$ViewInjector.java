/*
 * Looks up the six views UpdateMobile marks with @InjectView and stores each one, cast to its
 * field type. It attaches debouncing click listeners that call sendVerifyCode from the resend text
 * and setNewMobile from the OK button. reset clears the six fields but leaves the listeners on the
 * views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class UpdateMobile$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdateMobile target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letPassword, "field 'letPassword'");
    // If a view of another type sits under this id, the cast throws ClassCastException during
    // injection.
    target.letPassword = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letNewMobile, "field 'letNewMobile'");
    target.letNewMobile = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.tvResend, "field 'tvResend' and method 'sendVerifyCode'");
    target.tvResend = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.sendVerifyCode();
        }
      });
    // The field name etVerifyCode differs from its id etCode; the description string uses the
    // field name, and that is what an error for a missing id reports.
    target.etVerifyCode = (EditText) finder.findRequiredView(source, R.id.etCode, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'setNewMobile'");
    target.btnOk = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.setNewMobile();
        }
      });
  }

  public static void reset(UpdateMobile target) {
    target.letPassword = null;
    target.letNewMobile = null;
    target.tvResend = null;
    target.etVerifyCode = null;
    target.tvMobile = null;
    target.btnOk = null;
  }
}
