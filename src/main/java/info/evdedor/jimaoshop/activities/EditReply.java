/*
 * Sends a text reply to one user evaluation, whose id comes from the launching intent. The OK menu
 * item calls submit, which checks the text locally, runs replyUserEvaluation on a background
 * thread and passes the result to a handler on the UI thread. The handler shows the server's
 * message and closes the screen on success.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.sdk.results.NoDataResult;

public class EditReply extends BaseActivity {

    @InjectView(R.id.etContent)
    EditText etContent;
    private long evaluationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reply);
        ButterKnife.inject(this);

        // Defaults to 0 when the extra is absent, and submit still sends the request with that id.
        this.evaluationId = getIntent().getLongExtra("evaluationId", 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_reply, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = false;
        if (item.getItemId() == R.id.actionOk) {
            submit();
            isHandle = true;
        } else isHandle = super.onOptionsItemSelected(item);

        return isHandle;
    }

    public void submit() {
        final String content = etContent.getText().toString();
        // Length is counted by String.length() against a limit of 150; for example 160 characters
        // produces a toast saying the text is 10 over, and nothing is sent.
        if (StringUtils.isEmpty(content))
            ToastUtils.show(this, "请输入回复内容");
        else if (content.length() > 150)
            ToastUtils.show(this, "内容超出" + (content.length() - 150) + "个字");
        else {
            final Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == -1)
                        ToastUtils.show(EditReply.this, R.string.operate_fail);
                    else {
                        NoDataResult result = (NoDataResult) msg.obj;
                        ToastUtils.show(EditReply.this, result.getMessage());
                        // The server message is shown for both outcomes, but only success closes
                        // the screen, so after a failure the typed text stays for another try.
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
                        msg.obj = appContext.replyUserEvaluation(evaluationId, content);
                    } catch (Exception e) {
                        // An exception from the call becomes what -1, shown as the generic
                        // operate_fail toast with no server message.
                        msg.what = -1;
                    }
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }
}
