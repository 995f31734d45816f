/*
 * Lists a shop's bookings filtered by a status, which is read from the fragment arguments in
 * onCreate. onStart binds the adapter and loads page 1 with REFRESH. onResume, which follows
 * onStart, then loads page 1 again with INIT. A fresh start therefore issues two first-page loads,
 * and each return to the foreground issues one more.
 */
package info.evdedor.jimaoshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import info.evdedor.jimaoshop.adapters.SubscribeListItemAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.BookingListApi;
import info.evdedor.sdk.results.PageResult;

public class SubscribeListPager extends BaseListPager {
	private int status;
	private long shopId;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public SubscribeListPager() {
	}

	public SubscribeListPager(Context context, int status, long shopId) {
		Bundle args = new Bundle();
		args.putInt("status", status);
		args.putLong("shopId", shopId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = getArguments().getInt("status");
		shopId = getArguments().getLong("shopId");
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter = new SubscribeListItemAdapter(getActivity(), items);
		lv.setAdapter(adapter);
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			// Same what convention as the other pagers: the row count on success, -1 on failure or
			// exception.
			PageResult<BookingListApi> pageResult = appContext.getSubscribes(
					shopId, pageIndex, pageSize, isRefresh, status);
			msg.what = pageResult.isSuccess() ? pageResult.getDatas().size()
					: -1;
			msg.obj = pageResult;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
	}
}
