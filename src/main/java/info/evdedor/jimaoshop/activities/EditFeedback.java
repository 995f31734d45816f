/*
 * Sends feedback text with an optional contact and closes the screen once the server reports
 * success. appContext.feedBack runs on a background thread, and its result comes back to the UI
 * thread through a Handler. handleMessage shows either the server's message or a generic failure.
 * An empty content stops the send before any dialog appears.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.results.NoDataResult;

/**
 * 意见反馈：填写内容（可留联系方式）并提交，成功后关闭。
 */
public class EditFeedback extends BaseActivity {

    private EditText etContent;
    private EditText etContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback);
        etContent = (EditText) findViewById(R.id.etContent);
        etContact = (EditText) findViewById(R.id.etContact);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void send() {
        final String content = etContent.getText().toString();
        // Only the content is required; the contact may be left blank.
        if (StringUtils.isEmpty(content)) {
            etContent.requestFocus();
            ToastUtils.show(this, R.string.feedback_content_empty);
            return;
        }
        // Without a contact given, the logged-in user's mobile is sent; the name is the nickname.
        String contact = etContact.getText().toString();
        LoginUser user = AppContext.loginUser;
        // For example, a blank contact with a logged-in user sends that user's Mobile, while a
        // blank contact with nobody logged in sends null.
        final String mobile = !StringUtils.isEmpty(contact) ? contact : (user != null ? user.Mobile : null);
        final String name = user != null ? user.NickName : null;

        // This dialog is dismissed in handleMessage, both after a result and after a failure.
        final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.feedback_sending), false);
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                dialog.dismiss();
                // A what of -1 means the call threw; any other value means msg.obj holds the
                // NoDataResult.
                if (msg.what == -1) {
                    ToastUtils.show(EditFeedback.this, R.string.operate_fail);
                } else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    ToastUtils.show(EditFeedback.this, result.getMessage());
                    if (result.isSuccess()) {
                        finish();
                    }
                }
            }
        };
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    // feedBack is called off the main thread; its result, or the fact that it
                    // failed, goes back to the UI thread through handler.
                    msg.obj = appContext.feedBack(mobile, content, name);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
