/*
 * Shows a shop's TuiGuang account detail rows in a pull-to-refresh list that pages in more rows as
 * its footer scrolls into view. Every load goes through loadAccountDetails, which fetches one page
 * from appContext on a worker thread and posts the result, tagged with its action, to a Handler on
 * the calling thread. handleLvSearchResultData then replaces the shared items list for INIT and
 * REFRESH or appends to it for SCROLL. The handler records in the list's tag whether more pages
 * remain, and the scroll listener reads that tag and pageIndex to ask for the next page.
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
import info.evdedor.jimaoshop.adapters.TuiGuangAccountDetailListItemAdapter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.models.AccountDetailTuiGuang;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopAccountDetailsTuiGuang extends BaseActivity {

    @InjectView(R.id.lv)
    PullToRefreshListView lv;

    /**
     * Backing list shared by the adapter and the result handler; it is changed inside
     * handleMessage, before notifyDataSetChanged is called.
     */
    private List<Object> items = new ArrayList<Object>();

    private BaseAdapter adapter;
    private View lvFoot;
    private TextView lvFootText;
    private ProgressBar lvFootProgressBar;
    /**
     * Set when a SCROLL load starts and cleared by the handler once any result arrives; while it
     * is set, loadAccountDetails starts no new request.
     */
    private boolean isScrollLoading;

    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_price_item_list);
        ButterKnife.inject(this);

        // A missing extra gives shop id 0, which is still sent with every request.
        shopId = getIntent().getLongExtra("shopId", 0);

        //列表底部加载提示
        lvFoot = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
        lvFootProgressBar = (ProgressBar) lvFoot
                .findViewById(R.id.listview_foot_progress);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        lv.addFooterView(lvFoot);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwards scroll events to the list so its own pull-to-refresh handling still
                // runs.
                lv.onScrollStateChanged(view, scrollState);

                // There is nothing to page through until a first page has filled items.
                if (items.isEmpty())
                    return;

                boolean scrollEnd = false;
                try {
                    // The end counts as reached when the footer is the last visible row; a lookup
                    // that throws counts as not at the end.
                    if (view.getPositionForView(lvFoot) == view
                            .getLastVisiblePosition())
                        scrollEnd = true;
                } catch (Exception e) {
                    scrollEnd = false;
                }

                //标签 1 表示还有更多数据
                int lvDataState = StringUtils.toInt(lv.getTag());
                // Asks for pageIndex + 1, where pageIndex is the page the server's pager last
                // reported; after page 2 came back, this requests page 3.
                if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
                    lvFootText.setText(R.string.load_ing);
                    lvFootProgressBar.setVisibility(View.VISIBLE);
                    loadAccountDetails(shopId, pageIndex + 1, pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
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
                loadAccountDetails(shopId, 1, pageSize,
                        UIHelper.LISTVIEW_ACTION_REFRESH);
            }
        });

        adapter = new TuiGuangAccountDetailListItemAdapter(items, ShopAccountDetailsTuiGuang.this);
        lv.setAdapter(adapter);

        // onResume runs right after onCreate, so the first display issues this INIT load and then
        // a REFRESH load of page 1.
        loadAccountDetails(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 each time the screen returns to the foreground, replacing the current
        // rows.
        loadAccountDetails(shopId, 1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
    }

    //处理列表数据
    private void handleLvSearchResultData(Object obj, final int actiontype) {
        try {
            @SuppressWarnings("unchecked")
            PageResult<AccountDetailTuiGuang> pageResult = (PageResult<AccountDetailTuiGuang>) obj;

            // Keeps pageIndex in step with the server's page so the next scroll asks for the
            // following page; with no pager the old value stays.
            if (pageResult.getPager() != null)
                pageIndex = pageResult.getPager().PageIndex;

            switch (actiontype) {
                case UIHelper.LISTVIEW_ACTION_INIT://加载列表
                case UIHelper.LISTVIEW_ACTION_REFRESH:
                    items.clear();//先清除原有数据
                    items.addAll(pageResult.getDatas());
                    break;
                case UIHelper.LISTVIEW_ACTION_SCROLL://滚动加载
                    items.addAll(pageResult.getDatas());
                    break;
            }
        } catch (Exception e) {
        }
    }

    //加载列表数据线程
    private void loadAccountDetails(final long shopId, final int pageIndex, final int pageSize, final int action) {
        // Bound to the looper of the calling thread, which is the UI thread for every caller here,
        // so handleMessage may touch views and items; a new handler is made on each call.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    // On error the tag goes back to MORE so a later scroll to the footer retries
                    // the load.
                    lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                    lvFootText.setText(R.string.load_error);
                    lvFootProgressBar.setVisibility(View.GONE);
                    isScrollLoading = false;
                    if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
                        lv.onRefreshComplete(getString(R.string.load_error));
                    }
                } else {
                    handleLvSearchResultData(msg.obj, msg.arg1);

                    // The row count decides the tag: with pageSize 20, 0 rows gives EMPTY, 7 rows
                    // gives FULL (the last page), and 20 rows gives MORE.
                    if (msg.what == 0) {//Empty
                        lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
                        lvFootText.setText(R.string.load_empty);
                    } else if (msg.what < pageSize) {//Full
                        lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
                        lvFootText.setText(R.string.load_full);
                    } else {
                        lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                        lvFootText.setText(R.string.load_more);
                    }
                    adapter.notifyDataSetChanged();

                    lvFootProgressBar.setVisibility(View.GONE);
                    isScrollLoading = false;
                    // Only a REFRESH, being neither INIT nor SCROLL, closes the pull header with
                    // the update time and jumps back to the top.
                    if (msg.arg1 != UIHelper.LISTVIEW_ACTION_INIT) {
                        if (msg.arg1 != UIHelper.LISTVIEW_ACTION_SCROLL) {
                            lv.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
                            lv.setSelection(0);
                        }
                    }
                }
            }
        };

        // While a scroll load is marked in progress, new requests of any action are dropped; a
        // dropped refresh still closes its header.
        if (!isScrollLoading) {
            isScrollLoading = (action == UIHelper.LISTVIEW_ACTION_SCROLL);
            new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // isRefresh is true for REFRESH and SCROLL and false only for INIT; it is
                    // passed straight to the request.
                    boolean isRefresh = false;
                    if (action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_SCROLL)
                        isRefresh = true;
                    try {
                        PageResult<AccountDetailTuiGuang> pageResult =
                                appContext.getTuiGuangDetails(shopId, pageIndex, pageSize, isRefresh);
                        // what carries the row count; an unsuccessful result, like an exception,
                        // counts as -1 (error).
                        msg.what = pageResult.isSuccess() ? pageResult.getDatas().size() : -1;
                        msg.obj = pageResult;
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = e;
                    }
                    // arg1 carries the action so the handler knows whether to replace or append
                    // and whether to close the refresh header.
                    msg.arg1 = action;
                    handler.sendMessage(msg);
                }
            }.start();
        } else if (action == UIHelper.LISTVIEW_ACTION_REFRESH) {
            lv.onRefreshComplete("");
        }
    }
}
