/*
 * Binds the login screen's views to a Login activity and routes their events to its methods.
 * inject finds each view by id in source, casts it and assigns it. It also attaches listeners to
 * the password field's editor action and to clicks on the login button and the reset-password
 * text. reset clears the five view fields, but the listeners set by inject stay on the views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class Login$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.Login target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onEditorAction'");
    target.etPassword = (android.widget.EditText) view;
    ((android.widget.TextView) view).setOnEditorActionListener(
      new android.widget.TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          android.widget.TextView p0,
          int p1,
          android.view.KeyEvent p2
        ) {
          // Only the action id and key event are passed on. Login's return value tells the field
          // whether the action was consumed.
          return target.onEditorAction(p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.etUserName, "field 'etUserName'");
    target.etUserName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'checkAndLogin'");
    target.btnLogin = (android.widget.Button) view;
    // Clicks go through a debouncing listener, which drops rapid repeat clicks so one tap does not
    // start two logins.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkAndLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.cbRememberMe, "field 'cbRememberMe'");
    target.cbRememberMe = (android.widget.CheckBox) view;
    // tvResetPassword is wired only for clicks and has no field.
    view = finder.findRequiredView(source, R.id.tvResetPassword, "method 'resetPassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.resetPassword();
        }
      });
  }

  public static void reset(info.evdedor.jimaoshop.activities.Login target) {
    target.etPassword = null;
    target.etUserName = null;
    target.btnLogin = null;
    target.ptrLayout = null;
    target.cbRememberMe = null;
  }
}
