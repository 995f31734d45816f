/*
 * Shows one shop notice passed in the launching intent and lets the user copy it into a new
 * notice. onCreate fills the text views at once, then two background threads fetch the shop and
 * the image attachments. Each thread posts its result to a Handler that updates the views on the
 * main thread.
 */
package info.evdedor.jimaoshop.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.ImageViewPagerAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.CommonImageAttachment;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.models.ShopMessage;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.Date;

public class PropertyNoticeDetail extends BaseActivity {
	@InjectView(R.id.btnCopy)
	Button btnCopy;

	@InjectView(R.id.tvnoticetitle)
	TextView noticeTitle;
	@InjectView(R.id.indicator)
	CirclePageIndicator imagesIndicator;
	@InjectView(R.id.pager)
	ViewPager imagesHolder;
	@InjectView(R.id.tvreleasdate)
	TextView releaseDate;
	@InjectView(R.id.layImage)
	LinearLayout layImage;
	@InjectView(R.id.tvname)
	TextView name;
	@InjectView(R.id.tvproertyame)
	TextView noticename;
	@InjectView(R.id.tvdate)
	TextView date;
	@InjectView(R.id.tvcontent)
	TextView content;
	ImageViewPagerAdapter imagesAdapter;

	private ShopMessage shopMessage;
	private BitmapManager bitMng;
	private Shop shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_notice_info);
		ButterKnife.inject(this);

		shopMessage = (ShopMessage) this.getIntent().getSerializableExtra( "shopMessage");
		bitMng = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail));
		// This only starts the fetch; the shop name fields stay empty until the handler in
		// loadShop runs.
		loadShop(shopMessage.ShopId, true);
		initViews();
		// An Id of 0 or less gets no image request, so layImage keeps its layout's default
		// visibility.
		if (shopMessage.Id > 0) loadImages(shopMessage.Id);
	}

	private void initViews() {
		if (shopMessage != null) {
			noticeTitle.setText(shopMessage.MessageTitle);
			// The same Date is shown twice: with the time in releaseDate, and as the date alone in
			// date.
			releaseDate.setText(StringUtils.timeFormat(shopMessage.Date, "yyyy-MM-dd HH:mm"));
			content.setText(shopMessage.Content);
			date.setText(StringUtils.timeFormat(shopMessage.Date, "yyyy-MM-dd"));
		}
	}

	@Override    
	public boolean onCreateOptionsMenu(Menu menu) { 
	     getMenuInflater().inflate(R.menu.message_copy, menu);
	     return super.onCreateOptionsMenu(menu);
	}
	
	@Override    
	public boolean onOptionsItemSelected(MenuItem item) { 
	    boolean handled = false;    
	     switch (item.getItemId()) { 
	     	case R.id.actionCopy:
	     		copyNotice();
	     		handled = true;
	     		break;
	     	default:
	     		handled = super.onOptionsItemSelected(item);
	     } 
	     
	     return handled;     
	}
	
	@OnClick(R.id.btnCopy)
	public void copyNotice(){
		// These fields change on the held object itself, so the edit screen receives the copy with
		// Id 0, IsDraft false, Status 2 and the current time.
		shopMessage.Id = 0;
		shopMessage.IsDraft = false;
		shopMessage.Status = 2;
		shopMessage.Date = new Date();
		PreviewNotice();
	}
	public void PreviewNotice(){
		UIHelper.showPropertyNoticeEdit(this, shopMessage.ShopId, shopMessage);
    }
	private void loadImages(final long shopMessageId) {
		// The Handler is created on the main thread from onCreate, so handleMessage runs there and
		// may touch views; the worker thread below only builds the Message.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// A what of -1 marks an exception in the fetch; that case is dropped silently,
				// leaving the image area as laid out.
				if (msg.what != -1) {
					ListResult<CommonImageAttachment> datas = (ListResult<CommonImageAttachment>) msg.obj;
					// A failed result, a null list or an empty list all hide the image area
					// instead of showing an empty pager.
					if (datas.isSuccess() && datas.getDatas() != null && datas.getDatas().size() != 0) {
						imagesAdapter = new ImageViewPagerAdapter(PropertyNoticeDetail.this,
								getSupportFragmentManager(), bitMng, datas.getDatas());
						imagesHolder.setAdapter(imagesAdapter);
						// The indicator is bound after the adapter is set, because setViewPager
						// needs the pager to already have an adapter.
						imagesIndicator.setViewPager(imagesHolder);
					} else {
						layImage.setVisibility(View.GONE);
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.getImageAttachments("ShopMessage", shopMessageId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void loadShop(final long shopId, final boolean refresh) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// An exception during GetShop shows a generic load error; a result that reports
				// failure shows its own message.
				if (msg.what == -1) {
					ToastUtils.show(PropertyNoticeDetail.this, R.string.load_error);
				} else {
					SingleResult<Shop> result = (SingleResult<Shop>) msg.obj;
					if (!result.isSuccess()) {
						ToastUtils.show(PropertyNoticeDetail.this, result.getMessage());
					} else {
						shop = result.getData();
						// The name is also stored in shopMessage so it travels with the object to
						// the edit screen when copied.
						shopMessage.ShopName = shop.Name;
						noticename.setText(shopMessage.ShopName);
						name.setText(shopMessage.ShopName);
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.GetShop(shopId, refresh);
				} catch (Exception e) {
					msg.what = -1;
					// The exception is attached, but handleMessage only checks what.
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
