/*
 * First step of registration: checks that a typed mobile number is well formed and not yet
 * registered, then opens CompleteRegister with it. The format check is local and stops at once
 * with a toast. The availability check, appContext.isMobileAvailable, runs on a background thread.
 * Its NoDataResult comes back to the UI thread through a Handler: success moves on, and failure
 * shows the server's message.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.results.NoDataResult;

/**
 * 注册第一步：输入手机号，确认该号码尚未注册后进入 CompleteRegister（验证码由该界面发送）。
 */
public class Register extends BaseActivity {

    private EditText etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etMobile = (EditText) findViewById(R.id.etMobile);
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    public void next() {
        // Trimmed so that stray spaces neither fail the format check nor reach the server; it is
        // final so the inner classes can use it.
        final String mobile = etMobile.getText().toString().trim();
        if (!RegexUtils.checkMobile(mobile)) {
            etMobile.requestFocus();
            ToastUtils.show(this, R.string.phone_number_hint);
            return;
        }
        // Dismissed in handleMessage whatever the outcome.
        final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.register_checking), false);
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                dialog.dismiss();
                // A what of -1 means the availability call threw; otherwise msg.obj is the
                // NoDataResult.
                if (msg.what == -1) {
                    ToastUtils.show(Register.this, R.string.operate_fail);
                } else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    // Success here means the server accepted the number as available to register.
                    if (result.isSuccess()) {
                        // CompleteRegister sends the verification code itself when it opens.
                        UIHelper.showCompleteRegister(Register.this, mobile);
                    } else {
                        ToastUtils.show(Register.this, result.getMessage());
                    }
                }
            }
        };
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.isMobileAvailable(mobile);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
