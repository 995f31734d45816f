/*
 * Previews a shop message passed in the intent and loads its image attachments in the background
 * into a paged gallery. The user can go back to editing or release the message. Releasing sets the
 * current date and status 1, saves through appContext on a worker thread, and on success opens the
 * shop's message list. Both background tasks post their results through a Handler so the views are
 * updated on the UI thread. The shopMessage field is shared by every step and is replaced by the
 * saved copy after a successful save.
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

public class ShopMessagePreview extends BaseActivity {
	@InjectView(R.id.tvcontent)
	TextView content;
	@InjectView(R.id.tvname)
	TextView name;
	@InjectView(R.id.indicator)
	CirclePageIndicator imagesIndicator;
	@InjectView(R.id.pager)
	ViewPager imagesHolder;
	@InjectView(R.id.layImage)
	LinearLayout layImage;
	@InjectView(R.id.btnRelease)
	Button btnRelease;
	@InjectView(R.id.tvproertyame)
	TextView noticename;
	@InjectView(R.id.tvdate)
	TextView date;
	@InjectView(R.id.tvnoticetitle)
	TextView noticeTitle;
	@InjectView(R.id.tvreleasdate)
	TextView releaseDate;

	/**
	 * Set only after a load returns at least one image, and null until then.
	 */
	ImageViewPagerAdapter imagesAdapter;

	private ShopMessage shopMessage;
	/**
	 * Built from the thumbnail drawable resource and handed to the image adapter when images
	 * arrive.
	 */
	private BitmapManager bitMng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_message_preview);
		ButterKnife.inject(this);
		shopMessage = (ShopMessage) getIntent().getSerializableExtra(
				"shopMessage");
		bitMng = new BitmapManager(BitmapFactory.decodeResource(getResources(),
				R.drawable.thumbnail));
		initViews();
		// Images are requested only for a message with a positive Id. Otherwise layImage keeps the
		// visibility set by the layout.
		if (shopMessage.Id > 0)
			loadImages(shopMessage.Id);
	}

	private void initViews() {
		if (shopMessage != null) {
			noticeTitle.setText(shopMessage.MessageTitle);
			noticename.setText(shopMessage.ShopName);
			// The header shows the date with hours and minutes, and the date line below shows only
			// year, month and day.
			releaseDate.setText(StringUtils.timeFormat(shopMessage.Date,
					"yyyy-MM-dd HH:mm"));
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
		switch (item.getItemId()) {
		case R.id.actionPublish:
			SaveReleaseNotice();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@OnClick(R.id.btnback)
	public void PreviewNotice() {
		// Reopens the editor with the current message object so editing continues from its present
		// values.
		UIHelper.showMessagePublish(this, shopMessage.ShopId, shopMessage);
	}

	/**
	 * Only the title is checked. An empty title shows the hint toast and stops the save.
	 */
	private boolean validate() {
		if (StringUtils.isEmpty(shopMessage.MessageTitle)) {
			ToastUtils.show(this, R.string.message_title_hint);
			return false;
		}
		return true;
	}

	@OnClick(R.id.btnRelease)
	public void SaveReleaseNotice() {
		if (validate()) {
			// Date and status are set before the thread starts so the object that is sent already
			// carries them.
			shopMessage.Date = new Date();
			shopMessage.Status = 1;
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// A what value of -1 marks an exception in the worker. Any other value means
					// msg.obj holds the save result.
					if (msg.what == -1) {
						UIHelper.ToastMessage(ShopMessagePreview.this,
								R.string.operate_fail);
					} else {
						@SuppressWarnings("unchecked")
						SingleResult<ShopMessage> result = (SingleResult<ShopMessage>) msg.obj;
						if (!result.isSuccess()) {
							UIHelper.ToastMessage(ShopMessagePreview.this,
									result.getMessage());
						} else {
							// Replaces the local copy with the returned one, whose ShopId then
							// selects the list to open.
							shopMessage = result.getData();
							UIHelper.showShopMessageList(
									ShopMessagePreview.this,
									shopMessage.ShopId);
						}
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
						// The save runs off the UI thread. If it throws, the catch below
						// overwrites the 0 set here with -1.
						msg.obj = appContext.SaveShopMessage(shopMessage);
					} catch (Exception e) {
						msg.what = -1;
						msg.obj = e;
					}
					// The handler was created on the thread that called this method, the UI thread
					// for a click, so handleMessage runs there.
					handler.sendMessage(msg);
				}
			};
			thread.start();
		}
	}

	private void loadImages(final long id) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// A failed load shows nothing to the user, and the gallery is left as it was.
				if (msg.what != -1) {
					@SuppressWarnings("unchecked")
					ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>) msg.obj;
					// The gallery is shown only when the result succeeded and holds at least one
					// attachment.
					if (result.isSuccess() && result.getDatas() != null
							&& result.getDatas().size() != 0) {
						layImage.setVisibility(View.VISIBLE);
						imagesAdapter = new ImageViewPagerAdapter(
								ShopMessagePreview.this,
								getSupportFragmentManager(), bitMng,
								result.getDatas());
						imagesHolder.setAdapter(imagesAdapter);
						// The indicator is attached after the adapter is set so it reads the page
						// count of the loaded images.
						imagesIndicator.setViewPager(imagesHolder);
					}
				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.getImageAttachments("ShopMessage", id);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}
}
