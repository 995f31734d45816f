/*
 * Shows a paged list of shop summaries, supporting initial load, pull-to-refresh and load-more on
 * scroll, filtered by a two-level shop category. searchShops fetches a page on a worker thread and
 * posts it to a main-thread Handler. The Handler merges the page into the shared items list via
 * handleLvSearchResultData, records the list state in the list view's tag and updates the footer.
 * The scroll listener reads that tag to decide whether to fetch the next page, while
 * isScrollLoading holds off new searches during a scroll load. Category popups load root and child
 * categories the same way, and picking a category searches from page 1 with selectedCategoryId.
 */
package info.evdedor.jimaoshop.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.ShopSummaryListItemAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.FilterPop;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.models.ShopCategory;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ShopList extends BaseActivity {
	@InjectView(R.id.btnOrder)
	Button btnOrderby;
	@InjectView(R.id.btnCategory)
	Button btnCategory;
	@InjectView(R.id.lv)
	PullToRefreshListView lv;

	/**
	 * Taken from the intent extra "key" and passed unchanged to every search.
	 */
	private String searchKey; // 搜索Key
	/**
	 * Sent with every search; it stays 0 until a category is picked, and the inserted
	 * all-categories entry sets it back to 0.
	 */
	private long selectedCategoryId; // 选择分类Id
	private String selectedCategoryName; // 选择分类名称
	private FilterPop orderbyPop; // 排序
	private FilterPop categoryPop; // 分类
	/**
	 * Backing list shared with the adapter; only the search handler clears or appends to it, then
	 * notifies the adapter.
	 */
	private List<ShopSummary> items = new ArrayList<ShopSummary>();
	private BaseAdapter shopSummaryAdapter;
	private View lvFoot;
	private TextView lvFootText;
	private ProgressBar lvFootProgressBar;
	/**
	 * True only while a scroll-triggered page load is in flight; searchShops sets it and its
	 * handler clears it on success or error.
	 */
	private boolean isScrollLoading;
	/**
	 * Any non-null value only switches the title to the claim-shop wording.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);
		ButterKnife.inject(this);

		searchKey = getIntent().getStringExtra("key");
		type = getIntent().getStringExtra("type");
		// With a key, the title shows it after either the claim-shop or the search wording,
		// depending on type; with no key, only a set type changes the title.
		if (!StringUtils.isEmpty(searchKey)) {
			if (type != null) {
				actionBar.setTitle("认领店铺 " + searchKey);
			} else {
				actionBar.setTitle("搜索  " + searchKey);
			}

		} else {
			if (type != null) {
				actionBar.setTitle("认领店铺");
			}
		}
		// The footer and adapter must exist before the first search, because its handler writes to
		// them.
		initListView();
		// 动作：1 初始加载，2 刷新，3 滚动加载
		searchShops(1, pageSize, searchKey, UIHelper.LISTVIEW_ACTION_INIT);
	}

	private void initListView() {
		lvFoot = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
		lvFootProgressBar = (ProgressBar) lvFoot
				.findViewById(R.id.listview_foot_progress);

		lv.addFooterView(lvFoot);// 添加底部视图 必须在setAdapter前
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards the state change to the list view's own handler before the load-more
				// check.
				lv.onScrollStateChanged(view, scrollState);

				// 数据为空--不用继续下面代码了
				if (items.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				// The footer is a list position, so the list is at its end when the footer's
				// position equals the last visible one; any exception just leaves scrollEnd false.
				try {
					if (view.getPositionForView(lvFoot) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				// 列表状态 1 表示还有更多数据
				int lvDataState = StringUtils.toInt(lv.getTag());
				// The tag holds the state the last search handler stored; only LISTVIEW_DATA_MORE
				// fetches again, so after a short, empty or failed-then-retried page the behaviour
				// follows that stored state.
				if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					lvFootText.setText(R.string.load_ing);
					lvFootProgressBar.setVisibility(View.VISIBLE);
					// pageIndex is the field last set from the server's pager, so after page 2
					// arrives this requests page 3.
					searchShops(pageIndex + 1, pageSize, searchKey, UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		// Pulling down restarts at page 1; the handler replaces items and scrolls back to the top.
		lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				searchShops(1, pageSize, searchKey, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});

		// The adapter reads items directly, with the thumbnail drawable given to BitmapManager as
		// its placeholder bitmap.
		shopSummaryAdapter = new ShopSummaryListItemAdapter(this, items,
				new BitmapManager(BitmapFactory.decodeResource(getResources(),
						R.drawable.thumbnail)));
		lv.setAdapter(shopSummaryAdapter);
	}

	@OnClick(R.id.btnOrder)
	public void showOrderbyFilterPop() {
		// The popup is built once and reused; later clicks only show it again, anchored at
		// btnCategory.
		if (orderbyPop != null) {
			orderbyPop.show(btnCategory);
		} else {
			orderbyPop = new FilterPop(this);
			orderbyPop.hideGroupItems();
			orderbyPop.setOnChildItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// Each option view's tag holds its label text, which becomes the button text.
					btnOrderby.setText((String) view.getTag());

					// TODO: 照理说，这里要根据选择的orderby再次调用Shops接口处理

					orderbyPop.smoothScrollToChildPosition(position);
					orderbyPop.dismiss();
				}
			});
			// Options come from the shop_search_orderby array; hideGroupItems leaves only the
			// child column.
			orderbyPop.addChildItems(Arrays
					.asList(getResources().getStringArray(
							R.array.shop_search_orderby)));
			orderbyPop.show(btnCategory);
		}
	}

	@OnClick(R.id.btnCategory)
	public void showCategoryFilterPop() {
		// Root categories are loaded only when the popup is first built.
		if (categoryPop != null) {
			categoryPop.show(btnCategory);
		} else {
			categoryPop = new FilterPop(this);
			categoryPop.setOnGroupItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					categoryPop.smoothScrollToGroupPosition(position);

					// 选择一级分类，是查询这一级别下的所有店铺
					ShopCategory selectedCat = (ShopCategory) view.getTag();
					selectedCategoryId = selectedCat.Id;
					// Remembered so that a later pick of the child "不限" entry, with Id 0, can fall
					// back to this root category.
					selectedGroupCategory = (ShopCategory) view.getTag();
					// Id 0 is the inserted "全部分类" entry: it searches across all categories at once
					// and closes the popup; any other root loads its children and waits for a
					// child pick.
					if (selectedCategoryId == 0) {
						searchShops(1, pageSize, searchKey, UIHelper.LISTVIEW_ACTION_REFRESH);
						btnCategory.setText(selectedCat.Name);
						categoryPop.clearChildItems();
						categoryPop.dismiss();
					} else {
						selectedCategoryId = selectedCat.Id;
						selectedCategoryName = selectedCat.Name;
						loadChildCategories(selectedCategoryId);
					}
				}
			});

			categoryPop.setOnChildItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					ShopCategory selectedCat = (ShopCategory) view.getTag();
					if (selectedCat.Id > 0) {
						// 选择二级分类就搜索二级分类
						selectedCategoryId = selectedCat.Id;
						selectedCategoryName = selectedCat.Name;
					} else {
						// 选择一级分类中的不限，是查询一级分类下的所有店铺
						selectedCategoryId = selectedGroupCategory.Id;
						selectedCategoryName = selectedGroupCategory.Name;
					}
					// Both branches then label the button, reload from page 1 as a refresh and
					// close the popup.
					btnCategory.setText(selectedCategoryName);
					searchShops(1, pageSize, searchKey, UIHelper.LISTVIEW_ACTION_REFRESH);
					categoryPop.smoothScrollToChildPosition(position);
					categoryPop.dismiss();
				}
			});
			// The load is asynchronous, so the popup appears at once and its root entries arrive
			// when the handler runs.
			loadGroupCategories();
			categoryPop.show(btnCategory);
		}
	}

	private void loadChildCategories(final long parentId) {
		// Created on the calling main thread, so popup updates happen there while the fetch runs
		// on a new thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A failed fetch (what -1, exception in obj) is ignored and leaves the previous
				// child list in place.
				if (msg.what >= 0) {
					// 显示子分类：[不限][自设的分类1][自设的分类2]
					@SuppressWarnings("unchecked")
					ListResult<ShopCategory> result = (ListResult<ShopCategory>) msg.obj;
					if (result.isSuccess()) {
						categoryPop.clearChildItems();
						ShopCategory noFilterCat = new ShopCategory();
						noFilterCat.Id = 0;
						noFilterCat.Name = "不限";

						// The synthetic Id 0 entry goes at position 0, ahead of the fetched
						// children, and selection is reset to it with no choice marked.
						categoryPop.addChildItem(noFilterCat, 0);
						categoryPop.addChildItems(result.getDatas());
						categoryPop.setChildSelection(0);
						categoryPop.clearChildChoices();
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					ListResult<ShopCategory> result = appContext
							.getChildShopCategories(parentId);
					// what 1 marks a returned result and -1 a thrown exception, which is put in
					// obj.
					msg.what = 1;
					msg.obj = result;
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void loadGroupCategories() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what >= 0) {
					@SuppressWarnings("unchecked")
					ListResult<ShopCategory> result = (ListResult<ShopCategory>) msg.obj;
					if (result.isSuccess()) {
						ShopCategory noFilterCat = new ShopCategory();
						noFilterCat.Id = 0;
						noFilterCat.Name = "全部分类";
						// The "全部分类" entry with Id 0 is inserted first; tapping it takes the Id 0
						// branch of the group listener.
						categoryPop.addGroupItem(noFilterCat, 0);
						categoryPop.addGroupItems(result.getDatas());
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					ListResult<ShopCategory> result = appContext
							.getRootShopCategories();
					msg.what = 1;
					msg.obj = result;
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Last root category tapped; it is set before its children are shown, so child taps can read
	 * it.
	 */
	private ShopCategory selectedGroupCategory;

	private void handleLvSearchResultData(Object obj,
			final int actiontype) {
		// Called on the main thread with a PageResult. Any exception, such as a null data list, is
		// swallowed and leaves items unchanged.
		try {
			@SuppressWarnings("unchecked")
			PageResult<ShopSummary> result = (PageResult<ShopSummary>) obj;

			// Adopting the server's page number makes it the base for the next scroll request.
			if (result.getPager() != null) {
				pageIndex = result.getPager().PageIndex;
			}

			// Init and refresh replace the list, while scroll appends, so page 1 never stacks on
			// top of older rows.
			switch (actiontype) {
			case UIHelper.LISTVIEW_ACTION_INIT:
			case UIHelper.LISTVIEW_ACTION_REFRESH:
				items.clear();// 先清除原有数据
				items.addAll(result.getDatas());
				break;
			case UIHelper.LISTVIEW_ACTION_SCROLL:

				items.addAll(result.getDatas());// 将新数据追加到原数据后面
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The pageIndex parameter shadows the field; the field changes only from the server pager.
	 */
	private void searchShops(final int pageIndex, final int pageSize,
			final String key, final int action) {
		// msg.what carries the page's item count or -1 for an error, and arg1 carries the action
		// that started the request.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// 列表状态：1 还有更多，3 已全部加载，4 无数据
				if (msg.what == -1) {
					// An error stores MORE, so a later scroll to the end retries the load.
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					lvFootText.setText(R.string.load_error);
					lvFootProgressBar.setVisibility(View.GONE);
					isScrollLoading = false;
					if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
						lv.onRefreshComplete(getString(R.string.load_error));
					}
				} else {

					// listview数据处理
					handleLvSearchResultData(msg.obj, msg.arg1);

					// Example with pageSize 20: 0 items gives EMPTY, 7 gives FULL and 20 gives
					// MORE, so only a full page allows another scroll load.
					if (msg.what == 0) { // 无数据
						lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
						lvFootText.setText(R.string.load_empty);
					} else if (msg.what < pageSize) { // 数据小于默认数据
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
						lvFootText.setText(R.string.load_full);
					} else {
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						lvFootText.setText(R.string.load_more);
					}
					shopSummaryAdapter.notifyDataSetChanged();
					lvFootProgressBar.setVisibility(View.GONE);

					isScrollLoading = false;

					// Only a refresh closes the header with a timestamp and jumps back to the
					// first row.
					if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
						lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
						lv.setSelection(0); // 下拉刷新后，回到顶部
					}
				}
			}
		};

		// Only a scroll load (action 3) sets isScrollLoading, which blocks further searches until
		// the handler clears it; a blocked refresh still closes its header.
		if (this.isScrollLoading) {
			if (action == UIHelper.LISTVIEW_ACTION_REFRESH) {
				lv.onRefreshComplete("");
			}
			return;
		}
		isScrollLoading = action == UIHelper.LISTVIEW_ACTION_SCROLL;

		new Thread() {
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				// Refresh and scroll pass isRefresh true to SearchShops; only the initial load
				// passes false.
				if (action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_SCROLL) {
					isRefresh = true;
				}
				try {
					PageResult<ShopSummary> pageResult = appContext
							.SearchShops(pageIndex, pageSize, key,
									selectedCategoryId, isRefresh);
					// An unsuccessful result counts as -1 and is shown as an error.
					msg.what = pageResult.isSuccess() ? pageResult.getDatas()
							.size() : -1;
					msg.obj = pageResult;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				// The action is set on both paths so the handler knows which kind of load
				// finished.
				msg.arg1 = action;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shop_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The search action opens the shop search screen; other items go to the base class.
		switch (item.getItemId()) {
		case R.id.actionSearch:
			UIHelper.showShopSearch(this);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
