/*
 * Paged list of AccountDetailDongJie rows for one shop, with pull-to-refresh and load-more when
 * the footer scrolls into view. loadAccountDetails fetches a page on a background thread and posts
 * the row count, action and result to a Handler on the main thread. That handler merges rows
 * through handleLvSearchResultData and sets the list tag and footer text to an empty, full or more
 * state. The scroll listener reads that tag to decide whether to ask for the next page. onCreate
 * starts an initial load and onResume a refresh, so the first display issues both.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.DongJieAccountDetailListItemAdapter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.models.AccountDetailDongJie;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopAccountDetailsFreezing extends BaseActivity {
	@InjectView(R.id.lv) PullToRefreshListView lv;

	private View lvFoot;
	private TextView lvFootText;
	private ProgressBar lvFootProgressBar;
	/**
	 * True only while a scroll-triggered load is in flight: set before its thread starts and
	 * cleared by the handler on both success and error.
	 */
	private boolean isScrollLoading;
	private BaseAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed only on the main thread in
	 * handleLvSearchResultData, and notifyDataSetChanged follows.
	 */
	private List<Object> items = new ArrayList<Object>();
	private long shopId;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_price_item_list);

		ButterKnife.inject(this);

		// Defaults to 0 when the intent has no shopId; the value goes unchanged into every load.
		shopId = getIntent().getLongExtra("shopId", 0L);

		// 底部相关初始化
		lvFoot = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
		lvFootProgressBar = (ProgressBar) lvFoot.findViewById(R.id.listview_foot_progress);
		// The footer is added before setAdapter below, which older ListView versions require for
		// footers to show.
		lv.addFooterView(lvFoot);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so PullToRefreshListView still sees scroll state changes that this
				// listener intercepts.
				lv.onScrollStateChanged(view, scrollState);

				// With no rows there is nothing to page from, so load-more is never triggered.
				if (items.isEmpty()) {
					return;
				}

				// 数据滚动处理
				boolean scrollEnd = false;
				try {
					// Scrolled to the end means the footer is exactly the last visible position;
					// any exception counts as not at the end.
					if (view.getPositionForView(lvFoot) == view.getLastVisiblePosition()) {
						scrollEnd = true;
					}
				} catch (Exception e) {
					scrollEnd = false;
				}

				// The tag holds the state the handler set last; only the more state requests page
				// pageIndex + 1, where pageIndex was taken from the last server pager.
				int lvDataState = StringUtils.toInt(lv.getTag());
				if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					lvFootText.setText(R.string.load_ing);
					lvFootProgressBar.setVisibility(View.VISIBLE);
					// 当前pageIndex
					loadAccountDetails(shopId, pageIndex + 1, pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}

			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 数据滚动处理
				lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});

		// 数据下拉处理
		lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override public void onRefresh() {
				// Pull-to-refresh always restarts from page 1 and replaces the rows.
				loadAccountDetails(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});

		adapter = new DongJieAccountDetailListItemAdapter(items, this);
		lv.setAdapter(adapter);

		loadAccountDetails(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override protected void onResume() {
		super.onResume();
		loadAccountDetails(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	private void handleLvSearchResultData(Object obj, int actiontype) {
		try {
			// Any exception from the cast or merge is swallowed, leaving items as they were.
			PageResult<AccountDetailDongJie> result = (PageResult<AccountDetailDongJie>) obj;
			// 下一页的pageIndex
			if (result.getPager() != null) {
				// When the response has no pager, pageIndex keeps its previous value, so the next
				// scroll asks for the same following page.
				pageIndex = result.getPager().PageIndex;
			}

			switch (actiontype) {
			case UIHelper.LISTVIEW_ACTION_INIT:
			case UIHelper.LISTVIEW_ACTION_REFRESH:
				// Init and refresh replace all rows; scroll appends the new page after the
				// existing ones.
				items.clear();
				items.addAll(result.getDatas());
				break;
			case UIHelper.LISTVIEW_ACTION_SCROLL:
				items.addAll(result.getDatas());
				break;
			}
		} catch (Exception e) {}
	}

	// action: 1 初始加载, 2 刷新, 3 加载更多
	private void loadAccountDetails(final long shopId, final int pageIndex, final int pageSize, final int action) {
		// msg.what is the row count on success, -1 for an unsuccessful result or an exception;
		// arg1 carries the action.
		final Handler handler = new Handler() {
			@Override public void handleMessage(Message msg) {
				// On error the tag goes back to more, so a later scroll to the footer retries the
				// load.
				if (msg.what == -1) {
					// 有异常--显示加载出错
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					lvFootText.setText(R.string.load_error);
					lvFootProgressBar.setVisibility(View.GONE);
					isScrollLoading = false;
					if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
						lv.onRefreshComplete(getString(R.string.load_error));
					}
				} else {
					handleLvSearchResultData(msg.obj, msg.arg1);
					// With pageSize 10, 0 rows gives the empty state, 4 rows gives full (no
					// further paging) and 10 rows gives more.
					if (msg.what == 0) {// 数据为空--显示加载完毕
						lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
						lvFootText.setText(R.string.load_empty);
					} else if (msg.what < pageSize) {// 数据不满一页--显示加载完毕
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
						lvFootText.setText(R.string.load_full);
					} else {// 数据满一页--显示加载更多
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						lvFootText.setText(R.string.load_more);
					}
					adapter.notifyDataSetChanged();

					lvFootProgressBar.setVisibility(View.GONE);
					isScrollLoading = false;
					if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
						// Only refresh closes the pull header and jumps to the top; init and
						// scroll keep the current position.
						lv.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
						lv.setSelection(0);
					}
				}
			}
		};

		// While a load-more is pending, any new load request is dropped; a dropped refresh still
		// closes its header.
		if (!isScrollLoading) {
			// Only a scroll load sets the flag, so init and refresh never block each other, but
			// both are dropped while a scroll load is pending.
			isScrollLoading = action == UIHelper.LISTVIEW_ACTION_SCROLL;
			new Thread() {
				public void run() {
					Message msg = new Message();
					boolean isRefresh = false;
					// Refresh and scroll pass isRefresh true to getDongJieDetails; only the
					// initial load passes false.
					if (action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_SCROLL) {
						isRefresh = true;
					}
					try {
						PageResult<AccountDetailDongJie> pageResult = appContext.getDongJieDetails(shopId, pageIndex, pageSize, isRefresh);
						msg.what = pageResult.isSuccess() ? pageResult.getDatas().size() : -1;
						msg.obj = pageResult;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = -1;
						msg.obj = e;
					}
					// arg1 is set after the try so both the success and the exception path carry
					// the action to the handler.
					msg.arg1 = action;
					handler.sendMessage(msg);
				}
			}.start();
		} else if (action == UIHelper.LISTVIEW_ACTION_REFRESH) {
			lv.onRefreshComplete("");
		}
	}
}
