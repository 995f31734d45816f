/*
 * Shows sign-up records for one shop's activities, filtered by a status, and opens a record's info
 * screen when it is tapped. The status and shop id are kept in the fragment arguments and read
 * back in onCreate. onStart binds the adapter and starts the load, and getDataInNewThread fetches
 * each page on a worker thread.
 */
package info.evdedor.jimaoshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import info.evdedor.jimaoshop.adapters.ShopActivitySignUpListItemAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ActivitySignUpRecord;
import info.evdedor.sdk.results.PageResult;

public class ShopActivitySignUpListPager extends BaseListPager implements
		AdapterView.OnItemClickListener {
	private int status;
	private long shopId;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public ShopActivitySignUpListPager() {
	}

	public ShopActivitySignUpListPager(Context context, int status, long shopId) {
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
		adapter = new ShopActivitySignUpListItemAdapter(getActivity(), items,
				appContext);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		// Starts from the inherited pageIndex instead of a fixed 1, so the first page fetched is
		// whatever the base class holds at this point.
		loadData(pageIndex, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	public void getDataInNewThread(Message msg, boolean isRefresh, int pageIndex) {
		try {
			// The second argument is passed as null and the status filter goes last. A successful
			// page of 10 rows gives what 10. A failure or an exception gives -1, with the result
			// or the exception in obj.
			PageResult<ActivitySignUpRecord> pageResult = appContext
					.getAcUserSubsList(shopId, null, pageIndex, pageSize,
							isRefresh, status);
			msg.what = pageResult.isSuccess() ? pageResult.getDatas().size()
					: -1;
			msg.obj = pageResult;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0 || id == 0
				|| view == lvFoot) {
			return;
		}

		// The cast relies on the adapter having stored an ActivitySignUpRecord as the row view's
		// tag.
		ActivitySignUpRecord item = (ActivitySignUpRecord) view.getTag();
		UIHelper.showActivitySignUpInfo(getActivity(), item);
	}
}
