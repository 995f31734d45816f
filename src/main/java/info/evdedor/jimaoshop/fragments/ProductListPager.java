/*
 * Lists one shop's products of a given status as a tab of the paged list and lets the user act on
 * them. Status and shop id travel in the fragment arguments; onStart installs the adapter, the
 * click listener and a context menu chosen by status, then loads page 1. Context menu choices
 * start a background call (publish, take off shelves, delete) or open the inventory screen, and
 * each call toasts the server message and reloads page 1 on success.
 */
package info.evdedor.jimaoshop.fragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.PointProductListItemAdapter;
import info.evdedor.jimaoshop.contextmenus.DraftProductListMenu;
import info.evdedor.jimaoshop.contextmenus.PublishedProductListMenu;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;

public class ProductListPager extends BaseListPager implements
		AdapterView.OnItemClickListener {

	private long shopId;
	private int status;

	/**
	 * Activity captured in onCreate, used for toasts and screen launches.
	 */
	private Context context;

	/** The framework re-creates the pager through this after a restart; the filters come back from its arguments. */
	public ProductListPager() {
	}

	public ProductListPager(Context context, int status, long shopId) {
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

		// The BitmapManager gets the thumbnail drawable as its placeholder image.
		adapter = new PointProductListItemAdapter(getActivity(), items,
				appContext, new BitmapManager(BitmapFactory.decodeResource(
						getResources(), R.drawable.thumbnail)));
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		// 0: draft products, 1: published products
		switch (status) {
		// Statuses other than 0 and 1 register no context menu.
		case 0:
			lv.setOnCreateContextMenuListener(new DraftProductListMenu());
			break;
		case 1:
			lv.setOnCreateContextMenuListener(new PublishedProductListMenu());
			break;
		}
		loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	protected void getDataInNewThread(Message msg, boolean isRefresh,
			int pageIndex) {
		try {
			PageResult<Product> pageResult = appContext.getProductList(shopId,
					pageIndex, pageSize, isRefresh, status);
			// A failed result and an exception both give -1, shown by the base handler as a load
			// error; otherwise what is the page's item count.
			msg.what = pageResult.isSuccess() ? pageResult.getDatas().size()
					: -1;
			msg.obj = pageResult;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		// Context item callbacks reach every fragment in the activity, and all three tabs share this
		// menu group, so only the visible tab handles it.
		if (item.getGroupId() != R.id.context_menu_group_product_list || !getUserVisibleHint())
			return super.onContextItemSelected(item);
		// info.id is the adapter's row id for the long-pressed row and is passed on as the product
		// id.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.string.set_off_shelves:
			OffShelves(info.id);
			break;
		case R.string.publish:
			publish(info.id);
			break;
		case R.string.apply_add_inventory:
			// The last argument is 0 for apply_add_inventory and 1 for apply_jian_inventory.
			UIHelper.showChangeInventory(context, shopId, info.id, 0);
			break;
		case R.string.apply_jian_inventory:
			UIHelper.showChangeInventory(context, shopId, info.id, 1);
			break;
		case R.string.delete_product:
			deleteProduct(info.id);
			break;
		default:
			return super.onContextItemSelected(item);
		}
		// Returning true ends the dispatch, so no other fragment sees the item.
		return true;
	}

	/**
	 * A thrown error shows a generic failure; otherwise the server message is shown whether or not
	 * it succeeded, and a success reloads the list.
	 */
	private void deleteProduct(final long ppId) {
		// Created on the calling thread, so the toast and reload run there; what is 0 with the
		// NoDataResult in obj, or -1 after an exception.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(context, R.string.operate_fail);
					return;
				}
				NoDataResult result = (NoDataResult) msg.obj;
				UIHelper.ToastMessage(context, result.getMessage());
				if (result.isSuccess())
					loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// what 0 only marks that the call returned; the handler reads success from the
					// result itself.
					msg.what = 0;
					msg.obj = appContext.deleteProduct(ppId, shopId);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Submits the product with submitProductApply(ppId, 1) and reports like deleteProduct.
	 */
	private void publish(final long ppId) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(context, R.string.operate_fail);
					return;
				}
				NoDataResult result = (NoDataResult) msg.obj;
				UIHelper.ToastMessage(context, result.getMessage());
				if (result.isSuccess())
					loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.submitProductApply(ppId, 1);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Results are reported the same way as in deleteProduct.
	 */
	private void OffShelves(final long ppId) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(context, R.string.operate_fail);
					return;
				}
				NoDataResult result = (NoDataResult) msg.obj;
				UIHelper.ToastMessage(context, result.getMessage());
				if (result.isSuccess())
					loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.productSoldOut(ppId);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips position 0, rows whose id is 0 and the footer; other rows carry their Product as
		// the view's tag.
		if (position == 0 || id == 0 || view == lvFoot)
			return;
		Product product = (Product) view.getTag();
		// A status 0 product, a draft per the menu switch, opens the editor; any other opens the
		// product info screen.
		if (product.Status == 0)
			UIHelper.showProductEdit1(context, shopId, product);
		else
			UIHelper.productInfo(context, product);
	}
}
