/*
 * Base for paged list screens with keyword search, pull-to-refresh and load-more on scroll.
 * loadData runs the subclass hook getDataInNewThread on a worker thread. The hook fills the
 * message's what with the fetched item count, or -1 on failure, and obj with a PageResult. The
 * Handler then calls handleData and stores a data state as the list's tag, which
 * onScrollStateChanged reads to decide on fetching the next page. The adapter must be set before a
 * load completes.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnEditorAction;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseListActivity extends BaseActivity implements AbsListView.OnScrollListener,
		PullToRefreshListView.OnRefreshListener {

	@InjectView(R.id.etSearchKey)
	EditText etSearchKey;

	protected String keyword;

	protected List<Object> items = new ArrayList<Object>();

	@InjectView(R.id.llSearchBar)
	LinearLayout llSearchbar;

	@InjectView(R.id.lv)
	PullToRefreshListView lv;

	protected boolean isScrollLoading;
	protected BaseAdapter adapter;

	/** 列表底部加载更多 **/
	protected View lvFoot;
	protected ProgressBar lvFootProgressBar;
	protected TextView lvFootText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list_activity_layout);
		ButterKnife.inject(this);
		lv.setOnScrollListener(this);
		lv.setOnRefreshListener(this);
		// Inflated against lv for its layout params but not attached, since addFooterView adds it;
		// its text and spinner show the paging state.
		lvFoot = getLayoutInflater().inflate(R.layout.listview_footer, lv, false);
		lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
		lvFootProgressBar = (ProgressBar) lvFoot.findViewById(R.id.listview_foot_progress);
		lv.addFooterView(lvFoot);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnEditorAction(R.id.etSearchKey)
	public boolean onEditorAction(int actionId, KeyEvent event) {
		boolean result;
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			// The keyword is kept in a field for the subclass hook, and a search always restarts
			// at page 1 as a refresh.
			keyword = etSearchKey.getText().toString();
			loadData(1, this.pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
			result = true;

		} else
		{
			result = false;
		}

		return result;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded first so the pull-to-refresh header keeps tracking scrolls; an empty list
		// never triggers paging.
		lv.onScrollStateChanged(view, scrollState);
		if (this.items.isEmpty())
			return;

		boolean scrollEnd = false;
		try
		{
			// The end is reached when the footer's position equals the last visible one; an
			// exception from the lookup counts as not at the end.
			if (view.getPositionForView(lvFoot) == view.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e)
		{
			scrollEnd = false;
		}

		// The tag holds the state left by the last load's handler, so only MORE, set after a full
		// page or a failure, requests the next page.
		int lvDataState = StringUtils.toInt(lv.getTag());
		if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE)
		{
			lvFootText.setText(R.string.load_ing);
			lvFootProgressBar.setVisibility(View.VISIBLE);
			// 当前pageIndex
			loadData(this.pageIndex + 1, this.pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

	}

	@Override
	public void onRefresh() {
		this.loadData(1, this.pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	protected void loadData(final int pageIndex, final int pageSize, final int action) {
		// 线程正在执行，则停止当前操作
		if (this.isScrollLoading)
		{
			// A refresh skipped here still closes its header.
			if (action == UIHelper.LISTVIEW_ACTION_REFRESH)
				lv.onRefreshComplete("");
			return;
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try
				{
					if (msg.what == -1)
					{
						// Marking MORE after a failure lets the next scroll to the end retry the
						// same page, since pageIndex is unchanged.
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						lvFootText.setText(R.string.load_error);
						lvFootProgressBar.setVisibility(View.GONE);
						isScrollLoading = false;
						if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH)
							lv.onRefreshComplete(getString(R.string.load_error));
					} else
					{
						// Items are updated before the tag, footer and adapter; with a pageSize of
						// 10, a what of 7 marks FULL and 10 marks MORE.
						handleData(msg.obj, msg.arg1);
						if (msg.what == 0)
						{
							lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
							lvFootText.setText(R.string.load_empty);
						} else
						{
							if (msg.what < pageSize)
							{
								lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
								lvFootText.setText(R.string.load_full);
							} else
							{
								lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
								lvFootText.setText(R.string.load_more);
							}
						}
						adapter.notifyDataSetChanged();
						lvFootProgressBar.setVisibility(View.GONE);

						isScrollLoading = false;

						if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH)
						{
							lv.onRefreshComplete(getString(R.string.pull_to_refresh_update) + StringUtils.timeFormat(new Date()));
							lv.setSelection(0);
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};

		// Only a scroll load sets the flag, so the guard above blocks new loads only while a
		// scroll load is pending.
		isScrollLoading = action == UIHelper.LISTVIEW_ACTION_SCROLL;

		new Thread() {
			public void run() {
				Message msg = new Message();

				boolean isRefresh = false;
				// The hook gets isRefresh true for both refresh and scroll loads and false for any
				// other action.
				if (action == UIHelper.LISTVIEW_ACTION_REFRESH
						|| action == UIHelper.LISTVIEW_ACTION_SCROLL)
					isRefresh = true;

				getDataInNewThread(msg, isRefresh, pageIndex);
				msg.arg1 = action; // 告知handler当前的action状态
				handler.sendMessage(msg);
			}
		}.start();
	}

	protected void getDataInNewThread(Message message, boolean isRefresh, int pageIndex) {
	}

	protected void handleData(final Object obj, int actiontype) {
		try
		{
			PageResult<Object> result = (PageResult<Object>) obj;
			if (result.getPager() != null)
			{
				// pageIndex follows the page the server reports, and the next scroll request adds
				// one to it.
				this.pageIndex = result.getPager().PageIndex;
			}

			// Init and refresh replace the items, scroll appends, and any other action leaves them
			// as they are; a failed cast or missing data is only printed.
			switch (actiontype)
			{
			case UIHelper.LISTVIEW_ACTION_INIT:
			case UIHelper.LISTVIEW_ACTION_REFRESH:
				items.clear();
				items.addAll(result.getDatas());
				break;
			case UIHelper.LISTVIEW_ACTION_SCROLL:
				items.addAll(result.getDatas());
				break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
