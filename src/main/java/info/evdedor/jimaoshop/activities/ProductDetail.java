/*
 * Shows a product's web page and offers actions on it. onCreate takes the Product passed in the
 * intent, enables JavaScript, hands http download links to an outside viewer and loads the page
 * for the product's Id. Pulling down reloads the page. The buttons open the shop's points or
 * exchange-record screens, or copy the product into the editor, and all of them read the product
 * field. saveAndPublish replaces that field with the server's copy after a successful save.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.view.View;
import android.webkit.DownloadListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.ProgressWebView;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.results.SingleResult;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 商品详情
 *
 */
public class ProductDetail extends BaseActivity implements OnRefreshListener {

	@InjectView(R.id.wbWeb) ProgressWebView wvWeb;
	@InjectView(R.id.ptr_layout) PullToRefreshLayout ptrLayout;
	/**
	 * This is set from the intent in onCreate. Every button handler reads ShopId from it, so a
	 * missing extra makes those handlers throw.
	 */
	private Product product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		ButterKnife.inject(this);
		ActionBarPullToRefresh.from(this)
		.allChildrenArePullable()
		.listener(this)
		.setup(ptrLayout);
		product = (Product) getIntent().getSerializableExtra("product");
		// This assigns the same view that injection already set, found again by the same id.
		wvWeb = (ProgressWebView) findViewById(R.id.wbWeb);
		wvWeb.getSettings().setJavaScriptEnabled(true);
		wvWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            	if(url == null) return;
            	if (url.startsWith("http://")) {
            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            	}
            }
		});
		// A missing product extra makes product.Id throw here. The catch only logs it, so the page
		// stays empty.
		try {
			wvWeb.loadUrl("http://m.shop.example/Product/" + product.Id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves product through appContext on a worker thread. The main-thread Handler made here
	 * dismisses the dialog and shows the server's message. On success it keeps the returned
	 * product in place of the old one.
	 */
	public void saveAndPublish() {
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				// -1 marks an exception in the worker. The exception travels in obj but is only
				// used to pick the failure toast.
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductDetail.this, R.string.operate_fail);
				} else {
					SingleResult<Product> result = (SingleResult<Product>) msg.obj;
					UIHelper.ToastMessage(ProductDetail.this, result.getMessage());
					if(result.isSuccess()){
						product = result.getData();
					}
				}
			}
		};
		
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.saveProduct(product);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@OnClick(R.id.btnpointorder)
	public void showExchangRecords() {
		UIHelper.showExchangRecords(this, product.ShopId);
	}

	@OnClick(R.id.btnpointaccount)
	public void showPoint() {
		UIHelper.showPoint(this, product.ShopId);
	}
	
	@OnClick(R.id.btnCorp)
	public void copyProduct () {
		// tempProduct is a copy of product (through a parcel), so clearing Id, CreateTime and
		// Status below leaves this screen's product as it is.
		Parcel parcel = Parcel.obtain();
		parcel.writeSerializable(product);
		parcel.setDataPosition(0);
		Product tempProduct = (Product) parcel.readSerializable();
		parcel.recycle();
		tempProduct.Id = 0;
		tempProduct.CreateTime = null;
		tempProduct.Status = 0;
		UIHelper.showProductEdit1(this, product.ShopId, tempProduct);
		
	}
	
	

	@Override
	public void onRefreshStarted(View view) {
		// reload returns at once while the page loads on its own. The refresh indicator is
		// therefore closed right away, not when the page finishes.
		wvWeb.reload();
		ptrLayout.setRefreshComplete();
	}
}
