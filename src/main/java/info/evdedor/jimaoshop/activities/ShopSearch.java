/*
 * Shows the saved search keywords in a list, lets the user clear them, and starts a shop search
 * from an action-bar text field. Each store access runs on a new background thread. Results come
 * back through a Handler created on the main thread, so list and toast updates happen there. The
 * keywords list is handed to the adapter once in onCreate and afterwards only refilled in place,
 * followed by notifyDataSetChanged. Keywords are reloaded in every onResume and after a successful
 * clear, while saving a keyword does not reload the list itself.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.SearchkeyAdapter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.YouQiuListView;
import info.evdedor.sdk.results.ListResult;

import java.util.ArrayList;
import java.util.List;

public class ShopSearch extends BaseActivity {

	@InjectView(R.id.lvKeywords)
	YouQiuListView lvKeywords;
	@InjectView(R.id.tvClear)
	TextView tvClear;

	private SearchkeyAdapter adapter;
	private List<String> keywords = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must follow setContentView so the ids resolve in this layout, and must come before
		// lvKeywords is used.
		ButterKnife.inject(this);
		adapter = new SearchkeyAdapter(this, appContext, keywords);
		lvKeywords.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadKeywords();
	}

	@OnClick(R.id.tvClear)
	public void clearSearchKeywords() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					loadKeywords();
				} else {
					ToastUtils.show(ShopSearch.this, R.string.operate_fail);
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					appContext.clearSearchKeywords();
					msg.what = 0;
				} catch (Exception e) {
					// On failure nothing is reloaded, so the old keywords stay visible; a toast
					// tells the failure.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.shop_search, menu);
		MenuItem searchItem = menu.findItem(R.id.actionSearch);
		// Expanding the action view at once shows the keyword field without the user first tapping
		// the search item.
		searchItem.expandActionView();
		View view = searchItem.getActionView();
		if (view != null) {
			EditText etKeyword = (EditText) view.findViewById(R.id.etSearchKey);
			etKeyword
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;
							// Only the IME search action is consumed; other actions return false
							// and keep their default handling. An empty key is consumed too, with
							// only a toast.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								String key = v.getText().toString();
								if (StringUtils.isEmpty(key)) {
									ToastUtils.show(ShopSearch.this,
											R.string.please_input_keyword);
								} else {
									// Saving runs on its own thread and does not hold up opening
									// the results; a save failure is only printed.
									saveKeyword(key);
									UIHelper.showShopList(ShopSearch.this, key,
											null);
								}
								handled = true;
							}
							return handled;
						}
					});
		}
		return true;
	}

	private void loadKeywords() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					@SuppressWarnings("unchecked")
					ListResult<String> result = (ListResult<String>) msg.obj;
					// A failed read (what -1) leaves the list untouched, while a read that returns
					// an unsuccessful result empties it.
					keywords.clear();
					if (result.isSuccess()) {
						keywords.addAll(result.getDatas());
					}
					adapter.notifyDataSetChanged();
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = appContext.readKeywords();
					msg.what = 0;
				} catch (Exception e) {
					msg.what = -1;
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void saveKeyword(final String keyword) {
		new Thread() {
			public void run() {
				try {
					appContext.saveKeyword(keyword);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
