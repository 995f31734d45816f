/*
 * Fills a list with PriceItem rows through the shared paging flow. getDataInNewThread builds each
 * page from a fixed JSON literal rather than a server call. onStart binds the adapter and loads
 * page 1.
 */
package info.evdedor.jimaoshop.fragments;

import android.os.Message;

import info.evdedor.jimaoshop.adapters.PriceItemListItemAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.PriceItem;
import info.evdedor.sdk.results.PageResult;

public class SystemNoticeListPager extends BaseListPager {

	/** The framework re-creates the pager through this after a restart. */
	public SystemNoticeListPager() {
	}

	public SystemNoticeListPager(long shopId, int msgStatus) {
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter = new PriceItemListItemAdapter(getActivity(), items);
		lv.setAdapter(adapter);
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			// The literal holds an empty Datas list with Success true, so every page parses to
			// zero rows and what becomes 0.
			String sampleData = "{\"Datas\":[],\"Pager\":{\"PageIndex\":1,\"PageSize\":10,\"Total\":0,\"PageTotal\":0,\"HasPreviousPage\":false,\"HasNextPage\":false},\"Success\":true,\"Message\":null,\"ErrorCode\":0}";
			PageResult<PriceItem> pageResult = new PageResult<PriceItem>(sampleData,
					PriceItem.class);
			// Unlike the other pagers, a failed result maps to 0 instead of -1; only an exception
			// gives -1.
			msg.what = pageResult.isSuccess() ? pageResult.getDatas().size()
					: 0;
			msg.obj = pageResult;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
	}
}
