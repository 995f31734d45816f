/*
 * Serves as a paged, pull-to-refresh list fragment whose subclasses supply the adapter and the
 * fetch. loadData runs getDataInNewThread on a new thread and posts its Message to a Handler,
 * which merges the page into items, updates the footer and stores the list's data state as lv's
 * tag. Scrolling the footer into view reads that tag to ask for the next page; pull-to-refresh and
 * each resume ask for page 1.
 */
package info.evdedor.jimaoshop.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseListPager extends Fragment implements AbsListView.OnScrollListener,
		PullToRefreshListView.OnRefreshListener {

	protected AppContext appContext;
	protected BaseAdapter adapter;
	@InjectView(R.id.lv)
	PullToRefreshListView lv;
	/**
	 * Footer row that shows loading, error, more, full or empty text; it also marks the end of the
	 * list for onScrollStateChanged.
	 */
	protected View lvFoot;
	protected ProgressBar lvFootProgressBar;
	protected TextView lvFootText;
	/**
	 * Last page index reported by the server, used to compute the next page to request.
	 */
	protected int pageIndex = 1;
	protected int pageSize = 10;
	/**
	 * Shared with the adapter each subclass builds in onStart, so handleLvSearchResultData edits
	 * it in place and then the adapter is notified.
	 */
	protected List<Object> items = new ArrayList<Object>();
	protected boolean isScrollLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_list_view_pager, container,
				false);
		ButterKnife.inject(this, view);
		lvFoot = inflater.inflate(R.layout.listview_footer, null);
		lvFootText = (TextView) lvFoot.findViewById(R.id.listview_foot_more);
		lvFootProgressBar = (ProgressBar) lvFoot
				.findViewById(R.id.listview_foot_progress);
		lv.addFooterView(lvFoot);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		lv.setOnScrollListener(this);
		lv.setOnRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded first so the pull-to-refresh list keeps tracking scroll state even when no
		// data is loaded yet.
		lv.onScrollStateChanged(view, scrollState);
		if (items.isEmpty()) {
			return;
		}
		boolean isLastItem = false;
		try {
			// The footer being the last visible position means the user has scrolled to the end;
			// any exception leaves isLastItem false.
			if (view.getPositionForView(lvFoot) == view.getLastVisiblePosition())
				isLastItem = true;
		} catch (Exception e) {
		}

		int lvDataState = StringUtils.toInt(lv.getTag());
		if (isLastItem && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
			lvFootText.setText(R.string.load_ing);
			lvFootProgressBar.setVisibility(View.VISIBLE);
			// The next page is asked for; the server's PageIndex replaces the index when the page
			// arrives, so a failed or ignored load asks for the same page again.
			loadData(pageIndex + 1, pageSize, UIHelper.LISTVIEW_ACTION_SCROLL);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lv.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onRefresh() {
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	protected void loadData(final int pageIndex, final int pageSize,
			final int action) {
		if (isScrollLoading) {
			// A refresh skipped here still closes its header.
			if (action == UIHelper.LISTVIEW_ACTION_REFRESH)
				lv.onRefreshComplete("");
			return;
		}
		// Created on the calling thread, so handleMessage runs there; what is -1 on failure or the
		// page's item count, and arg1 is the action.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.what == -1) {
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						lvFootText.setText(R.string.load_error);
						lvFootProgressBar.setVisibility(View.GONE);
						isScrollLoading = false;
						if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH)
							lv.onRefreshComplete(getString(R.string.load_error));
					} else {
						// Runs before the count checks, so an empty page (count 0) still goes
						// through the data path.
						handleLvSearchResultData(msg.obj, msg.arg1);
						// With pageSize 10: a count of 0 marks the list empty, 7 marks it full
						// because a short page is the last, and 10 leaves more to load.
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

						if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
							lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
									+ StringUtils.timeFormat(new Date()));
							lv.setSelection(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Only scroll loads block further loads; init and refresh leave the flag false.
		isScrollLoading = action == UIHelper.LISTVIEW_ACTION_SCROLL ? true : false;
		new Thread() {
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				if (action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_SCROLL)
					isRefresh = true;
				getDataInNewThread(msg, isRefresh, pageIndex);
				msg.arg1 = action;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Hook run on the worker thread; it must set msg.what and msg.obj. Left empty, what stays 0
	 * and obj null, which the handler shows as an empty list.
	 */
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {

	}

	private void handleLvSearchResultData(Object obj, int actiontype) {
		// An exception, as for a null obj, is only printed.
		try {
			PageResult<Object> pageResult = (PageResult<Object>) obj;
			if (pageResult.getPager() != null) {
				this.pageIndex = pageResult.getPager().PageIndex;
			}

			// Init and refresh replace the list with the page; scroll appends the page to it.
			switch (actiontype) {
			case UIHelper.LISTVIEW_ACTION_INIT:
			case UIHelper.LISTVIEW_ACTION_REFRESH:
				items.clear();
				items.addAll(pageResult.getDatas());
				break;
			case UIHelper.LISTVIEW_ACTION_SCROLL:
				items.addAll(pageResult.getDatas());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
