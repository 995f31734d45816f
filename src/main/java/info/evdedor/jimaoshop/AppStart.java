package info.evdedor.jimaoshop;

import android.app.Activity;
import android.os.Bundle;

import info.evdedor.jimaoshop.utilities.UIHelper;

/**
 * 应用程序启动类：恢复缓存的手机标识、登录用户和令牌，在后台检查新版本，然后进入首页（已登录）或登录界面。
 */
public class AppStart extends Activity {

	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();

		appContext.initPhoneId();
		appContext.initLoginUserFromCache();
		appContext.initAccessTokenFromCache();

		// The check waits and reports on its own; the application context outlives this screen.
		appContext.checkNewVersionInNewThread(appContext, true);

		if (appContext.isLogin()) {
			UIHelper.showMyShopHome(this);
		} else {
			UIHelper.showLoginActivity(this, true);
		}
		finish();
	}
}
