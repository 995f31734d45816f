/*
 * Edits one shop notice (a ShopMessage), saves it to the server as a draft or a release, previews
 * it, and manages its attached pictures. onCreate reads shopId and the message from the intent,
 * starts a background load of the shop, fills the form and, for an existing message, loads its
 * image attachments. Every server call follows one pattern: a worker thread calls appContext and
 * posts a Message with what 0 and the result, or -1 on an exception, to a Handler that updates
 * fields and views on the main thread. Pictures go from the picker or camera through crop to
 * uploadPic; the returned id is appended to ImageIds and shown in llPicHolder, and long-pressing a
 * thumbnail deletes it.
 */
package info.evdedor.jimaoshop.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.ImageUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.jimaoshop.widgets.SlideUpSpinner;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.CommonImageAttachment;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.models.ShopMessage;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PropertyNoticeEdit extends BaseActivity {

	@InjectView(R.id.llMessage)
	LinearLayout llPicHolder;
	@InjectView(R.id.btnPreview)
	Button btnPreview;
	@InjectView(R.id.btnDraft)
	Button btnDraft;
	@InjectView(R.id.btnAddMessage)
	Button btnAddMessage;
	@InjectView(R.id.btnRelease)
	Button btnRelease;
	@InjectView(R.id.letTitle)
	LabeledEditText letTitle;
	@InjectView(R.id.tvrelease_date)
	TextView releaseDate;
	@InjectView(R.id.tvrelease_time)
	TextView releaseTime;
	@InjectView(R.id.letnotice_content)
	LabeledEditText content;

	/**
	 * Read from the intent, 0 when absent, and used both for the shop lookup and as ShopId of a
	 * new notice.
	 */
	private long shopId;
	/**
	 * Stays null until loadShop's handler runs, so initNotice and Preview check it before copying
	 * the name.
	 */
	private Shop shop;
	private ShopMessage shopMessage;
	/**
	 * Fixed when the activity is built; initNotice stamps it as the notice date, so a release or
	 * draft carries the time the screen opened, not the time of the click.
	 */
	private Date now = new Date();
	/**
	 * Crop output is 400 by 300 at a 4:3 aspect; uploadPic reuses these sizes to load the
	 * thumbnail.
	 */
	private static final int CROP_X = 400;
	private static final int CROP_Y = 300;
	private static final int ASPECT_X = 4;
	private static final int ASPECT_Y = 3;
	/**
	 * Stored in AppConfig.UPLOAD_PIC_TO when the picture source chooser is shown.
	 */
	static final int PIC_TO_MESSAGE = 1;
	static final int REQUEST_FOR_SHOP = 100;
	/**
	 * Evaluated once when the class loads, from the external storage root.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Evdedor/Pics";
	/**
	 * Filled from the take_pic_from array on the first showPicFrom; its order must match
	 * onItemClick, where position 0 starts a gallery pick and position 1 the camera.
	 */
	private List<Object> picFroms = new ArrayList<Object>();
	private SlideUpSpinner picFromSpinner;
	/**
	 * Set by showPicFrom to the planned camera file, then replaced by the picked file's path when
	 * a gallery image comes back.
	 */
	private Uri origUri;
	private BitmapManager bitmapManager;
	private String oriPicPath; // 原始图片路径
	private String cropPicPath; // 剪切过的图片路径
	private File cropPicFile;
	/**
	 * Written by uploadPic's worker thread from the cropped file and shown by addPic for a
	 * thumbnail that has no URL.
	 */
	private Bitmap picBitmap;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_notice_edit);
		ButterKnife.inject(this);

		// If the intent carries no message, shopMessage is null here and initViews creates a new
		// one.
		shopId = getIntent().getLongExtra("shopId", 0);
		shopMessage = (ShopMessage) getIntent().getSerializableExtra(
				"shopMessage");

		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.thumbnail));

		// The shop arrives later on the handler, after onCreate returns, so by then initViews has
		// made sure shopMessage is non-null for the ShopName write.
		loadShop(shopId, false);
		// Must run before the Id check below, since it replaces a null message with a new one.
		initViews();
		if (shopMessage.Id > 0) {
			loadImages(shopMessage.Id);
		}
	}

	private void initViews() {
		if (shopMessage != null) {
			letTitle.setText(shopMessage.MessageTitle);
			releaseDate.setText(StringUtils.timeFormat(shopMessage.Date,
					"yyyy-MM-dd"));
			releaseTime.setText(StringUtils.timeFormat(shopMessage.Date,
					"HH:mm"));
			content.setText(shopMessage.Content);
		} else {
			// A new notice starts with only ShopId set and shows the current date and time from
			// now.
			shopMessage = new ShopMessage();
			shopMessage.ShopId = shopId;

			releaseDate.setText(StringUtils.timeFormat(now, "yyyy-MM-dd"));
			releaseTime.setText(StringUtils.timeFormat(now, "HH:mm"));
		}
	}

	/**
	 * Only the title is required; an empty title shows a hint, focuses the field and stops the
	 * save.
	 */
	private boolean validate() {
		String title = letTitle.getText().toString();

		if (StringUtils.isEmpty(title)) {
			ToastUtils.show(this, R.string.property_notice);
			letTitle.requestFocus();
			return false;
		}
		return true;
	}

	@OnClick(R.id.btnRelease)
	public void saveRelease() {
		initNotice();
		// Set after initNotice, which always resets Status to 2, so swapping these lines would
		// save every release as a draft.
		shopMessage.Status = 1;
		SaveReleaseNotice();
	}

	@OnClick(R.id.btnDraft)
	public void saveDraft() {
		initNotice();
		shopMessage.Status = 2;
		SaveReleaseNotice();
	}

	/**
	 * Validation runs on the already copied form values; on success the server's copy replaces
	 * shopMessage and the notice list for its shop opens.
	 */
	public void SaveReleaseNotice() {
		if (validate()) {
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// -1 marks an exception in the worker; the exception in obj is not read, only
					// a generic failure toast appears.
					if (msg.what == -1) {
						UIHelper.ToastMessage(PropertyNoticeEdit.this,
								R.string.operate_fail);
					} else {
						@SuppressWarnings("unchecked")
						SingleResult<ShopMessage> result = (SingleResult<ShopMessage>) msg.obj;
						ToastUtils.show(PropertyNoticeEdit.this,
								result.getMessage());
						if (result.isSuccess()) {
							shopMessage = result.getData();
							UIHelper.showPropertyNoticeList(
									PropertyNoticeEdit.this,
									shopMessage.ShopId);
						}
					}
				}
			};
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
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

	@OnClick(R.id.btnPreview)
	public void Preview() {
		initNotice();
		if (validate()) {
			// Unlike release and draft, a preview is dated with the current time and always saved
			// as a draft.
			shopMessage.Date = new Date();
			shopMessage.Status = 2;
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == -1) {
						UIHelper.ToastMessage(PropertyNoticeEdit.this,
								R.string.operate_fail);
					} else {
						@SuppressWarnings("unchecked")
						SingleResult<ShopMessage> result = (SingleResult<ShopMessage>) msg.obj;
						if (!result.isSuccess()) {
							ToastUtils.show(PropertyNoticeEdit.this,
									result.getMessage());
						} else {
							shopMessage = result.getData();
							// Copies the shop's name onto the returned copy so the preview can
							// show it. Until the shop has loaded, the copy keeps the server's name.
							if (shop != null) {
								shopMessage.Name = shop.Name;
								shopMessage.ShopName = shop.Name;
							}
							UIHelper.showPropertyPreview(PropertyNoticeEdit.this, shopMessage, shop);
						}
					}
				}
			};
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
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

	/**
	 * Copies the form into shopMessage and resets the fixed values: Date to now, Status 2 and Type
	 * 1. Callers set Status afterwards when they need another value.
	 */
	public void initNotice() {
		if (shop != null)
			shopMessage.Name = shop.Name;
		shopMessage.MessageTitle = letTitle.getText().toString();
		shopMessage.Date = now;
		shopMessage.Status = 2;
		shopMessage.Type = 1;
		shopMessage.Content = content.getText().toString();

	}

	/**
	 * Failures are dropped silently here. Each attachment is passed to addPic with its Url130, and
	 * since addPic inserts at index 0, the last attachment in the list ends up first in the row.
	 */
	private void loadImages(final long shopMessId) {
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>) msg.obj;
					if (result.isSuccess() && result.getDatas() != null
							&& result.getDatas().size() != 0) {
						for (CommonImageAttachment banner : result.getDatas()) {
							addPic(banner.Id, banner.Url130);
						}
					}
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.getImageAttachments(
							"ShopMessage", shopMessId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * isRefresh is passed straight to GetShop; onCreate always passes false.
	 */
	private void loadShop(final long shopId, final boolean isRefresh) {
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(PropertyNoticeEdit.this,
							R.string.load_error);
				} else {
					SingleResult<Shop> result = (SingleResult<Shop>) msg.obj;
					if (!result.isSuccess()) {
						ToastUtils.show(PropertyNoticeEdit.this,
								result.getMessage());
					} else {
						shop = result.getData();
						// Writes into shopMessage, which initViews has already made non-null
						// because this handler only runs after onCreate.
						shopMessage.ShopName = shop.Name;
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

	/* Let the user choose where the attached picture comes from */
	@OnClick(R.id.btnAddMessage)
	public void addMessagePic(Button btn) {

		// showPicFrom returns false only when external storage is not mounted; then the upload
		// target stays unchanged.
		if (showPicFrom()) {
			AppConfig.UPLOAD_PIC_TO = PIC_TO_MESSAGE;
		}

	}

	private boolean showPicFrom() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtils.show(this, R.string.read_storage_card_fail);
			return false;
		}
		File savedir = new File(FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// The names share a seconds-resolution stamp in yyyyMMddHHmmss form, so two choosers
		// opened in the same second reuse the same file paths.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String origFileName = "yq_" + timeStamp + ".jpg";
		String cropFileName = "yq_crop_" + timeStamp + ".jpg";
		oriPicPath = FILE_SAVEPATH + "/" + origFileName;
		cropPicPath = FILE_SAVEPATH + "/" + cropFileName;
		cropPicFile = new File(cropPicPath);
		origUri = Uri.fromFile(new File(oriPicPath));

		// The spinner is built once, on the first call, with the list and click handler; later
		// calls reuse it.
		if (picFromSpinner != null) {
			picFromSpinner.show(btnAddMessage);
		} else {
			picFromSpinner = new SlideUpSpinner(this, R.string.select_images,
					picFroms, onPicFromClick());
		}

		// Loaded only once, and the spinner is told about the new items before it is shown.
		if (picFroms.isEmpty()) {
			String[] picFromStrs = getResources().getStringArray(
					R.array.take_pic_from);
			picFroms.addAll(Arrays.asList(picFromStrs));
			picFromSpinner.notifyDataSetChanged(this);
		}
		picFromSpinner.show(btnAddMessage);
		return true;
	}

	private AdapterView.OnItemClickListener onPicFromClick() {

		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				switch (position) {
				case 0:
					UIHelper.startActionPickCrop(PropertyNoticeEdit.this);
					break;
				case 1:
					UIHelper.startActionCamera(PropertyNoticeEdit.this,
							origUri);
					break;
				default:
					break;
				}

				// The chooser closes after any choice, including positions with no action.
				picFromSpinner.dismiss();

			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed activity result is ignored, and the current paths are left as they
		// are.
		if (resultCode != RESULT_OK)
			return;
		Bitmap bitMap = null;

		switch (requestCode) {

		// Request 0 treats data as a picked image: its real path becomes origUri and is sent to
		// crop at 4:3, 400 by 300.
		case 0:
			try {
				Uri selectedImage = data.getData();
				String filePath = UIHelper.getImageRealPath(this, selectedImage);
				origUri = Uri.fromFile(new File(filePath));
				UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y,
						CROP_X, CROP_Y);
			} catch (Exception e) {
				// If resolving the image fails, the trace is printed and no crop starts.
				e.printStackTrace();
			}
			break;
		// Request 1 crops origUri, the file that showPicFrom prepared for the camera.
		case 1:
			UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X,
					CROP_Y);
			break;
		case 2:
			try {
				// The cropped bitmap comes back in the "data" extra. It is written at quality 100
				// to cropPicPath, the file uploadPic sends.
				bitMap = data.getParcelableExtra("data");
				ImageUtils.saveImageToSD(cropPicPath, bitMap, 100);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed save shows the upload failure toast, and break skips uploadPic.
				ToastUtils.show(this, R.string.upload_fail);
				break;
			}

			uploadPic("ShopMessage");
			break;
		default:
			break;
		}
	}

	/**
	 * The worker first loads a thumbnail of the cropped file into picBitmap, so addPic has it when
	 * the upload succeeds, then uploads cropPicFile under picType and shopMessage.Id.
	 */
	private void uploadPic(final String picType) {
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(PropertyNoticeEdit.this,
							R.string.upload_fail);
				} else {
					SingleResult<Attachment> result = (SingleResult<Attachment>) msg.obj;
					ToastUtils.show(PropertyNoticeEdit.this,
							result.getMessage());
					if (result.isSuccess()) {
						// ImageIds is a comma-joined list: with "12" and a new id 15 it becomes
						// "12,15", and an empty or null value becomes just "15".
						if (shopMessage.ImageIds != null && !shopMessage.ImageIds.isEmpty()) 	
							
							shopMessage.ImageIds= shopMessage.ImageIds + ","+Long.toString(result.getData().Id);
						else{
							shopMessage.ImageIds= Long.toString(result.getData().Id);
							
						}
						// A null URL makes addPic show picBitmap, the local thumbnail loaded
						// before the upload.
						addPic(result.getData().Id, null);
					}
				}
			}
		};
		new Thread() {
			public void run() {

				if (!StringUtils.isEmpty(cropPicPath)
						&& cropPicFile.exists()) {
					picBitmap = ImageUtils.loadImgThumbnail(
							cropPicPath, CROP_X, CROP_Y);
				}

				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.uploadAttachment(picType,
							shopMessage.Id, cropPicFile);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The server delete runs first; the id leaves ImageIds and the thumbnail leaves the row only
	 * when the result succeeds.
	 */
	private void deletePic(final long attachmentId, final View picHolder) {
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(PropertyNoticeEdit.this,
							R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					if (!result.isSuccess()) {
						ToastUtils.show(PropertyNoticeEdit.this,
								result.getMessage());
					} else {
						// The deleted id leaves ImageIds.
						shopMessage.ImageIds = StringUtils.removeId(shopMessage.ImageIds, attachmentId);
						// An exception from removing the view is printed and does not undo the
						// ImageIds change.
						try {
							llPicHolder.removeView(picHolder);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.deleteAttachment(attachmentId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Builds a 72 by 54 dp thumbnail, the same 4:3 shape as the crop, with a 7 dp right margin,
	 * and tags it with picId.
	 */
	private void addPic(final long picId, String imageUrl) {
		ImageButton picView = (ImageButton) this.getLayoutInflater().inflate(
				R.layout.pic_thumbnail, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIHelper.dip2px(this, 72),
				UIHelper.dip2px(this, 54));
		lp.setMargins(0, 0, UIHelper.dip2px(this, 7), 0);
		// Without a URL the view shows picBitmap; otherwise bitmapManager loads the image from
		// SERVER_API plus the URL.
		if (StringUtils.isEmpty(imageUrl))
			picView.setImageBitmap(picBitmap);
		else
			bitmapManager.loadBitmap(AppConfig.SERVER_API + imageUrl, picView);

		picView.setTag(picId);
		picView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(final View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PropertyNoticeEdit.this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.confirm_delete_image);
				builder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Passes the long-pressed view so deletePic can remove that exact
								// thumbnail on success.
								deletePic(picId, v);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
				return true;
			}
		});
		// Index 0 puts the newest thumbnail first in the row.
		llPicHolder.addView(picView, 0, lp);
	}
}
