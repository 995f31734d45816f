/*
 * Previews a product's web page and then publishes it. The product comes in the intent.
 * saveProduct checks its fields and saves it on a worker thread; on success its Handler stores the
 * server's copy and calls publish. publish submits that product's Id in a second background call
 * and, on success, opens the shop's product list. back returns to the editor with the product as
 * it is.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.ProgressWebView;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

/**
 * 商品预览
 *
 */
public class ProductPreview extends BaseActivity {

	/**
	 * After a save this holds the server's copy, so publish sends the Id the server returned
	 * rather than the one from the intent.
	 */
	private Product product;
	private String url;
	@InjectView(R.id.wbWeb) ProgressWebView wvWeb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_product_preview);
		ButterKnife.inject(this);
		product = (Product) getIntent().getSerializableExtra("product");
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
		try {
			// The product's Id goes in the productId query parameter. A null product throws here
			// and is caught, leaving the page blank.
			url = AppConfig.SERVER_API + "/pointproduct/pointproductdetail?productId="+product.Id;
			wvWeb.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit_ad_5_preview, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.actionPublish:
			saveProduct();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Lets a view close the screen; any exception from finish is logged instead of raised.
	 */
	public void finish(View view) {
		try {
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.btnBack)
	public void back() {
		UIHelper.showProductEdit1(this, product.ShopId, product);
	}
	
	/**
	 * 验证数据
	 */
	private boolean validate() {
		// The checks run in order and only the first failure is shown. A product with an empty
		// name and zero points only gets the name message.
		boolean ret = false;
		if(StringUtils.isEmpty(product.Name)){
			ToastUtils.show(this, R.string.product_input_title);
		} else if(product.Points < 1) {
			ToastUtils.show(this, R.string.change_evdedor);
		} else if(product.OriginalPrice < 1) {
			ToastUtils.show(this, R.string.input_price);
		}
		else if(!product.NotLimited && product.Inventory < 1) {
			ToastUtils.show(this, R.string.input_inventory);
		}else {
			ret = true;
		}
		return ret;
	}
	
	@OnClick(R.id.btnPublish)
	public void saveProduct() {
		if(!this.validate()) return;
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// The dialog is dismissed before the result is read, so it closes on failure as
				// well.
				dialog.dismiss();
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductPreview.this, R.string.operate_fail);
				} else {
					SingleResult<Product> result = (SingleResult<Product>) msg.obj;
					if(!result.isSuccess()){
						UIHelper.ToastMessage(ProductPreview.this, result.getMessage());
					}else{
						// publish must run after this assignment, since it reads Id and ShopId
						// from the saved copy.
						product = result.getData();
						publish();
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
	
	/**
	 * This runs only from the save handler after a successful save, and shows no progress dialog
	 * of its own.
	 */
	private void publish() {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// -1 means the submit call threw. Otherwise the server's message is shown whether
				// or not it succeeded, and only success moves on to the product list.
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductPreview.this, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					UIHelper.ToastMessage(ProductPreview.this, result.getMessage());
					if(result.isSuccess()){
						UIHelper.showMyProducts(ProductPreview.this, product.ShopId);
					}
				}
			}
		};
		
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.submitProductApply(product.Id, 2);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
