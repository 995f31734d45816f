/*
 * Shows a read-only preview of a shop notice passed in the intent and lets the user publish it or
 * go back to editing. onCreate binds views, fills the text fields from the ShopMessage and, for a
 * message that already has an id, loads its image attachments. Both publishing and image loading
 * call appContext on a plain worker thread and pass the result, or a failure flag of -1 in
 * msg.what, to a Handler built on the UI thread, which updates views. shopMessage is shared state:
 * it is read by every action and replaced by the server's copy after a successful publish.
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
import info.evdedor.sdk.models.ShopMessage;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.Date;

public class PropertyNoticePreview extends BaseActivity {
	@InjectView(R.id.tvnoticetitle)
	TextView noticeTitle;
	@InjectView(R.id.btnRelease)
	Button btnRelease;
	@InjectView(R.id.tvproertyame)
	TextView noticename;
	@InjectView(R.id.pager)
	ViewPager imagesHolder;
	@InjectView(R.id.tvreleasdate)
	TextView releaseDate;
	@InjectView(R.id.tvdate)
	TextView date;
	@InjectView(R.id.tvname)
	TextView name;
	@InjectView(R.id.layImage)
	LinearLayout layImage;
	@InjectView(R.id.tvcontent)
	TextView content;
	@InjectView(R.id.indicator)
	CirclePageIndicator imagesIndicator;

	private BitmapManager bitMng;
	ImageViewPagerAdapter imagesAdapter;
	/**
	 * Set from the "shopMessage" intent extra in onCreate, then replaced by the saved copy when
	 * publishing succeeds.
	 */
	private ShopMessage shopMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_notice_preview);
		ButterKnife.inject(this);
		shopMessage = (ShopMessage) getIntent().getSerializableExtra("shopMessage");
		// The image adapter receives this manager, which is built from the thumbnail drawable.
		bitMng = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail));
		initViews();
		// Images are requested only for a positive id; a message with id 0 shows no image area
		// from here.
		if (shopMessage.Id > 0) {
			loadImages(shopMessage.Id);
		}
	}

	/**
	 * The same date feeds two labels in different formats, one with time to the minute
	 * ("yyyy-MM-dd HH:mm") and one with the day only ("yyyy-MM-dd").
	 */
	private void initViews() {
		if (shopMessage != null) {
			noticeTitle.setText(shopMessage.MessageTitle);
			noticename.setText(shopMessage.ShopName);
			releaseDate.setText(StringUtils.timeFormat(shopMessage.Date, "yyyy-MM-dd HH:mm"));
			content.setText(shopMessage.Content);
			name.setText(shopMessage.ShopName);
			date.setText(StringUtils.timeFormat(shopMessage.Date, "yyyy-MM-dd"));
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.message_publish, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The publish menu item runs the same path as the release button.
		case R.id.actionPublish:
			SaveReleaseNotice();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@OnClick(R.id.btnback)
	public void PreviewNotice(){
		UIHelper.showPropertyNoticeEdit(PropertyNoticePreview.this, shopMessage.ShopId, shopMessage);
	}
	/**
	 * Only the title is checked; an empty title shows a toast and returns false, so nothing is
	 * sent.
	 */
	private boolean validate() {
		boolean hasTitle = false;
		if (StringUtils.isEmpty(shopMessage.MessageTitle)) {
			ToastUtils.show(this, R.string.property_notice);
		} else {
			hasTitle = true;
		}
		return  hasTitle;
	}
	@OnClick(R.id.btnRelease)
	public void SaveReleaseNotice() {
		if (validate()) {
			// Date and status are set on the shared message before the request, so they stay
			// changed even when the save fails.
			shopMessage.Date = new Date();
			shopMessage.Status = 1;
			// Built on the calling UI thread so handleMessage can touch views and show toasts;
			// msg.what -1 marks an exception from the worker.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == -1) {
						UIHelper.ToastMessage(PropertyNoticePreview.this, R.string.operate_fail);
					} else {
						SingleResult<ShopMessage> result = (SingleResult<ShopMessage>) msg.obj;
						// The server message is shown whether or not the save succeeded; only
						// success moves on to the notice list.
						UIHelper.ToastMessage(PropertyNoticePreview.this, result.getMessage());
						if (result.isSuccess()) {
							shopMessage = result.getData();
							UIHelper.showPropertyNoticeList(PropertyNoticePreview.this, shopMessage.ShopId);
						}
					}
				}
			};
			new Thread() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
						// Runs the network save off the UI thread; any exception is caught and
						// turned into a -1 message so the handler always gets a reply.
						msg.obj = appContext.SaveShopMessage(shopMessage);
					} catch (Exception e) {
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	private void loadImages(final long id) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A failed or empty result leaves layImage untouched, so the image area keeps
				// whatever visibility the layout gives it.
				if (msg.what != -1) {
					@SuppressWarnings("unchecked")
					ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>) msg.obj;
					if (result.isSuccess() && result.getDatas() != null && result.getDatas().size() != 0) {
						layImage.setVisibility(View.VISIBLE);
						imagesAdapter = new ImageViewPagerAdapter(PropertyNoticePreview.this, getSupportFragmentManager(), bitMng,
								result.getDatas());
						imagesHolder.setAdapter(imagesAdapter);
						// The indicator is attached after the pager has its adapter, since it
						// reads the page count from that adapter.
						imagesIndicator.setViewPager(imagesHolder);
					}
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// Attachments are looked up by the owner type "ShopMessage" together with the
					// message id.
					msg.obj = appContext.getImageAttachments("ShopMessage", id);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
