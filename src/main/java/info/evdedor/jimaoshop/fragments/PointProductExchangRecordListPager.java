package info.evdedor.jimaoshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import info.evdedor.jimaoshop.adapters.PointProductExchangRecordListItemAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.PointProductExchangeRecords;
import info.evdedor.sdk.results.PageResult;

public class PointProductExchangRecordListPager extends BaseListPager {
	private long shopId;
	private int status;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public PointProductExchangRecordListPager() {
	}

	public PointProductExchangRecordListPager(Context context, int status,
			long shopId) {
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
		adapter = new PointProductExchangRecordListItemAdapter(getActivity(),
				items);
		lv.setAdapter(adapter);

		// Each start rebuilds the adapter over the shared items list and does a first load.
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			PageResult<PointProductExchangeRecords> pageResult = appContext
					.getExchangeRecordList(shopId, pageIndex, pageSize,
							isRefresh, status);
			// A failed result (a lost network) and an exception both report -1, shown as a load
			// error; an exception is put in obj.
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
