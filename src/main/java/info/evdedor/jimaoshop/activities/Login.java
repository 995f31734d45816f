/*
 * Checks that the user name and password are filled, logs in on a worker thread through the app
 * context, then handles the outcome on the main thread. On failure it shows the server's message;
 * on success it moves on to the home or terms screen. Login can start from the button or from the
 * keyboard's Go action. The menu opens registration and the text link opens password reset. The
 * intent's toHome flag decides whether a successful login moves to another screen or only shows a
 * toast before finishing. Back must be pressed twice within two seconds to exit the app.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import info.evdedor.jimaoshop.AppManager;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.results.SingleResult;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Login screen Activity
 */
public class Login extends BaseActivity implements OnRefreshListener {

    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.etUserName)
    EditText etUserName;
    @InjectView(R.id.btnLogin)
    Button btnLogin;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout ptrLayout;
    @InjectView(R.id.cbRememberMe)
    CheckBox cbRememberMe;

    /**
     * Read from the intent's "toHome" extra, and true when that extra is absent.
     */
    private boolean toHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        // Now find the PullToRefreshLayout to setup
        ptrLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(ptrLayout);
        toHome = getIntent().getBooleanExtra("toHome", true);
    }

    @OnEditorAction(R.id.etPassword)
    public boolean onEditorAction(int actionId, KeyEvent keyEvent) {
        boolean result = false;
        // Only the Go action starts a login and is consumed. Other actions return false, so the
        // field handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            checkAndLogin();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the register item is handled. Other items return false without reaching super.
        switch (item.getItemId()) {
            case R.id.actionRegister:
                UIHelper.showRegister(this);
                result = true;
                break;
        }
        return result;
    }

    private boolean validateInput() {
        // True only when neither the user name nor the password is empty.
        return !StringUtils.isEmpty(etUserName.getText().toString()) && !StringUtils.isEmpty(etPassword.getText().toString());
    }

    @OnClick(R.id.btnLogin)
    public void checkAndLogin() {
        if (validateInput()) {
            // The remember-me box is sent as the auto-login flag.
            login(etUserName.getText().toString(), etPassword.getText().toString(), cbRememberMe.isChecked());
        } else {
            UIHelper.ToastMessage(this, R.string.username_or_password_can_not_be_empty);
        }
    }

    @OnClick(R.id.tvResetPassword)
    public void resetPassword() {
        // The user name as typed, possibly empty, is passed to the reset-password screen.
        UIHelper.showResetPasswordActivity(this, etUserName.getText().toString());
    }

    private void login(final String account, final String password, final boolean isAutoLogin) {
        final ProgressDialog pd = ProgressDialog.show(this, null, "登录中", true);
        UIHelper.hideSoftInput(this, etPassword);

        // in the main thread define waiter
        final Handler waiter = new Handler() {
            public void handleMessage(Message msg) {
                pd.dismiss();
                // handle login failed
                if (msg.what == -1) {
                    ToastUtils.show(Login.this, R.string.login_fail);
                } else {
                    // handle login result
                    SingleResult<LoginUser> result = (SingleResult<LoginUser>) msg.obj;
                    if (!result.isSuccess()) {
                        UIHelper.ToastMessage(Login.this, result.getMessage());
                    } else {
                        // whether agreed terms
                        if (toHome) {
                            // With toHome set, a user who has not agreed to the terms is sent to
                            // the terms screen instead of home.
                            if (appContext.hasAgreedTerms()) {
                                UIHelper.showHome(Login.this);
                            } else {
                                UIHelper.showTerms(Login.this);
                            }
                        } else UIHelper.ToastMessage(Login.this, R.string.login_success);

                        // bind the client id after login success
                        String clientId = appContext.getGeTuiClientIdCache();
                        // After a successful login, a cached push client id is bound to the
                        // account, if one exists.
                        if (!StringUtils.isEmpty(clientId)) appContext.bindGeTuiClientId(Login.this, clientId);

                        // The screen is closed only on success; failures leave it open for another
                        // try.
                        finish();
                    }
                }
            }
        };

        // Both a returned result and a caught Exception send one message, so the progress dialog
        // is dismissed either way.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    SingleResult<LoginUser> result = appContext.userLogin(account, password, isAutoLogin);
                    msg.what = 0;
                    msg.obj = result;
                } catch (Exception e) {
                    msg.what = -1;
                }
                waiter.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onRefreshStarted(View view) {
        /**
         * Simulate Refresh with 2 seconds sleep
         */
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Sleep for a few seconds
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Runs on the main thread after the two-second wait and ends the pull-to-refresh
                // animation; no data is reloaded.
                ptrLayout.setRefreshComplete();
                Log.w("-------88888", "11");
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first exits the whole app. super.onBackPressed
        // is never called, so back never simply closes this screen.
        if (doubleBackToExit) {
            try {
                AppManager.getAppManager().AppExit(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            doubleBackToExit = true;
            ToastUtils.show(this, R.string.repeat_again_to_exit);
            // Clears the flag after 2000 ms, so a later press starts the two-press sequence again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);
        }
    }
}
