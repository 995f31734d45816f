/*
 * Shows one shop's details, reading the shop id from the launching intent and, when it is nonzero,
 * starting three background loads: the shop header, its price items and its customer evaluations.
 * Each load runs on its own thread and posts a Message to a Handler made on the UI thread, whose
 * handleMessage fills the views or shows a toast. A pull-to-refresh gesture repeats only the
 * shop-header load. Both lists show at most three entries, and tapping their headers opens the
 * full lists through UIHelper.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.CustomerCommentListItemAdapter;
import info.evdedor.jimaoshop.adapters.PriceItemListItemAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.Evaluation;
import info.evdedor.sdk.models.PriceItem;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * The view fields below are filled by ButterKnife in onCreate and must not be read before that
 * call.
 */
public class ShopDetail extends BaseActivity implements
		OnRefreshListener {
	@InjectView(R.id.rbLevel)
	RatingBar ratingBar;
	@InjectView(R.id.tvShopName)
	TextView tvShopName;
	@InjectView(R.id.tvSoldCount)
	TextView tvSoldCount;
	@InjectView(R.id.tvArriveTime)
	TextView tvArriveTime;
	@InjectView(R.id.tvWorkTime)
	TextView tvWorkTime;
	@InjectView(R.id.tvArriveRemark)
	TextView tvArriveRemark;
	@InjectView(R.id.tvPhotoCount)
	TextView tvPhotoCount;
	@InjectView(R.id.ivShopLogo)
	ImageView ivShopLogo;
	@InjectView(R.id.tvAddress)
	TextView tvAddress;
	@InjectView(R.id.tvPhone)
	TextView tvPhone;
	@InjectView(R.id.lvPriceItems)
	ListView lvPriceItems;
	@InjectView(R.id.lvCommentsItem)
	ListView lvCommentsItem;
	@InjectView(R.id.ptr_layout)
	PullToRefreshLayout ptrLayout;
	/**
	 * Stays 0 when no extra was passed; then nothing loads, and the click handlers still pass 0
	 * on.
	 */
	private long shopId;
	/**
	 * Typed as Object to match the adapters; each list holds at most three items after a load.
	 */
	private List<Object> priceItems = new ArrayList<Object>();
	private List<Object> evaluationItems = new ArrayList<Object>();
	BaseAdapter priceItemAdapter;
	BaseAdapter evaluationAdapter;
	/**
	 * Used only for the shop logo; the comment adapter gets a separate BitmapManager of its own.
	 */
	private BitmapManager bitmapMng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		// Must follow setContentView, because the injected views are looked up in that layout.
		ButterKnife.inject(this);
		bitmapMng = new BitmapManager(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.thumbnail));

		ActionBarPullToRefresh.from(this).allChildrenArePullable()
				.listener(this).setup(ptrLayout);
                
		Intent intent = this.getIntent();
		// Defaults to 0 when the intent carries no "shopId" extra.
		shopId = intent.getLongExtra("shopId", 0);
		if (shopId != 0) {
			loadShop(shopId);
			// The adapter wraps priceItems itself, and the loader clears and refills that same
			// list in place, so the field must never be reassigned.
			priceItemAdapter = new PriceItemListItemAdapter(this,priceItems);
			lvPriceItems.setAdapter(priceItemAdapter);
			// The load is asynchronous, so the notify on the next line redraws a still-empty list;
			// the handler notifies again once data arrives.
			loadPriceItem(shopId);
			priceItemAdapter.notifyDataSetChanged();
			evaluationAdapter = new CustomerCommentListItemAdapter(this,evaluationItems
					,new BitmapManager(BitmapFactory.decodeResource(
							this.getResources(), R.drawable.thumbnail)));
			lvCommentsItem.setAdapter(evaluationAdapter);
			loadEvaluationItem(shopId);
			evaluationAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.btnClaim)
	public void toClaim() {
		UIHelper.showClaimShop(this, shopId);
	}
	@OnClick(R.id.btnCoorect)
	public void toCoorect() {
		ToastUtils.show(this, R.string.please_wait);
	}

	@OnClick(R.id.tvPriceItems)
	public void showPriceItemList() {
		UIHelper.showManagePriceItemListActivity(this, shopId, false);
	}

	@OnClick(R.id.tvComments)
	public void showEvaluationItemList() {
		UIHelper.showMyCommentList(this, shopId);
	}

	@Override
	public void onRefreshStarted(View view) {
		loadShop(shopId);
	}

	private void loadShop(final long shopId) {
		// Cancelable by the user, but the handler below still calls dismiss when the thread
		// finishes.
		final ProgressDialog dialog = ProgressDialog.show(this, null,
				"店铺信息加载中…", false, true);
		// Created on the calling UI thread, so handleMessage runs there and may touch views.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				// Clears the pull indicator on every outcome, including loads started from
				// onCreate.
				ptrLayout.setRefreshComplete();
				// -1 marks an exception in the worker; any other value means obj holds a
				// SingleResult.
				if (msg.what == -1) {
					ToastUtils.show(ShopDetail.this, R.string.load_error);
				} else {
					SingleResult<Shop> result = (SingleResult<Shop>) msg.obj;
					if (!result.isSuccess())
						ToastUtils.show(ShopDetail.this, result.getMessage());
					else {
						initShopViews(result.getData());
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.GetShop(shopId, true);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void initShopViews(final Shop shop) {
		if (shop != null) {
			tvShopName.setText(shop.Name);
			ratingBar.setRating(shop.Rating);
			tvWorkTime.setText(shop.WorkTime);
			tvSoldCount.setText(getString(R.string.sold_count, shop.SoldCount));
			tvArriveTime.setText(shop.ArriveTime);
			tvArriveRemark.setText(shop.ArriveRemark);
			// With an empty logo URL nothing is requested and the image view keeps its layout
			// drawable.
			if (!StringUtils.isEmpty(shop.LogoUrlP160)) {
				bitmapMng
						.loadBitmap(
								AppConfig.SERVER_API + shop.LogoUrlP160,
								ivShopLogo,
								true, 5.0f);
			}
			tvPhotoCount.setText(String.valueOf(shop.BannerCount));
			tvAddress.setText(shop.Address);
			// The address becomes tappable only when it is non-empty and the coordinates pass the
			// lat/lng check.
			if (!StringUtils.isEmpty(shop.Address) && shop.Coordinate != null
					&& RegexUtils.checkLatLng(shop.Coordinate.Latitude, shop.Coordinate.Longitude)) {
				tvAddress.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.showMap(ShopDetail.this,
								shop.Coordinate.Latitude,
								shop.Coordinate.Longitude, shop.Address);
					}
				});
			}

			// Only the first service number is shown and dialed; with none, the phone view is left
			// as laid out.
			if (shop.ServiceTelphones != null && shop.ServiceTelphones.size() > 0)
			{
				final String number = shop.ServiceTelphones.get(0);
				tvPhone.setText(number);
				tvPhone.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						UIHelper.startDialer(ShopDetail.this, number);						
					}});
			}
		}
	}

	// 按照配置价格，查询某个店铺下的配置价格信息
	private void loadPriceItem(final long shopId) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == -1) {
					ToastUtils.show(ShopDetail.this, R.string.load_error);
				} else {
					@SuppressWarnings("unchecked")
					PageResult<PriceItem> result = (PageResult<PriceItem>) msg.obj;
					if (!result.isSuccess())
						ToastUtils.show(ShopDetail.this, result.getMessage());
					else {
						// Clearing before refilling keeps the adapter's shared list from growing
						// across loads.
						priceItems.clear();
						if (result.getDatas() != null
								&& result.getDatas().size() > 0) {
							// Keeps the first three entries: five results give items 0, 1 and 2,
							// while two results are both added.
							if (result.getDatas().size() >= 3) {
								priceItems.add(result.getDatas().get(0));
								priceItems.add(result.getDatas().get(1));
								priceItems.add(result.getDatas().get(2));
							} else {
								priceItems.addAll(result.getDatas());
							}
						}
						priceItemAdapter.notifyDataSetChanged();
					}
				}

			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					PageResult<PriceItem> result = appContext.getPriceItems(
							shopId, pageIndex, pageSize, false);
					// Sets what to the page size on success or 0 on failure; the handler only
					// tests for -1, so either goes to the result branch.
					msg.what = result.isSuccess() ? result.getDatas().size()
							: 0;
					msg.obj = result;
				} catch (Exception e) {
					// obj stays null here, which is fine because the handler reads obj only when
					// what is not -1.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Same pattern as loadPriceItem, applied to evaluations, with no progress dialog and no effect
	 * on the pull indicator.
	 */
	private void loadEvaluationItem(final long shopId) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				if (msg.what == -1) {
					ToastUtils.show(ShopDetail.this, R.string.load_error);
				} else {
					@SuppressWarnings("unchecked")
					PageResult<Evaluation> result = (PageResult<Evaluation>) msg.obj;
					if (!result.isSuccess())
						ToastUtils.show(ShopDetail.this, result.getMessage());
					else {
						evaluationItems.clear();
						if (result.getDatas() != null
								&& result.getDatas().size() > 0) {
							// Caps the list at three, as in loadPriceItem; for example, four
							// results give items 0, 1 and 2.
							if (result.getDatas().size() >= 3) {
								evaluationItems.add(result.getDatas().get(0));
								evaluationItems.add(result.getDatas().get(1));
								evaluationItems.add(result.getDatas().get(2));
							} else {
								evaluationItems.addAll(result.getDatas());
							}
						}
						evaluationAdapter.notifyDataSetChanged();
					}
				}

			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// Passes the same paging values as the price load, plus 0 and an empty string
					// as extra filters.
					PageResult<Evaluation> result = appContext.getEvaluations(
							shopId, pageIndex, pageSize, false, 0, "");
					msg.what = result.isSuccess() ? result.getDatas().size()
							: 0;
					msg.obj = result;
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

}
