/*
 * Shows a shop's price items in a pull-to-refresh list that loads page by page. The owner can add
 * items from the options menu, and anyone can delete an item from the long-press menu. Every load
 * goes through loadPriceItems, which fetches a page on a worker thread and posts it to a Handler.
 * On the UI thread, handleLvSearchResultData merges the page into items, the list shared with the
 * adapter, and the handler stores the list's data state in the list view's tag. The scroll
 * listener reads that tag and pageIndex to request the next page, and isScrollLoading keeps a
 * second scroll load from starting.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.PriceItemListItemAdapter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.models.PriceItem;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagePriceItemList extends BaseActivity {

	/**
	 * The tag of this list holds one of the UIHelper LISTVIEW_DATA states; the load handler writes
	 * it and the scroll listener reads it to decide whether another page may be fetched.
	 */
	@InjectView(R.id.lv)
	PullToRefreshListView lv;
	/**
	 * Adapter over items; notifyDataSetChanged is called after each successful load so the rows
	 * follow the list's contents.
	 */
	private BaseAdapter adapter;
	private View lvFoot;
	private TextView lvFootText;
	private ProgressBar lvFootProgressBar;
	private long shopId;
	private boolean isOwner;
    /**
     * True only while a scroll load is in flight; loadPriceItems sets it and both branches of its
     * handler clear it.
     */
    private boolean isScrollLoading;
    /**
     * Handed to the adapter, so it is only changed in place (clear and addAll) and only from
     * handlers on the UI thread.
     */
    private List<Object> items = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_price_item_list);
        ButterKnife.inject(this);

		//获取店铺Id和是否店铺拥有者
		shopId=getIntent().getLongExtra("shopId",0);
		// Missing extras fall back to shop id 0 and non-owner, and a non-owner gets no add action
		// in the options menu.
		isOwner=getIntent().getBooleanExtra("isOwner", false);
		
		//为ListView添加滚动加载事件处理
		lvFoot = getLayoutInflater().inflate(R.layout.listview_footer, null);
		// The footer's text and progress bar show the loading state: loading while a scroll load
		// runs, then more, all loaded, empty or error.
		lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
		lvFootProgressBar = (ProgressBar) lvFoot.findViewById(R.id.listview_foot_progress);
		// The footer is added before setAdapter further down, an order that older Android list
		// views require.
		lv.addFooterView(lvFoot);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {
				// The list itself is given every state change before any loading decision is made.
				lv.onScrollStateChanged(view, scrollState);
				// With no rows there is nothing to scroll past; the first page comes from the init
				// or refresh loads.
				if (items.isEmpty()) {
					return;
				}
				final boolean scrollEnd;
				try {
					// The end counts as reached when the footer is the last visible row; any
					// exception from the position lookup skips loading for this event.
					if (view.getPositionForView(lvFoot) == view.getLastVisiblePosition())
						scrollEnd = true;
					else
						scrollEnd = false;
				} catch (Exception e) {
					return;
				}

				// 列表状态 1 表示还有更多数据
				int lvDataState = StringUtils.toInt(lv.getTag());
				// Only a list tagged as having more data loads on; e.g. after a full page 2 came
				// back, pageIndex is 2 and this asks for page 3 with the same pageSize.
				if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					lvFootText.setText(R.string.load_ing);
					lvFootProgressBar.setVisibility(View.VISIBLE);
					// 操作类型 3: 滚动加载
					loadPriceItems(shopId, pageIndex + 1, pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

			}
		});
		// Pulling down always reloads from page 1, replacing the current rows.
		lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 操作类型 2: 刷新
				loadPriceItems(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
		// A long press on a row opens the menu built in onCreateContextMenu.
		lv.setOnCreateContextMenuListener(this);
        adapter = new PriceItemListItemAdapter(this, items);
        lv.setAdapter(adapter);

		// 操作类型 1: 初始化
		loadPriceItems(shopId,1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so a fresh start sends both an init and a refresh request for
		// page 1; neither is a scroll load, so neither is blocked, and each result replaces the
		// rows.
		loadPriceItems(shopId,1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	private void deletePriceItem(final long priceItemId) {

        // Created on the UI thread, so its callback runs there and may touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                if (msg.what == -1)
                    ToastUtils.show(ManagePriceItemList.this, R.string.operate_fail);
                else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    ToastUtils.show(ManagePriceItemList.this, result.getMessage());
                    if (result.isSuccess()) {
                        // A successful delete reloads page 1 as a refresh so the removed row drops
                        // out; the server's message is shown whether or not it succeeded.
                        loadPriceItems(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
                    }
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                final Message msg = new Message();

                try {
                    msg.what = 0;

                    List<String> itemIds = new ArrayList<String>();
                    // The delete call takes a list of ids as strings; here it holds the single
                    // selected id.
                    itemIds.add(String.valueOf(priceItemId));
                    msg.obj = appContext.deletePriceItems(itemIds, shopId);
                } catch (Exception e) {
                    // Any exception becomes what = -1 with no result object, which the handler
                    // reports as a generic failure.
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

	/**
	 * 初始化或修改List列表
	 *
	 * @param obj        获取的搜索结果
	 * @param actiontype 操作类型
	 */
	private void handleLvSearchResultData(final Object obj, final int actiontype) {
        try {
            @SuppressWarnings("unchecked")
            PageResult<PriceItem> result = (PageResult<PriceItem>) obj;
            // Stores the page the server reports, which the scroll listener adds one to for the
            // next request; without pager info the old value stays.
            if (result.getPager() != null)
                pageIndex = result.getPager().PageIndex;

            switch (actiontype) {
                case UIHelper.LISTVIEW_ACTION_INIT:
                case UIHelper.LISTVIEW_ACTION_REFRESH:
                    // Init and refresh replace the rows, so reloading page 1 does not duplicate
                    // items.
                    items.clear();
                    items.addAll(result.getDatas());
                    break;
                case UIHelper.LISTVIEW_ACTION_SCROLL:
                    // A scroll load appends the next page after the rows already shown.
                    items.addAll(result.getDatas());
                    break;
            }
        } catch (Exception e) {
        }
    }

	/**
	 * 获取列表搜索结果
	 *
	 * @param shopId     店铺id
	 * @param pageIndex  第几页
	 * @param pageSize   每页条数
	 * @param actiontype 操作类型
	 */
	private void loadPriceItems(final long shopId, final int pageIndex, final int pageSize, final int actiontype) {
        // Runs on the UI thread; msg.arg1 carries the action type and msg.obj the page result or
        // the exception.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // 列表状态: 1 还有更多, 3 已全部加载, 4 无数据
                if (msg.what == -1) {
                    // A failed load is tagged as having more data, so scrolling to the footer
                    // again retries the same page.
                    lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                    lvFootText.setText(R.string.load_error);
                    lvFootProgressBar.setVisibility(View.GONE);
                    isScrollLoading = false;
                    if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
                        lv.onRefreshComplete(getString(R.string.load_error));
                    }
                } else {
                    handleLvSearchResultData(msg.obj, msg.arg1);
                    // what carries the number of items returned. An unsuccessful result counts
                    // as -1, like an exception.
                    if (msg.what == 0) {
                        // Zero items marks the list empty, on a scroll load as well as on a
                        // reload.
                        lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
                        lvFootText.setText(R.string.load_empty);
                    } else if (msg.what < pageSize) {
                        // Fewer items than pageSize means the last page: with a pageSize of 20, 7
                        // items ends loading here, while 20 takes the more branch.
                        lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
                        lvFootText.setText(R.string.load_full);
                    } else {
                        lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                        lvFootText.setText(R.string.load_more);
                    }
                    // Called after items has changed so the adapter redraws.
                    adapter.notifyDataSetChanged();
                    lvFootProgressBar.setVisibility(View.GONE);
                    isScrollLoading = false;
                    if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
                        // Only refreshes close the pull header, labelled with the current local
                        // time, and jump back to the first row.
                        lv.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
                        lv.setSelection(0);
                    }
                }
            }
        };

        // A new request is dropped while a scroll load is running; a dropped refresh still closes its
        // header. The flag is set before the worker starts and the handler clears it.
        if (!isScrollLoading) {
            // Init and refresh leave the flag false, so only a scroll load blocks later requests.
            isScrollLoading = actiontype == UIHelper.LISTVIEW_ACTION_SCROLL;
            new Thread() {
                @Override
                public void run() {
                    // The init load is the only one that passes false to getPriceItems.
                    boolean isRefresh = actiontype == UIHelper.LISTVIEW_ACTION_REFRESH || actiontype == UIHelper.LISTVIEW_ACTION_SCROLL;

                    final Message msg = new Message();
                    try {
                        PageResult<PriceItem> pageResult = appContext.getPriceItems(shopId, pageIndex, pageSize, isRefresh);
                        msg.what = pageResult.isSuccess() ? pageResult.getDatas().size() : -1;
                        msg.obj = pageResult;
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = e;
                    }
                    // The action type travels with the message so the handler can clear or append
                    // rows and close the header accordingly.
                    msg.arg1 = actiontype;
                    handler.sendMessage(msg);
                }
            }.start();
        } else if (actiontype == UIHelper.LISTVIEW_ACTION_REFRESH) {
            lv.onRefreshComplete("");
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true without inflating leaves non-owners an empty options menu, so they cannot
		// add items.
		if(!isOwner)
	        return true;
		
	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate( R.menu.manage_price_item_list, menu);
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    switch (item.getItemId()) {
	    	case R.id.actionAdd:
	    		// Opens the add screen for this shop.
	    		UIHelper.showAddPriceItem(this,shopId);
	    		return true;
	    	default:
	    		return super.onOptionsItemSelected(item);
	    }
    }
	

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
    	menu.setHeaderTitle(R.string.manage_price_item_list);
        // The string resource id doubles as the menu item id, which onContextItemSelected matches
        // on.
        menu.add(0, R.string.delete, 0, R.string.delete);
    }
    
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
    	// Holds the long-pressed row's adapter id.
    	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
        case R.string.delete:
        	// Deletes the item whose id the adapter reported for the pressed row.
        	deletePriceItem(menuInfo.id);
            break;
        }
        // The superclass is called for every item, delete included.
        return super.onContextItemSelected(item);
    }

}
