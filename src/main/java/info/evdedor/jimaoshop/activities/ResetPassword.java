/*
 * First step of password reset: fills in the number from the "phone" extra, checks its format
 * locally with RegexUtils.checkMobile, and hands it to the confirm screen. Nothing is sent to the
 * server from this screen.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;

/**
 * 找回密码第一步：输入手机号（由 "phone" 带入），进入 ResetPasswordConfirm（验证码由该界面发送）。
 */
public class ResetPassword extends BaseActivity {

    private EditText etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etMobile.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    public void next() {
        // Trimmed before the check, so a number with surrounding spaces still passes, and the next
        // screen receives the trimmed value.
        String mobile = etMobile.getText().toString().trim();
        if (!RegexUtils.checkMobile(mobile)) {
            etMobile.requestFocus();
            ToastUtils.show(this, R.string.phone_number_hint);
            return;
        }
        UIHelper.showResetPasswordConfirmActivity(this, mobile);
    }
}
