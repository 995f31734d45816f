/*
 * Lists one shop's notices of a given status in the paged list and lets the user delete one
 * through a context menu. Filters come from the fragment arguments; onStart installs the adapter,
 * an item click listener for any status but 0, and this fragment as the context menu builder, then
 * loads page 1. A deletion runs on a background thread and reloads page 1 when the server reports
 * success.
 */
package info.evdedor.jimaoshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.ShopMessageListItemAdapter;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ShopMessage;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.List;

public class PropertyNoticeListPager extends BaseListPager {

	private long shopId;
	private int status;

	private Context context;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public PropertyNoticeListPager() {
	}

	public PropertyNoticeListPager(Context context, int status, long shopId) {
		Bundle args = new Bundle();
		args.putInt("status", status);
		args.putLong("shopId", shopId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		status = getArguments().getInt("status");
		shopId = getArguments().getLong("shopId");
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter = new ShopMessageListItemAdapter(getActivity(), items);
		lv.setAdapter(adapter);

		switch (status) {
		// A status 0 list gets no click listener.
		case 0:
			break;
		default:
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Skips position 0, rows with id 0 and the footer; other rows carry their
					// ShopMessage as the view's tag.
					if (position == 0 || id == 0 || view == lvFoot)
						return;
					ShopMessage notice = (ShopMessage) view.getTag();
					// Notice status 2 opens the editor, 1 opens the info screen, and any other
					// status does nothing.
					if (notice.Status == 2)
						UIHelper.showPropertyNoticeEdit(context, shopId, notice);
					else if (notice.Status == 1)
						UIHelper.showPropertyNoticeInfo(context, notice);
				}
			});
			break;
		}
		lv.setOnCreateContextMenuListener(this);
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			PageResult<ShopMessage> pageResult = appContext.getShopMessage(
					shopId, pageIndex, pageSize, isRefresh, status, 1);
			// A failed result and an exception both give -1, shown as a load error; otherwise what
			// is the page's item count.
			msg.what = pageResult.isSuccess() ? pageResult.getDatas().size()
					: -1;
			msg.obj = pageResult;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.property_manage);
		// Adds a single item in group 0 whose id and title are both R.string.delete_message,
		// matched in onContextItemSelected.
		menu.add(0, R.string.delete_message, 0, R.string.delete_message);
	}

	/**
	 * Every tab of the pager receives the item until one returns true: only the visible tab handles it.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		if (!getUserVisibleHint())
			return super.onContextItemSelected(item);
		// info.id is the long-pressed row's adapter id, passed on as the message id.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.string.delete_message:
			deleteMessage(info.id);
			break;
		}
		return true;
	}

	private void deleteMessage(final long messageId) {
		// Created on the calling thread, so the toast and reload run there; -1 means the call
		// threw.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(context, R.string.operate_fail);
					return;
				}
				NoDataResult result = (NoDataResult) msg.obj;
				ToastUtils.show(context, result.getMessage());
				if (result.isSuccess()) {
					loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// The server call takes a list of ids as strings, so the single id is wrapped
					// in one.
					List<String> itemIds = new ArrayList<>();
					itemIds.add(String.valueOf(messageId));
					msg.obj = appContext.deleteMessage(itemIds, shopId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
