/*
 * Shows a shop's point balance and a paged, pull-to-refresh list of its point records. onCreate
 * reads shopId, starts the balance fetch, wires the footer, scroll and refresh listeners, and then
 * loads page 1. Each page load runs on a worker thread and posts a count and a result to a
 * main-thread handler. That handler merges the records into items through handleLvSearchResultData
 * and tags the list as more, full or empty. The scroll listener reads that tag to decide when to
 * ask for the next page.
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
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.PointAccountListItemAdapter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.models.PointAccountSummary;
import info.evdedor.sdk.models.PointRecord;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointAccountList extends BaseActivity{
	@InjectView(R.id.tvBalance) TextView tvBalance;
	@InjectView(R.id.lv) PullToRefreshListView lv;
	
	private ProgressBar lvFootProgressBar;
	private TextView lvFootText;
	/**
	 * True only while a scroll load is in flight. It is set in loadRecordItems and cleared by its
	 * handler on success or error.
	 */
	private boolean isScrollLoading;
	
    private View lvFoot;
    private long shopId;
    
    private BaseAdapter adapter;
	private PointAccountSummary pointAccountSummary;
	/**
	 * Shared with the adapter. It is changed only in handleLvSearchResultData, which runs on the
	 * main thread.
	 */
	private List<PointRecord> items=new ArrayList<PointRecord>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_account_list);
        ButterKnife.inject(this);
		// Defaults to 0 when the extra is missing. The value is passed unchanged to the balance
		// fetch, the page loads and the button actions.
		shopId=(getIntent().getLongExtra("shopId",0));
		GetPointByCcId(shopId,"Store");
		       
        if(pointAccountSummary!=null){
        	tvBalance.setText(Integer.toString(pointAccountSummary.Balance));
        }
        lvFoot= getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
        lvFootProgressBar = (ProgressBar) lvFoot.findViewById(R.id.listview_foot_progress);
        // Added before setAdapter below, which older platform versions require for footer views.
        lv.addFooterView(lvFoot); 
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Each event goes to lv's own handler first, and the paging check runs after it.
				lv.onScrollStateChanged(view, scrollState);
				if (items.isEmpty()) 
					return;			
				boolean scrollEnd = false;
				// scrollEnd is true only when the footer row is the last visible position. A
				// lookup that throws counts as not being at the end.
				try {
					if (view.getPositionForView(lvFoot) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				int lvDataState = StringUtils.toInt(lv.getTag());
				// tag 1: more data can be loaded
				if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					// pageIndex is the last page the server reported, so after page 2 arrives, a
					// scroll to the footer asks for page 3.
					lvFootText.setText(R.string.load_ing);
					lvFootProgressBar.setVisibility(View.VISIBLE);
					// load the next page (action 3: scroll)
					loadRecordItems(shopId,pageIndex+1, pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		lv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1, and its result replaces items.
				loadRecordItems(shopId,1, pageSize,UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
		lv.setOnCreateContextMenuListener(this);
        
        adapter = new PointAccountListItemAdapter(this, items);
		lv.setAdapter(adapter);		
		loadRecordItems(shopId,1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}
    
	// actiontype: 1 init, 2 refresh, 3 scroll
	private void handleLvSearchResultData(Object obj, int actiontype) {
		// The handler's result is cast without a check. Any exception, such as a wrong type or
		// null data, is swallowed and items stays as it was. pageIndex follows the server's pager
		// only when one is returned. Init and refresh replace the list, scroll appends to it, and
		// any other action changes nothing.
		try {
			PageResult<PointRecord> currentResult=(PageResult<PointRecord>)obj;
			if(currentResult.getPager()!=null)
				pageIndex=currentResult.getPager().PageIndex;
			switch (actiontype) {
			case UIHelper.LISTVIEW_ACTION_INIT:
			case UIHelper.LISTVIEW_ACTION_REFRESH:
				items.clear();
				items.addAll(currentResult.getDatas());
				break;
			case UIHelper.LISTVIEW_ACTION_SCROLL:
				items.addAll(currentResult.getDatas());
				break;
			}			
		}catch(Exception ex){}
	}
	
	// list tag: 1 more, 3 full, 4 empty
	private void loadRecordItems(final long shopId,final int pageIndex,final int pageSize, final  int action) {
		// Created on the calling thread, which is the main thread here, so handleMessage can touch
		// views. msg.what holds the record count or -1, and msg.arg1 holds the action.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					// An error tags the list as having more, and pageIndex is unchanged, so
					// scrolling to the footer again asks for the same page.
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					lvFootText.setText(R.string.load_error);
					lvFootProgressBar.setVisibility(View.GONE);
					isScrollLoading = false;
					if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH)
						lv.onRefreshComplete(getString(R.string.load_error));
				} else {
					handleLvSearchResultData(msg.obj, msg.arg1);
					// With pageSize 20, 0 records tags the list empty, 7 tags it full, and 20 tags
					// it more so paging stays on.
					if (msg.what == 0) {
						lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
						lvFootText.setText(R.string.load_empty);
					} else if (msg.what < pageSize) {
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
						lvFootText.setText(R.string.load_full);
					} else {
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						lvFootText.setText(R.string.load_more);
					}
					adapter.notifyDataSetChanged();
					lvFootProgressBar.setVisibility(View.GONE);
					isScrollLoading = false;
					// Only a refresh closes the header and jumps back to the top.
					if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
						lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)	+ StringUtils.timeFormat(new Date()));
						lv.setSelection(0);
					}
				}
			}
		};
		// While a scroll load is in flight, every new request is skipped, including a refresh (which
		// still closes its header) or the initial load. The flag is set here, before the worker
		// starts. Only a scroll load sets it, and any other action clears it.
		if (!isScrollLoading) {
			isScrollLoading = action == UIHelper.LISTVIEW_ACTION_SCROLL;
			new Thread() {
				public void run() {
					Message msg = new Message();
					boolean isRefresh = false;
					if (action == UIHelper.LISTVIEW_ACTION_REFRESH|| action == UIHelper.LISTVIEW_ACTION_SCROLL)
						isRefresh = true;
					
					try {
						PageResult<PointRecord> currentResult=appContext.getPointRecords(shopId,pageIndex, pageSize,isRefresh,null);
						// A failed result shows as -1, so the footer shows the error text, as for
						// an exception.
						msg.what = currentResult.isSuccess()?currentResult.getDatas().size():-1;
						msg.obj = currentResult;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = -1;
						msg.obj = e;
					}
					// arg1 carries the action so the handler can choose to replace or append and
					// can close the refresh header.
					msg.arg1 = action;
					handler.sendMessage(msg);
				}
			}.start();
		} else if (action == UIHelper.LISTVIEW_ACTION_REFRESH)
			lv.onRefreshComplete("");
	}
	
	
	/**
	 * Fetches the summary for ccId and ccType on a worker thread. The handler toasts a failure
	 * when the call threw. It shows the balance with a fixed suffix for a successful result with
	 * data, and shows nothing for an unsuccessful one.
	 */
	public void GetPointByCcId(final long ccId,final String ccType) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what==-1) {
					UIHelper.ToastMessage(PointAccountList.this,R.string.operate_fail);
				} else {
					SingleResult<PointAccountSummary> result=(SingleResult<PointAccountSummary>) msg.obj;
					if (result.isSuccess()) {
						pointAccountSummary=result.getData();
						if(pointAccountSummary!=null){
				        	tvBalance.setText(new StringBuilder(
									Integer.toString(pointAccountSummary.Balance))
									.append("鸡毛").toString());
				        }
					}
					
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.getPointByCcId(ccId,ccType);
				} catch (final Exception e) {
					msg.what = -1;
					msg.obj = e;
					
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
    /**
     * The injector's debounced listeners call these three methods. The first two pass shopId on,
     * and Recharge passes only the activity.
     */
    @OnClick(R.id.btnproduct)
    public void showProduct()
    {
    	UIHelper.showMyProducts(PointAccountList.this,shopId);
    }
    
    @OnClick(R.id.btnexchangrecord)
    public void showExchangRecord()
    {
    	UIHelper.showExchangRecords(PointAccountList.this,shopId);
    }
    
    @OnClick(R.id.tvRecharge)
    public void Recharge()
    {
    	UIHelper.showRechargePoints(PointAccountList.this);
    }
}
