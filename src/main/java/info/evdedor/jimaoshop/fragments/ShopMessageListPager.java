/*
 * Lists a shop's messages, optionally filtered by status, and lets the user delete one through a
 * long-press menu. The status travels as a serializable Integer so that a null value survives the
 * argument bundle. A null status is passed to getShopMessage unchanged and also leaves rows
 * without a tap action. The fragment builds its own context menu, and a deletion runs on a worker
 * thread whose reply reloads page 1 only when the server reports success.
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

public class ShopMessageListPager extends BaseListPager {
	/**
	 * May be null; when it is, onStart installs no row click listener.
	 */
	private Integer status;
	private long shopId;
	private Context context;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public ShopMessageListPager() {
	}

	public ShopMessageListPager(Context context, Integer status, long shopId) {
		Bundle args = new Bundle();
		// putSerializable is used instead of putInt because a null Integer cannot be unboxed for
		// putInt.
		args.putSerializable("status", status);
		args.putLong("shopId", shopId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Reads back the same Integer, which may be null.
		status = (Integer) getArguments().getSerializable("status");
		shopId = getArguments().getLong("shopId");
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter = new ShopMessageListItemAdapter(getActivity(), items);
		lv.setAdapter(adapter);

		if (status != null) {
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position == 0 || id == 0
							|| view == lvFoot) {
						return;
					}

					ShopMessage shopMessage = (ShopMessage) view.getTag();
					// Status 2 opens the publish screen with the shop id, status 1 opens the
					// message info screen, and any other status does nothing.
					if (shopMessage.Status == 2) {
						UIHelper.showMessagePublish(context, shopId,
								shopMessage);
					} else if (shopMessage.Status == 1) {
						UIHelper.showMessageInfo(context, shopMessage);
					}
				}
			});
		}

		// The fragment is its own menu listener, so onCreateContextMenu below builds the menu for
		// every long-pressed row.
		lv.setOnCreateContextMenuListener(this);
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			PageResult<ShopMessage> pageResult = appContext.getShopMessage(
					shopId, pageIndex, pageSize, isRefresh, status, 0);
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
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.shop_message);
		// The item id and the title are the same string resource, and onContextItemSelected
		// matches on that id.
		menu.add(0, R.string.delete_message, 0, R.string.delete_message);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every tab of the pager receives the item until one returns true: only the visible tab handles it.
		if (!getUserVisibleHint())
			return super.onContextItemSelected(item);
		// menuInfo.id is the adapter id of the long-pressed row and becomes the id of the message
		// to delete.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.string.delete_message:
			deleteMessage(menuInfo.id);
			break;
		}

		return true;
	}

	private void deleteMessage(final long messageId) {
		// Bound to the calling UI thread, so the toasts and the reload run there.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(context, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					ToastUtils.show(context, result.getMessage());
					// The list reloads only when the server reports success; a failed result just
					// shows its message.
					if (result.isSuccess()) {
						loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					List<String> itemIds = new ArrayList<String>();
					// The server call takes a list of string ids, so the single id is wrapped; for
					// example, 42 becomes ["42"].
					itemIds.add(String.valueOf(messageId));
					msg.obj = appContext.deleteMessage(itemIds, shopId);
				} catch (Exception e) {
					// obj stays null here, which is harmless because the handler reads obj only
					// when what is not -1.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
