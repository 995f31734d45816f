/*
 * Lists a shop's activities, filtered by shop id, activity status and bill status, and lets the
 * user act on them. The filters travel in the fragment's arguments and are read back in onCreate.
 * onStart then binds the adapter, picks a context menu from the two statuses and loads page 1.
 * Each long-press action (delete draft, take off shelves, publish) runs one server call on a
 * worker thread and posts the reply to a Handler that shows a toast. A tap opens the editor or the
 * detail screen, chosen by the tapped item's own bill status.
 */
package info.evdedor.jimaoshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.ShopActivityListItemAdapter;
import info.evdedor.jimaoshop.contextmenus.DraftActivityListMenu;
import info.evdedor.jimaoshop.contextmenus.PublishedActivityListMenu;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;

public class ShopActivityListPager extends BaseListPager implements
		AdapterView.OnItemClickListener {
	private long shopId;
	/**
	 * Together with billStatus, sent as filters in getDataInNewThread and also used by onStart to
	 * choose the context menu.
	 */
	private int activityStatus;
	private int billStatus;
	private Context context;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public ShopActivityListPager() {
	}

	/**
	 * Stores the filters in the argument bundle instead of fields, so they survive when the
	 * framework re-creates the fragment.
	 */
	public ShopActivityListPager(Context context,long shopId,int activityStatus,int billStatus) {
		Bundle args = new Bundle();
		args.putLong("shopId", shopId);
		args.putInt("activityStatus", activityStatus);
		args.putInt("billStatus", billStatus);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to be set, either by the filtering constructor or by a restore; the
		// reads below depend on getArguments() being non-null.
		context = getActivity();
		shopId = getArguments().getLong("shopId");
		activityStatus = getArguments().getInt("activityStatus");
		billStatus = getArguments().getInt("billStatus");
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter = new ShopActivityListItemAdapter(getActivity(), items);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		// Bill status 0 gets the draft menu and falls out to the load below. Bill status 1 with
		// activity status 2 gets the published menu. Any other combination gets no menu. Every
		// path loads page 1 exactly once with INIT: for example, billStatus 1 with activityStatus
		// 5 loads in the default branch and then returns.
		switch (billStatus) {
		case 0:
			lv.setOnCreateContextMenuListener(new DraftActivityListMenu());
			break;
		case 1:
			switch (activityStatus) {
			case 2:
				lv.setOnCreateContextMenuListener(new PublishedActivityListMenu());
				loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
				break;
			default:
				loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
				break;
			}
			// Returning here stops the load at the end from running a second time for bill status
			// 1.
			return;
		}

		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	private void setOffShelves(final long adId) {
		// Built on the calling thread, the UI thread when reached from onContextItemSelected, so
		// handleMessage can show toasts there. A what of -1 marks an exception; any other value
		// means obj holds the NoDataResult.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(context, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					UIHelper.ToastMessage(context, result.getMessage());
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.OffShelfActivity(adId);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				// Exactly one message is sent per call, whether the request succeeded or threw.
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void publish(final long adId) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(context, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					UIHelper.ToastMessage(context, result.getMessage());
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.submitPublishApply(adId);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void deleteActivityDraft(final long acId) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(context, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					UIHelper.ToastMessage(context, result.getMessage());
					// Unlike the other two actions, any received reply reloads page 1 with
					// REFRESH, whatever the result's own success flag says.
					loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.deleteActivityDraft(acId);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			PageResult<ShopActivity> pageResult = appContext
					.getActivityList(shopId, activityStatus, billStatus,
							pageIndex, pageSize, isRefresh);
			// A positive what is the number of rows received. 0 means the server returned nothing,
			// and -1 means it reported failure or the request threw.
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
	public boolean onContextItemSelected(MenuItem item) {
		// Android offers a context item to every fragment until one returns true, so items from
		// other menu groups, and those of the pager's other (not visible) pages, are passed on.
		if (item.getGroupId() != R.id.context_menu_group_activity_list || !getUserVisibleHint()) {
			return super.onContextItemSelected(item);
		}

		// menuInfo.id is the adapter id of the long-pressed row and is passed on as the activity
		// id for each action.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.string.delete:
			deleteActivityDraft(menuInfo.id);
			break;
		case R.string.set_off_shelves:
			setOffShelves(menuInfo.id);
			break;
		case R.string.publish:
			publish(menuInfo.id);
			break;
		default:
			return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only ordinary item rows get past these checks and reach the tag cast below.
		if (position == 0 || id == 0
				|| view == lvFoot) {
			return;
		}

		ShopActivity item = (ShopActivity) view.getTag();
		// Routing follows the item's BillsStatus, not the pager's filter. A value of 0 opens the
		// editor with the item's Column, 1 and 2 open the detail view, and any other value does
		// nothing.
		switch (item.BillsStatus) {
		case 0:
			UIHelper.showEditActivityInfo(context, shopId, item.Column, item);
			break;
		case 1:
		case 2:
			UIHelper.showShopActivityDetail(context, item);
			break;
		default:
			break;
		}
	}
	
}
