/*
 * Binds the verification code and password fields, the phone label and the two buttons of the
 * reset-password screen to a ResetPasswordConfirm. Resend clicks call sendVerifyCode and OK clicks
 * call resetPassword. reset clears the four view fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class ResetPasswordConfirm$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetPasswordConfirm target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etCode, "field 'etVerifyCode'");
    target.etVerifyCode = (EditText) view;
    // One view serves as both a field and a click target, so it is stored first and then gets its
    // listener.
    view = finder.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'sendVerifyCode'");
    target.btnResend = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendVerifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = (TextView) view;
    // btnOk needs only a listener, so it has no field and reset leaves it alone.
    view = finder.findRequiredView(source, R.id.btnOk, "method 'resetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetPassword();
        }
      });
  }
  public static void reset(ResetPasswordConfirm target) {
    target.etVerifyCode = null;
    target.btnResend = null;
    target.etPassword = null;
    target.tvPhoneNumber = null;
  }
}
