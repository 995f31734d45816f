/*
 * Changes the user's mobile number: it shows the current number masked, requests a verification
 * code for the new number, and submits the password, new number and code together. A one-second
 * Timer drives a resend countdown whose ticks reach the main-thread handler field, which updates
 * the resend label and re-enables it at zero. The countdown starts from the static
 * AppConfig.SEND_VERIFYCODE_SENCONDS and writes SEND_INTERVAL back there when it ends, so that
 * value is state shared beyond this activity. Network calls each run on a new thread and report to
 * a main-thread Handler that dismisses the progress dialog and shows a toast.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateMobile extends BaseActivity {

	/**
	 * Countdown length in seconds, at one timer tick per second.
	 */
	private static final int SEND_INTERVAL = 10;

	@InjectView(R.id.letPassword)
	LabeledEditText letPassword;
	@InjectView(R.id.letNewMobile)
	LabeledEditText letNewMobile;
	@InjectView(R.id.tvResend)
	TextView tvResend;
	@InjectView(R.id.etCode)
	EditText etVerifyCode;
	@InjectView(R.id.tvMobile)
	TextView tvMobile;
	@InjectView(R.id.btnOk)
	Button btnOk;

	private Timer timer = new Timer(true);
	private TimerTask task;
	private int sendAgainSenconds;
	// 创建Handler对象，处理计时任务
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 每次减1，不小于0
			if (sendAgainSenconds > 0) {
				tvResend.setText(String.format(
						"(%1$s)秒后" + getString(R.string.send_again),
						--sendAgainSenconds));
			} else {
				AppConfig.SEND_VERIFYCODE_SENCONDS = SEND_INTERVAL;
				sendAgainSenconds = SEND_INTERVAL;
				task.cancel();
				tvResend.setText(R.string.send_vcode);
				tvResend.setClickable(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_mobile);
		ButterKnife.inject(this);
		sendAgainSenconds = AppConfig.SEND_VERIFYCODE_SENCONDS;
		LoginUser user = appContext.getLoginUser();
		if (user != null) {
			String mobile = user.Mobile;
			// Only a number that passes checkMobile is masked, keeping the first three characters
			// and everything from index 8: 12345678901 becomes 123*****901. Any other value is
			// shown as is.
			if (RegexUtils.checkMobile(user.Mobile)) {
				mobile = String.format("%1$s*****%2$s",
						user.Mobile.substring(0, 3),
						user.Mobile.substring(8));
			}
			tvMobile.setText(getString(R.string.phone) + "  " + mobile);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops new ticks from being posted once the activity is destroyed; a
		// cancelled Timer cannot schedule again, so this belongs only in teardown.
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.update_nickname, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		// The menu's OK action runs the same submit path as the button.
		case R.id.actionOk:
			setNewMobile();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@OnClick(R.id.tvResend)
	public void sendVerifyCode() {
		if (!RegexUtils.checkMobile(letNewMobile.getText().toString())) {
			ToastUtils.show(this, R.string.invalid_phone_number);
		} else {
			// Disabling the label blocks further resend clicks until the countdown reaches zero
			// and the handler re-enables it.
			tvResend.setClickable(false);
			// Any older task is cancelled first so that two tasks never tick together and count
			// down twice per second.
			if (task != null) {
				task.cancel();
			}
			task = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					handler.sendMessage(msg);
				}
			};
			timer.schedule(task, 0, 1000);

			// No request is sent while a countdown is under way and the number matches
			// AppConfig.GET_VERIFYCODE_PHONE_NUMBER; the countdown still restarts ticking from its
			// current value.
			if (sendAgainSenconds < SEND_INTERVAL
					&& letNewMobile.getText().toString()
							.equals(AppConfig.GET_VERIFYCODE_PHONE_NUMBER)) {
			} else {
				final ProgressDialog dialog = ProgressDialog.show(this, null,
						"验证码发送中…", false);
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();
						if (msg.what == -1) {
							ToastUtils.show(UpdateMobile.this,
									R.string.operate_fail);
						} else {
							NoDataResult result = (NoDataResult) msg.obj;
							ToastUtils.show(UpdateMobile.this,
									result.getMessage());
						}
					}
				};
				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							msg.what = 0;
							msg.obj = appContext.sendVerifyCode(letNewMobile
									.getText().toString());
						} catch (Exception e) {
							msg.what = -1;
							msg.obj = e;
						}
						handler.sendMessage(msg);
					}
				}.start();
			}
		}
	}

	@OnClick(R.id.btnOk)
	public void setNewMobile() {
		final String password = letPassword.getText().toString();
		// The fields are checked in the order password, new number, code, and only the first empty
		// one is reported.
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show(this, R.string.please_input_your_password);
		} else {
			final String mobile = letNewMobile.getText().toString();
			if (StringUtils.isEmpty(mobile)) {
				ToastUtils.show(this, "请输入新的手机号码");
			} else {
				final String code = etVerifyCode.getText().toString();
				if (StringUtils.isEmpty(code)) {
					ToastUtils.show(this, R.string.please_input_verifycode);
				} else {
					final ProgressDialog dialog = ProgressDialog.show(this,
							null, "提交中", true);
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							dialog.dismiss();
							if (msg.what == -1) {
								ToastUtils.show(UpdateMobile.this,
										R.string.operate_fail);
							} else {
								@SuppressWarnings("unchecked")
								SingleResult<LoginUser> result = (SingleResult<LoginUser>) msg.obj;
								ToastUtils.show(UpdateMobile.this,
										result.getMessage());
								// Only a successful update opens the user center and closes this
								// screen; otherwise the form stays filled for another try.
								if (result.isSuccess()) {
									UIHelper.showUserCenter(UpdateMobile.this);
									UpdateMobile.this.finish();
								}
							}
						}
					};
					new Thread() {
						public void run() {
							Message msg = new Message();
							try {
								msg.what = 0;
								msg.obj = appContext.updateMobile(mobile, code,
										password);
							} catch (Exception e) {
								msg.what = -1;
								msg.obj = e;
							}
							handler.sendMessage(msg);
						}
					}.start();
				}
			}
		}
	}
}
