package info.evdedor.jimaoshop.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppManager;

/**
 * Base of the app's screens: holds the application, the action bar, the paging state of list
 * screens and the double-back flag, and keeps each screen in AppManager's stack while it lives.
 * It sets no content view; subclasses do that after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

	protected AppContext appContext;
	protected ActionBar actionBar;
	protected Context context;

	/** 当前页，从 1 开始 **/
	protected int pageIndex = 1;
	/** 每页条数 **/
	protected int pageSize = 10;

	/** 再按一次退出 **/
	protected boolean doubleBackToExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		appContext = (AppContext) getApplication();
		context = this;
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The home icon is clickable: it goes back here, and MyShopHome/MyShopPublish use it for
			// Settings.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}
}
