/*
 * Second step of a password reset: it sends a verification code to a phone number and then submits
 * the code with a new password. A one-second countdown driven by a Timer, and received by a
 * Handler on the UI thread, keeps the resend button disabled until it runs out. onDestroy saves
 * the remaining seconds and the phone number in static AppConfig fields, and onCreate reads the
 * seconds back. Reopening the screen for the same number therefore resumes the countdown without
 * sending another code. Network calls run on plain threads and report back through local Handlers,
 * with -1 in msg.what meaning an exception was thrown.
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
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordConfirm extends BaseActivity {
	@InjectView(R.id.etCode)
	EditText etVerifyCode;
	@InjectView(R.id.btnResend)
	Button btnResend;
	@InjectView(R.id.etPassword)
	EditText etPassword;
	@InjectView(R.id.tvPhoneNumber)
	TextView tvPhoneNumber;
	/**
	 * Daemon timer (the true argument), so it never keeps the process alive; it is cancelled in
	 * onDestroy.
	 */
	private Timer timer = new Timer(true);
	private TimerTask task;
	private String phone;
	private int sendAgainSenconds;// 重新发送验证码
	private static final int SEND_INTERVAL = 60;
	/**
	 * Created during field initialization on the main thread, so timer ticks from the background
	 * thread end up here where views can be changed. Starting from 60, the first tick shows
	 * "(59)", the sixtieth shows "(0)", and the sixty-first takes the else branch, which resets
	 * the count to 60, stops the task and enables the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (sendAgainSenconds > 0) {
				btnResend.setText(getString(R.string.send_again) + String.format("(%1$s)", --sendAgainSenconds));
			} else {
				AppConfig.SEND_VERIFYCODE_SENCONDS = SEND_INTERVAL;
				sendAgainSenconds = SEND_INTERVAL;
				task.cancel();
				btnResend.setText(R.string.send_again);
				btnResend.setEnabled(true);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_confirm);
		ButterKnife.inject(this);
		phone = getIntent().getStringExtra("phone");
		tvPhoneNumber.setText(getString(R.string.your_phone_number, phone));
		// Carries over the countdown left from an earlier visit instead of always starting at 60.
		sendAgainSenconds = AppConfig.SEND_VERIFYCODE_SENCONDS;
		sendVerifyCode();
	}

	@Override
	protected void onDestroy() {
		// Saved so the next instance can tell whether a code for this phone is still counting
		// down.
		AppConfig.SEND_VERIFYCODE_SENCONDS = sendAgainSenconds;
		AppConfig.GET_VERIFYCODE_PHONE_NUMBER = phone;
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
		getMenuInflater().inflate(R.menu.register_confirm, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.actionOk:
			resetPassword();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@OnClick(R.id.btnResend)
	public void sendVerifyCode() {
		btnResend.setEnabled(false);
		// Any running task is cancelled first, so two tasks never tick together and speed up the
		// countdown.
		if (task != null) {
			task.cancel();
		}
		// ticks the resend countdown once per second
		task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 0, 1000);
		// A code is sent only when the full interval is available or the phone differs from the
		// last one used. For example, leaving with 30 seconds left and reopening for the same
		// number resumes at 30 and sends nothing. The countdown above starts in either case.
		if (sendAgainSenconds >= SEND_INTERVAL || !phone.equals(AppConfig.GET_VERIFYCODE_PHONE_NUMBER)) {
			final ProgressDialog dialog = ProgressDialog.show(this, null, "验证码发送中…", false);
			// This local handler shadows the countdown field handler, so the worker thread below
			// reports the send result here, not to the countdown.
			final Handler handler = new Handler() {
				@SuppressWarnings("unchecked")
				public void handleMessage(Message msg) {
					dialog.dismiss();
					if (msg.what == -1) {
						ToastUtils.show(ResetPasswordConfirm.this, R.string.operate_fail);
					} else {
						NoDataResult result = (NoDataResult) msg.obj;
						ToastUtils.show(ResetPasswordConfirm.this, result.getMessage());
					}
				}
			};
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
						msg.obj = appContext.sendVerifyCode(phone);
					} catch (Exception e) {
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	@OnClick(R.id.btnOk)
	public void resetPassword() {
		final String code = etVerifyCode.getText().toString();
		if (StringUtils.isEmpty(code)) {
			ToastUtils.show(ResetPasswordConfirm.this, R.string.please_input_verifycode);
		} else {
			final String password = etPassword.getText().toString();
			// Passwords must be non-empty and at least 6 characters; "abc12" with 5 is rejected
			// before any request.
			if (StringUtils.isEmpty(password) || password.length() < 6) {
				ToastUtils.show(ResetPasswordConfirm.this, R.string.passwrod_invalid);
			} else {
				final ProgressDialog dialog = ProgressDialog.show(this, null, "提交中…", false);
				final Handler handler = new Handler() {
					@SuppressWarnings("unchecked")
					public void handleMessage(Message msg) {
						dialog.dismiss();
						if (msg.what == -1) {
							ToastUtils.show(ResetPasswordConfirm.this, R.string.operate_fail);
						} else {
							SingleResult<LoginUser> result = (SingleResult<LoginUser>) msg.obj;
							ToastUtils.show(ResetPasswordConfirm.this, result.getMessage());
							if (result.isSuccess()) {
								// Only a successful reset leaves for the home screen; on failure
								// the user stays here to correct the input.
								UIHelper.showHome(ResetPasswordConfirm.this);
							}
						}
					}
				};
				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							msg.what = 0;
							msg.obj = appContext.resetPassword(phone, password, code);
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
