/*
 * Shows one activity sign-up record passed in the intent and lets the shop confirm it. onCreate
 * reads the serializable "signUpRecord" extra and fills the text views from it. Tapping the phone
 * view opens the dialer with the shown number. The confirm button sends activityConfirmCome on a
 * worker thread, reports the result through a Handler on the main thread, and closes the screen on
 * success.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.sdk.models.ActivitySignUpRecord;
import info.evdedor.sdk.results.NoDataResult;

public class ShopActivitySignUpDetail extends BaseActivity {

    @InjectView(R.id.btphone)
    TextView phone;
    @InjectView(R.id.tvSex)
    TextView sex;
    @InjectView(R.id.tvSubTime)
    TextView subTime;
    @InjectView(R.id.tvSubCode)
    TextView subCode;
    @InjectView(R.id.btnConfirm)
    Button btnConfirm;
    @InjectView(R.id.tvRequirement)
    TextView requirement;
    @InjectView(R.id.tvAcTitle)
    TextView acTitle;
    @InjectView(R.id.tvName)
    TextView name;
    @InjectView(R.id.tvStatus)
    TextView status;
    /**
     * Set once in onCreate; confirmCome reads its UserId and ActivityId later.
     */
    private ActivitySignUpRecord signUpRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acuser_subs_info);
        ButterKnife.inject(this);
        signUpRecord = (ActivitySignUpRecord) getIntent().getSerializableExtra("signUpRecord");
        initSignUpRecord();
    }

    private void initSignUpRecord() {
        // With no record extra, the views keep their layout text and the confirm button keeps its
        // layout visibility.
        if (signUpRecord != null) {
            acTitle.setText(signUpRecord.ActivityTitle);
            subCode.setText(Long.toString(signUpRecord.SignId));
            status.setText(signUpRecord.Status);
            name.setText(signUpRecord.Name);
            String gender = "女";
            // Gender 1 picks the "男" label; every other value, including 0 or an unknown code,
            // falls back to "女".
            if (signUpRecord.Gender == 1)
                gender = "男";
            sex.setText(gender);
            phone.setText(signUpRecord.Phone);
            requirement.setText(signUpRecord.Remark);
            subTime.setText(StringUtils.timeFormat(signUpRecord.CreateTime, "yyyy-MM-dd HH:mm"));
            // The button is shown only for records not yet confirmed, so an already confirmed
            // sign-up offers no confirm action here.
            if (!signUpRecord.IsConfirmed) {
                btnConfirm.setVisibility(View.VISIBLE);
            }
            else
                btnConfirm.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btphone)
    public void cell() {
        // Dials whatever text the phone view holds; for example, the digits 12345 give the URI
        // tel:12345. ACTION_DIAL only opens the dialer and does not place the call.
        String strMobile = phone.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + strMobile));
        startActivity(intent);
    }


    @OnClick(R.id.btnConfirm)
    public void confirmCome() {
        // The indeterminate dialog is dismissed first thing in the handler, whatever the outcome.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "处理中", true);
        // 定义异步任务的处理
        final Handler handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                // -1 marks an exception in the worker thread; otherwise obj holds the NoDataResult
                // returned by the call.
                if (msg.what == -1) {
                    // 显示失败信息
                    ToastUtils.show(ShopActivitySignUpDetail.this,
                            R.string.operate_fail);
                } else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    // A failed result shows its own message and keeps the screen open, so the user
                    // can tap confirm again.
                    if (!result.isSuccess()) {
                        ToastUtils.show(ShopActivitySignUpDetail.this,
                                result.getMessage());
                    } else {
                        ToastUtils.show(ShopActivitySignUpDetail.this, "确认成功");
                        finish();
                    }
                }
            }
        };
        // 异步任务提交申请
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    // Runs on this worker thread, away from the main thread; what is set to 0
                    // first and is switched to -1 only if the call throws.
                    msg.obj = appContext
                            .activityConfirmCome(signUpRecord.UserId, signUpRecord.ActivityId);

                } catch (Exception e) {
                    msg.what = -1;
                }
                // Sent on both the success path and the exception path, so the dialog gets
                // dismissed either way.
                handle.sendMessage(msg);
            }
        }.start();
    }

}
