/*
 * Finishes sign-up for the mobile number passed in the "mobile" extra. It requests a text or voice
 * verification code, runs a once-per-second countdown before the code can be resent, and submits
 * the code with a password and gender. A Timer thread posts a message every second to handler,
 * which updates tvResend on the main thread and decrements sendAgainSenconds. At zero it cancels
 * the task, resets the counter and AppConfig.SEND_VERIFYCODE_SENCONDS to SEND_INTERVAL, and makes
 * tvResend clickable again. Network calls run on their own threads and report back through local
 * Handlers.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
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

/**
 * 发送验证码页面，当收不到验证码时可以尝试用语音验证码。
 * 
 */
public class CompleteRegister extends BaseActivity {
	@InjectView(R.id.tvAbout) TextView tvAbout;
	@InjectView(R.id.etCode) EditText etCode;
	@InjectView(R.id.rg) RadioGroup rg;
	@InjectView(R.id.tvUseSoundVcode) TextView tvUseSoundVcode;
	@InjectView(R.id.tvResend) TextView tvResend;
	@InjectView(R.id.etPassword) EditText etPassword;
	
    private String mobile;
 	private static final int SEND_INTERVAL = 10;
    private int sendAgainSenconds;
    private TimerTask task;
    /**
     * Daemon timer shared by every countdown task; onDestroy cancels it.
     */
    private Timer timer = new Timer(true);
    
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Example: starting from 10, the first tick shows 9 and the tenth shows 0; the
			// eleventh finds 0 and restores the resend link.
			if (sendAgainSenconds > 0) {
				tvResend.setText(String.format("(%1$s)秒后"
						+ getString(R.string.send_again),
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
		setContentView(R.layout.activity_complete_register);
		ButterKnife.inject(this);
		
		mobile = getIntent().getStringExtra("mobile");
		// Taken from the shared AppConfig value, which the handler resets to SEND_INTERVAL when a
		// countdown ends.
		sendAgainSenconds = AppConfig.SEND_VERIFYCODE_SENCONDS;
		
		tvUseSoundVcode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线

		sendVerifyCode(false);
	}
	
	@OnClick(R.id.btnSubmit)
	public void completeRegister(){
		String password = etPassword.getText().toString();
		// Rejects an empty password or one shorter than 6 characters before anything is sent.
		if(StringUtils.isEmpty(password) || password.length()<6){
			etPassword.requestFocus();
			ToastUtils.show(this, R.string.passwrod_invalid);
			return;
		}
		
		// Gender is 1 when rbMale is checked and 2 for any other choice or none.
		int gender = 2;
		if(rg.getCheckedRadioButtonId() == R.id.rbMale)
				gender = 1;
		doCompleteRegister(null, password, gender);
	}
	
	@OnClick(R.id.tvResend)
	public void sendSmsCode(){
		sendVerifyCode(false);
	}

	/**
     * 发送注册验证码
     */
	public void sendVerifyCode(boolean isVoice) {
		// tvResend stays unclickable until the countdown reaches zero; any earlier task is
		// cancelled so only one ticks.
		tvResend.setClickable(false);
		if(task != null) task.cancel();
    	task = new TimerTask() {
    		@Override
    		public void run() {
    			Message message = new Message();
    			handler.sendMessage(message);
    		}
    	};
    	// The first tick runs at once, then every 1000 ms. Its message is handled on the main
    	// thread after this method returns, so the check below sees the count before that tick's
    	// decrement.
    	timer.schedule(task, 0, 1000);
		
    	// 间隔已满或号码不同时才请求发送
		if (sendAgainSenconds >= SEND_INTERVAL
				|| !mobile.equals(AppConfig.GET_VERIFYCODE_PHONE_NUMBER)) {
			final ProgressDialog dialog = ProgressDialog.show(this, null, "验证码发送中…", false);
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					dialog.dismiss();
					if(msg.what == -1) {
						ToastUtils.show(CompleteRegister.this, R.string.operate_fail);
					}else{
						NoDataResult result = (NoDataResult)msg.obj;
						ToastUtils.show(CompleteRegister.this, result.getMessage());
					}
				}
			};
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
						msg.obj = appContext.sendVerifyCode(mobile,isVoice);
					} catch (Exception e) {
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}

			}.start();
		}
	}
    
    /**
     * 使用语音验证码
     */
    @OnClick(R.id.tvUseSoundVcode)
    public void useSoundVcode(){
    	// tvResend can't be clicked during a countdown, but this link can; pressed mid-countdown
    	// it restarts the ticking from the current count and sends only if the number differs.
    	tvAbout.setVisibility(View.VISIBLE);
    	sendVerifyCode(true);
    };
	
	/**
     * 完成注册
     * @param nickName 昵称
     * @param password 密码
     * @param gender 性别
     */
	private void doCompleteRegister(String nickName, String password, int gender){
		final ProgressDialog dialog = ProgressDialog.show(this, null, "提交中", true);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				if(msg.what == -1) {
					ToastUtils.show(CompleteRegister.this, R.string.operate_fail);
				}else{
					@SuppressWarnings("unchecked")
					SingleResult<LoginUser> result = (SingleResult<LoginUser>)msg.obj;
                    if(!result.isSuccess()) {
                    	ToastUtils.show(CompleteRegister.this, result.getMessage());
                    }else{
                        // On success the user goes home; on failure a toast is shown and the
                        // screen stays open.
                        UIHelper.showHome(CompleteRegister.this);
                    }
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// Sends the intent's mobile, the typed code, and the password and gender
					// checked in completeRegister; the second argument is null.
					msg.obj = appContext.userRegister(mobile, null, etCode.getText().toString(), password, gender);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Ends the countdown's timer thread, so no tick reaches the views of a destroyed screen.
		timer.cancel();
		super.onDestroy();
	}
}
