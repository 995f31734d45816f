/*
 * Shows one shop message passed in the intent as "shopMessage" and fills its title, content and
 * dates at once. It then fetches the owning shop's name and the message's image attachments on
 * background threads, each posting to a main-thread Handler. Copying, from the button or the menu,
 * turns the same message object into a draft and opens the publish screen with it.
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
import info.evdedor.sdk.models.ShopMessagePublishStatus;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.Date;

public class ShopManageDetail extends BaseActivity {

	@InjectView(R.id.pager)
	ViewPager imagesHolder;
    /**
     * Assigned only when at least one attachment loads.
     */
    ImageViewPagerAdapter imagesAdapter;
    @InjectView(R.id.indicator)
	CirclePageIndicator imagesIndicator;
    @InjectView(R.id.tvnoticetitle)
	TextView noticeTitle;
    @InjectView(R.id.tvproertyame)
	TextView noticename;
    @InjectView(R.id.tvcontent)
	TextView content;
    @InjectView(R.id.tvname)
	TextView name;
    @InjectView(R.id.layImage)
    LinearLayout layImage;
    @InjectView(R.id.tvreleasdate)
	TextView releaseDate;
    @InjectView(R.id.tvdate)
	TextView date;
    @InjectView(R.id.btnCopy)
	Button btnCopy;

	/**
	 * Taken from the intent; loadShop writes ShopName into it and copyNotice changes it in place.
	 */
	private ShopMessage shopMessage;
	private Shop shop;
	private BitmapManager bitMng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_message_info);
		ButterKnife.inject(this);

		shopMessage = (ShopMessage) getIntent().getSerializableExtra("shopMessage");
		bitMng = new BitmapManager(BitmapFactory.decodeResource(
				getResources(), R.drawable.thumbnail));
		// The intent must carry shopMessage, because its ShopId is read here before initViews
		// checks for null.
		loadShop(shopMessage.ShopId, true);
		initViews();
		// Images are fetched only for a message with a positive Id.
		if (shopMessage.Id > 0) {
			loadImages(shopMessage.Id);
		}
	}
	private void initViews() {
		if (shopMessage != null) {
			noticeTitle.setText(shopMessage.MessageTitle);
			// The same Date is shown twice: with time in the release line and as a date alone.
			releaseDate.setText(StringUtils.timeFormat(
					shopMessage.Date, "yyyy-MM-dd HH:mm"));
			content.setText(shopMessage.Content);
			date.setText(StringUtils.timeFormat(shopMessage.Date,
					"yyyy-MM-dd"));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_copy, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionCopy:
			copyNotice();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@OnClick(R.id.btnCopy)
    public void copyNotice() {
        // Clearing Id and setting draft status and the current date in place means the object
        // passed to the publish screen no longer carries this message's id, and this screen's copy
        // changes too.
        shopMessage.Id = 0;
        shopMessage.IsDraft = false;
        shopMessage.Status = ShopMessagePublishStatus.Draft;
        shopMessage.Date = new Date();
        PreviewNotice();
    }
    
	public void PreviewNotice() {
		UIHelper.showMessagePublish(this,shopMessage.ShopId, shopMessage);
	}

	private void loadImages(final long shopMessageId) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A null, empty or unsuccessful result hides the image area, while a thrown
				// exception (what -1) leaves it visible and empty.
				if (msg.what != -1) {
					@SuppressWarnings("unchecked")
					ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>) msg.obj;
					if (result.isSuccess() && result.getDatas() != null
							&& result.getDatas().size() != 0) {
						imagesAdapter = new ImageViewPagerAdapter(
								ShopManageDetail.this,
								getSupportFragmentManager(), bitMng,
								result.getDatas());

						imagesHolder.setAdapter(imagesAdapter);
						imagesIndicator.setViewPager(imagesHolder);
					}else{
						layImage.setVisibility(View.GONE);
					}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// what 0 marks a returned result; on an exception what is -1 and obj is left
					// unset.
					msg.what = 0;
					msg.obj = appContext.getImageAttachments("ShopMessage",
							shopMessageId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * isRefresh is passed unchanged to GetShop.
	 */
	private void loadShop(final long shopId, final boolean isRefresh) {

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(ShopManageDetail.this, R.string.load_error);
				} else {
					@SuppressWarnings("unchecked")
					SingleResult<Shop> result = (SingleResult<Shop>) msg.obj;
					// On failure the server's message is toasted; on success the shop name is
					// written into shopMessage, so a later copy carries it.
					if (!result.isSuccess()) {
						ToastUtils.show(ShopManageDetail.this,
								result.getMessage());
					} else {
						shop = result.getData();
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
					msg.obj = appContext.GetShop(shopId, isRefresh);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

}
