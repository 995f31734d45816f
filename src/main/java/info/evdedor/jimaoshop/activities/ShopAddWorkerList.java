/*
 * Shows one shop's workers in a paged pull-to-refresh list. The menu opens a screen to add a
 * worker, and a long-press context menu deletes one. Every load goes through loadShopWorkerItems,
 * which fetches a page on a background thread and posts the result to a Handler on the UI thread.
 * handleLvSearchResultData then replaces or extends the shared items list that the adapter shows.
 * The list's tag holds its paging state, which decides whether reaching the footer requests the
 * next page. A page-1 refresh runs on each resume, on pull-down and after a successful delete.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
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
import info.evdedor.jimaoshop.adapters.ShopWorkerListItemAdapter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.models.ShopWorker;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopAddWorkerList extends BaseActivity {

    /**
     * Built over items in onCreate, so changes to that list show only after notifyDataSetChanged.
     */
    private BaseAdapter adapter;

    @InjectView(R.id.lv) PullToRefreshListView lv;
    private View lvFoot;
    private TextView lvFootText;
    private ProgressBar lvFootProgressBar;

    /**
     * True only while a scroll (append) load runs; it blocks any further load until the load
     * handler clears it.
     */
    private boolean isScrollLoading;
    /**
     * Backs the adapter; it is changed only by handleLvSearchResultData, which runs from the load
     * handler on the UI thread.
     */
    private List<ShopWorker> items = new ArrayList<ShopWorker>();
    /**
     * Taken from the shopId intent extra, 0 when the extra is absent; it is sent with every list,
     * delete and add request.
     */
    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_add_worker_list);
        ButterKnife.inject(this);

        shopId = getIntent().getLongExtra("shopId", 0L);

        // listview
        lvFoot = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
        lvFootProgressBar = (ProgressBar) lvFoot.findViewById(R.id.listview_foot_progress);
        // The footer is added before setAdapter, which older ListView versions require; it shows
        // the load state text and a progress spinner.
        lv.addFooterView(lvFoot);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Passes the event on to the list's own handler first, so its pull-to-refresh
                // handling still sees scroll state changes.
                lv.onScrollStateChanged(view, scrollState);
                // An empty list never triggers an append load; only init or refresh loads can fill
                // it.
                if (!items.isEmpty()) {
                    boolean scrollEnd = false;
                    try {
                        // The bottom counts as reached when the footer row is the last visible
                        // position; any exception from this lookup leaves scrollEnd false.
                        if (view.getPositionForView(lvFoot) == view.getLastVisiblePosition()) {
                            scrollEnd = true;
                        }
                    } catch (Exception e) {
                    }

                    int lvDataState = StringUtils.toInt(lv.getTag());
                    // 1: more data can be loaded; 3: scroll (append) load
                    if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
                        lvFootText.setText(R.string.load_ing);
                        lvFootProgressBar.setVisibility(View.VISIBLE);
                        // Asks for the page after pageIndex, which handleLvSearchResultData sets
                        // from the server's pager.
                        loadShopWorkerItems(shopId, pageIndex + 1, pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShopWorkerItems(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
            }
        });
        // A long-press on a row opens the menu built in onCreateContextMenu.
        lv.setOnCreateContextMenuListener(this);
        adapter = new ShopWorkerListItemAdapter(this, items);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads from the server on every return, so a worker added in ShopAddWorker shows.
        loadShopWorkerItems(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
    }

    private void deleteShopWorkerItem(final long workerId) {
        // Created on the UI thread, so handleMessage runs there; what -1 means the call threw,
        // otherwise obj holds the NoDataResult.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    ToastUtils.show(ShopAddWorkerList.this, R.string.operate_fail);
                } else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    ToastUtils.show(ShopAddWorkerList.this, result.getMessage());
                    // The server's message is shown in both cases, but the list reloads from page
                    // 1 only on success.
                    if (result.isSuccess()) {
                        loadShopWorkerItems(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
                    }
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    List<String> itemIds = new ArrayList<String>();
                    // The delete call takes a list of ids as strings; here it always holds the
                    // single worker id.
                    itemIds.add(String.valueOf(workerId));
                    msg.obj = appContext.deleteShopWorkerItems(itemIds, shopId);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    // actiontype: 1 = first load, 2 = refresh, 3 = scroll (append)
    private void handleLvSearchResultData(Object obj, int actiontype) {
        try {
            // A wrong type or null data throws here and the catch below ignores it, so the caller
            // still goes on to update the footer.
            PageResult<ShopWorker> result = (PageResult<ShopWorker>) obj;
            if (result.getPager() != null) {
                // The page index follows the server's pager rather than the requested page, so the
                // next scroll asks for the page after it.
                pageIndex = result.getPager().PageIndex;
            }
            switch (actiontype) {
                case UIHelper.LISTVIEW_ACTION_INIT:
                case UIHelper.LISTVIEW_ACTION_REFRESH:
                    // Init and refresh replace the whole list; scroll appends, so the pages build
                    // up in load order.
                    items.clear();
                    items.addAll(result.getDatas());
                    break;
                case UIHelper.LISTVIEW_ACTION_SCROLL:
                    items.addAll(result.getDatas());
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void loadShopWorkerItems(final long shopId, final int pageIndex, final int pageSize, final int action) {
        // Created on the calling UI thread; msg.what carries the item count or -1 for an error,
        // and arg1 carries the action.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    // After an error the tag goes back to more, so reaching the footer again
                    // retries the load.
                    lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                    lvFootText.setText(R.string.load_error);
                    lvFootProgressBar.setVisibility(View.GONE);
                    isScrollLoading = false;
                    if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
                        lv.onRefreshComplete(getString(R.string.load_error));
                    }
                } else {
                    handleLvSearchResultData(msg.obj, msg.arg1);

                    // list state tags: 1 = more, 3 = full, 4 = empty
                    if (msg.what == 0) {
                        // With pageSize 20, a page of 0 items gives empty, a page of 7 gives full
                        // and stops paging, and a page of 20 gives more; only more lets a scroll
                        // append the next page.
                        lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
                        lvFootText.setText(R.string.load_empty);
                    } else if (msg.what < pageSize) {
                        lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
                        lvFootText.setText(R.string.load_full);
                    } else {
                        lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                        lvFootText.setText(R.string.load_more);
                    }
                    // Notifies the adapter once handleLvSearchResultData has already changed
                    // items.
                    adapter.notifyDataSetChanged();
                    lvFootProgressBar.setVisibility(View.GONE);
                    isScrollLoading = false;

                    // Only a refresh closes the pull header with the update time and jumps back to
                    // the top; init and scroll keep the position.
                    if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
                        lv.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
                        lv.setSelection(0);
                    }
                }
            }
        };
        // Any request is dropped while a scroll load is in flight; a dropped refresh still closes its
        // header. The flag is set before the worker thread starts and cleared by the handler.
        if (!isScrollLoading) {
            // Only a scroll load sets the flag, so an init or refresh never blocks a later
            // request.
            isScrollLoading = action == UIHelper.LISTVIEW_ACTION_SCROLL;
            new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // Passed to getShopWorkerList as true for refresh and scroll, and false only
                    // for the initial load.
                    boolean isRefresh = action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_SCROLL;
                    try {
                        PageResult<ShopWorker> pageResult = appContext.getShopWorkerList(shopId, pageIndex, pageSize, isRefresh);
                        // A failed result reports -1, so it shows as a load error, like an exception.
                        msg.what = pageResult.isSuccess() ? pageResult.getDatas().size() : -1;
                        msg.obj = pageResult;
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = e;
                    }
                    // Set after the try, so both success and failure carry the action to the
                    // handler.
                    msg.arg1 = action;
                    handler.sendMessage(msg);
                }
            }.start();
        } else if (action == UIHelper.LISTVIEW_ACTION_REFRESH) {
            lv.onRefreshComplete("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage_price_item_list, menu);
        // Inflates the manage_price_item_list menu resource; onOptionsItemSelected handles only
        // its actionAdd item.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionAdd:
                // Opens the add-worker screen for this shop.
                UIHelper.showShopAddWorker(this, shopId);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.shop_worker_manage);
        // The string resource id doubles as the menu item id that onContextItemSelected matches.
        menu.add(0, R.string.delete, 0, R.string.delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The adapter's row id for the pressed item is used as the worker id to delete; the method
        // returns true for any item.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.string.delete:
                deleteShopWorkerItem(menuInfo.id);
                break;
        }
        return true;
    }

}
