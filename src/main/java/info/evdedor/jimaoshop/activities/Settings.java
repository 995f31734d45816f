/*
 * Settings screen that shows login state, cache size and push preference, and routes taps to
 * profile, feedback, update check, cache cleaning, terms, support and logout. ButterKnife.inject
 * in onCreate fills the annotated fields and wires the @OnClick methods through
 * Settings$$ViewInjector, so onResume and every action depend on it having run first. onResume
 * refreshes the button label, cache size and push checkbox whenever the screen returns. Cache
 * sizing and cleaning walk the same files directory and skip the same names, so the size shown is
 * what cleanCache would remove.
 */
package info.evdedor.jimaoshop.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppManager;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Settings extends BaseActivity {

	@InjectView(R.id.tvCacheSize) TextView tvCacheSize;// 缓存大小

	@InjectView(R.id.tvAccount) TextView tvAccount;// 我的资料
	@InjectView(R.id.tvFeedback) TextView tvFeedback;// 意见反馈
	@InjectView(R.id.tvCheckUpdate) TextView tvCheckUpdate;// 检查更新
	@InjectView(R.id.tvAbout) TextView tvAbout;// 关于

	@InjectView(R.id.ctvPushMessage) CheckedTextView ctvPushMessage;// 消息

	@InjectView(R.id.btnLoginOrLogout) Button btnLoginOrLogout;// 登录/注销

	private Handler mLogoutHandler;
	private AlertDialog.Builder mLogoutAlert;
	/**
	 * Names of files in the app files directory that getCacheSize ignores and cleanCache keeps;
	 * matched by exact file name through List.contains.
	 */
	private List<String> skipCacheKeies = new ArrayList<String>();

	/**
	 * files kept when cleaning the cache
	 */
	{
		// Instance initializer runs before the constructor body, so the list is complete before
		// onCreate or any action reads it.
		skipCacheKeies.add("1satk");
		skipCacheKeies.add("1sluk");
		skipCacheKeies.add("20141101");
		skipCacheKeies.add("1get_msg_time");
		skipCacheKeies.add(AppContext.phoneIdKey);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		ButterKnife.inject(this);
	}

	@Override protected void onResume() {
		super.onResume();
		// The label follows the static AppContext.loginUser at each resume, so coming back from
		// the login or logout flow updates it.
		if (AppContext.loginUser != null) {
			btnLoginOrLogout.setText(R.string.logout);
		} else {
			btnLoginOrLogout.setText(R.string.login);
		}

		// 缓存
		tvCacheSize.setText(getCacheSize());

		// 是否允许推送
		ctvPushMessage.setChecked(appContext.allowPushMessage());
	}

	/********************************************* Actions ***************************************/
	@OnClick(R.id.tvAccount) public void showMyProfile() {
		if (AppContext.loginUser == null) {
			UIHelper.showLoginActivity(this, false);
		} else {
			UIHelper.showUserCenter(this);
		}
	}

	@OnClick(R.id.tvFeedback) public void showFeedback() {
		UIHelper.showFeedback(this);
	}

	@OnClick(R.id.tvCheckUpdate) public void checkUpdate() {
		appContext.checkNewVersionInNewThread(this, false);
	}

	@OnClick(R.id.llCleanCache) public void cleanCache() {
		File dir = appContext.getFilesDir();
		File[] files = dir.listFiles();
		// Only top-level entries are visited, and the result of delete is ignored, so a file that
		// fails to delete is still counted by the recomputed size below.
		for (File f : files) {
			if (!skipCacheKeies.contains(f.getName())) {
				f.delete();
			}
		}
		// Recomputed from disk rather than shown as zero, so the skipped files and anything not
		// deleted are still reflected.
		tvCacheSize.setText(getCacheSize());
	}

	@OnClick(R.id.ctvPushMessage) public void setPushMessage() {
		// Toggles from the stored preference, not from the checkbox, and writes the inverse back;
		// e.g. stored true leaves the box unchecked and the config set to false.
		boolean isAllowPush = appContext.allowPushMessage();
		ctvPushMessage.setChecked(!isAllowPush);
		appContext.setConfigPushMessage(!isAllowPush);
	}

	@OnClick(R.id.tvTerms) public void showTerms() {
		UIHelper.showWeb(this, AppConfig.SERVER_API + "/other/terms");
	}

	@OnClick(R.id.tvSupport) public void callSupport() {
		UIHelper.startDialer(this, "400-000-0000");
	}

	@OnClick(R.id.tvAbout) public void showAbout() {
		UIHelper.showAboutActivity(this);
	}

	@OnClick(R.id.btnLoginOrLogout) public void loginOrLogout() {
		if (AppContext.loginUser == null) {
			UIHelper.showLoginActivity(this, true);
		} else {
			// A new handler and dialog are built on every tap; the handler is passed to the logout
			// alert, which reports the outcome to it.
			mLogoutHandler = getLogoutHandler();
			mLogoutAlert = UIHelper.getLogoutAlert(this, appContext, mLogoutHandler);
			mLogoutAlert.show();
		}
	}

	/********************************************* INNER METHODS ***************************************/
	private Handler getLogoutHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				// what 0 takes the success path: close every activity, unbind the cached push
				// client id, then open login. Any other value only shows the failure toast.
				if (msg.what == 0) {
					// Stop All Activities
					AppManager.getAppManager().finishAllActivity();

					// remove GeTui ClientId
					String cid = appContext.getGeTuiClientIdCache();
					// The unbind call is skipped when no push client id is cached.
					if(!StringUtils.isEmpty(cid)){
						appContext.unbindGeTuiClientId(Settings.this, cid);
					}
					
					// show login
					UIHelper.showLoginActivity(Settings.this, true);
				} else {
					UIHelper.ToastMessage(Settings.this, R.string.logout_fail);
				}
			}
		};
	}

	private String getCacheSize() {
		long size = 0L;
		File dir = appContext.getFilesDir();
		File[] files = dir.listFiles();
		// Adds the byte length of each non-skipped entry, then formats the total with
		// StringUtils.friendly_size.
		for (File f : files) {
			if (!skipCacheKeies.contains(f.getName())) {
				size += f.length();
			}
		}
		return StringUtils.friendly_size(size);
	}
}
