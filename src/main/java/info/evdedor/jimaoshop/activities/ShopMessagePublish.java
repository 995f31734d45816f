/*
 * Edits a shop message, attaches pictures to it, and saves it as a draft, releases it or previews
 * it. onCreate reads the shop id and an optional existing message from the intent and fills the
 * form. It then starts background loads of the shop and, for a saved message, of its pictures.
 * Every server call runs on a new Thread and posts a Message to a Handler created on the UI
 * thread: what 0 carries the result and -1 marks an exception. Adding a picture runs through a
 * spinner, a pick or camera step, a crop, a save to external storage and an upload, and ends with
 * a thumbnail in llPicHolder. Uploaded ids accumulate in shopMessage.ImageIds.
 */
package info.evdedor.jimaoshop.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class ShopMessagePublish extends BaseActivity
{
	@InjectView(R.id.btnDraft)
	Button							btnDraft;

	@InjectView(R.id.tvrelease_date)
	TextView						releaseDate;

	@InjectView(R.id.btnPreview)
	Button							btnPreview;

	@InjectView(R.id.btnAddMessage)
	Button							btnAddMessage;

	@InjectView(R.id.llMessage)
	LinearLayout					llPicHolder;

	@InjectView(R.id.letTitle)
	LabeledEditText					letTitle;

	@InjectView(R.id.letnotice_content)
	LabeledEditText					content;

	@InjectView(R.id.tvrelease_time)
	TextView						releaseTime;

	@InjectView(R.id.btnRelease)
	Button							btnRelease;

	/**
	 * shop stays null until loadShop succeeds. shopMessage is the form's model: it comes from the
	 * intent or is created by initViews.
	 */
	private Shop					shop;
	private ShopMessage				shopMessage;
	/**
	 * now is captured once, when the activity is created. New messages show it in the date and
	 * time fields, and initNotice stamps it onto every save.
	 */
	private Date					now	= new Date();

	private long					shopId;
	private SlideUpSpinner			picFromSpinner;
	/**
	 * picFroms starts empty and is filled from the take_pic_from array on the first showPicFrom.
	 * The spinner is built over this same list.
	 */
	private List<Object>			picFroms	= new ArrayList<Object>();
	/**
	 * origUri is first the camera target chosen in showPicFrom. onActivityResult case 0 replaces
	 * it with the picked image's file, and it is the source for every crop.
	 */
	private Uri						origUri;
	private String					oriPicPath;
	private String					cropPicPath;
	/**
	 * picBitmap is decoded from the crop file on the upload thread, and addPic shows it when no
	 * URL is given.
	 */
	private Bitmap					picBitmap;
	private File					cropPicFile;
	private BitmapManager			bitmapManager;

	static final int				REQUEST_FOR_SHOP	= 100;
	/**
	 * addMessagePic stores this value in AppConfig.UPLOAD_PIC_TO.
	 */
	static final int				PIC_TO_MESSAGE		= 1;

	/**
	 * The path is computed once, when the class loads.
	 */
	private static final String		FILE_SAVEPATH		= Environment.getExternalStorageDirectory().getAbsolutePath()
																+ "/Evdedor/Pics";

	/**
	 * The 4:3 aspect matches the 400x300 crop size and the 72x54 dp thumbnails in addPic.
	 */
	private static final int		ASPECT_X			= 4;

	private static final int		ASPECT_Y			= 3;

	private static final int		CROP_X				= 400;

	private static final int		CROP_Y				= 300;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_message_publish);
		ButterKnife.inject(this);

		// shopId falls back to 0 when the intent carries no extra.
		shopId = getIntent().getLongExtra("shopId", 0l);
		shopMessage = (ShopMessage) getIntent().getSerializableExtra("shopMessage");

		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail));

		loadShop(shopId, false);
		initViews();
		
		if (shopMessage.Id > 0)
		{
			// Only a message already saved (Id > 0) has pictures to fetch.
			loadImages(shopMessage.Id);
		}
	}

	private void initViews()
	{
		// An existing message fills every field from its own data. A new message is tied to shopId
		// and shows the activity's creation time.
		if (shopMessage != null)
		{
			letTitle.setText(shopMessage.MessageTitle);
			releaseDate.setText(StringUtils.timeFormat(shopMessage.Date, "yyyy-MM-dd"));
			releaseTime.setText(StringUtils.timeFormat(shopMessage.Date, "HH:mm"));
			content.setText(shopMessage.Content);
		}
		else
		{
			shopMessage = new ShopMessage();
			shopMessage.ShopId = shopId;
			releaseDate.setText(StringUtils.timeFormat(now, "yyyy-MM-dd"));
			releaseTime.setText(StringUtils.timeFormat(now, "HH:mm"));
		}
	}

	/**
	 * Only the title is required. An empty title shows the hint toast and moves focus to the title
	 * field.
	 */
	private boolean validate()
	{
		boolean result = true;
		String title = letTitle.getText().toString();

		if (StringUtils.isEmpty(title))
		{
			ToastUtils.show(this, R.string.message_title_hint);
			letTitle.requestFocus();
			result = false;
		}
		return result;
	}

	@OnClick(R.id.btnRelease)
	public void saveRelease()
	{
		initNotice();
		// Status is set after initNotice because initNotice resets it to 2: release uses 1 and
		// draft uses 2.
		shopMessage.Status = 1;
		SaveReleaseNotice();
	}

	@OnClick(R.id.btnDraft)
	public void saveDraft()
	{
		initNotice();
		shopMessage.Status = 2;
		SaveReleaseNotice();
	}

	/**
	 * 发布没有具体对象的公告
	 */
	public void SaveReleaseNotice()
	{
		if (validate())
		{
			// The dialog is cancelable, but cancelling it does not stop the thread, and the
			// handler still calls dismiss.
			final ProgressDialog dialog = ProgressDialog.show(this, null, "发布中…", false, true);
			final Handler handler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					dialog.dismiss();
					if (msg.what == -1)
					{
						UIHelper.ToastMessage(ShopMessagePublish.this, R.string.operate_fail);
					}
					else
					{
						@SuppressWarnings("unchecked")
						SingleResult<ShopMessage> result = (SingleResult<ShopMessage>) msg.obj;
						UIHelper.ToastMessage(ShopMessagePublish.this, result.getMessage());
						// On success the server's copy replaces shopMessage, the message list for
						// shopId opens and the activity finishes. On failure the form stays open
						// with the server's message shown as a toast.
						if (result.isSuccess())
						{
							shopMessage = result.getData();
							UIHelper.showShopMessageList(ShopMessagePublish.this, shopId);
							finish();
						}
					}
				}
			};
			new Thread()
			{
				public void run()
				{
					Message msg = new Message();
					try
					{
						msg.what = 0;
						// Any exception takes the -1 path, and the handler then checks only what.
						msg.obj = appContext.SaveShopMessage(shopMessage);
					}
					catch (Exception e)
					{
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	@OnClick(R.id.btnPreview)
	public void Preview()
	{
		initNotice();
		if (validate())
		{
			// Preview stamps the current time over initNotice's now and saves the message as a
			// draft, so it exists on the server before it is shown.
			shopMessage.Date = new Date();
			shopMessage.Status = 2;
			final Handler handler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					if (msg.what == -1)
					{
						UIHelper.ToastMessage(ShopMessagePublish.this, R.string.operate_fail);
					}
					else
					{
						@SuppressWarnings("unchecked")
						SingleResult<ShopMessage> result = (SingleResult<ShopMessage>) msg.obj;
						if (result.isSuccess() && result.getData() != null)
						{
							shopMessage = result.getData();
							// Until the shop has loaded, the copy keeps the server's shop name.
							if (shop != null)
							{
								shopMessage.Name = shop.Name;
								shopMessage.ShopName=shop.Name;
							}
							// shop can still be null here if loadShop has not finished.
							UIHelper.showMessagePreview(ShopMessagePublish.this, shopMessage,shop);
						}
						else
						{
							ToastUtils.show(ShopMessagePublish.this, result.getMessage());
						}
					}
				}
			};
			new Thread()
			{
				public void run()
				{
					Message msg = new Message();
					try
					{
						msg.what = 0;
						msg.obj = appContext.SaveShopMessage(shopMessage);
					}
					catch (Exception e)
					{
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Copies the form into shopMessage. Type is always 0 and Status defaults to 2 until a caller
	 * overrides it.
	 */
	public void initNotice()
	{

		if (shop != null)
		{
			shopMessage.Name = shop.Name;
		}
		shopMessage.MessageTitle = letTitle.getText().toString();
		shopMessage.Date = now;
		shopMessage.Status = 2;
		shopMessage.Type = 0;
		shopMessage.Content = content.getText().toString();

	}

	private void loadImages(final long shopMessId)
	{
		final Handler handler = new Handler()
		{
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg)
			{
				if (msg.what != -1)
				{
					// Failures and empty lists add nothing and show no toast.
					ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>) msg.obj;
					if (result.isSuccess() && result.getDatas() != null && result.getDatas().size() != 0)
					{
						for (CommonImageAttachment banner : result.getDatas())
						{
							// addPic inserts at index 0, so attachments returned as A, B, C appear
							// as C, B, A from left to right.
							addPic(banner.Id, banner.Url130);
						}
					}
				}
			}
		};

		new Thread()
		{
			public void run()
			{
				Message msg = new Message();
				try
				{
					msg.what = 0;
					msg.obj = appContext.getImageAttachments("ShopMessage", shopMessId);
				}
				catch (Exception e)
				{
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void loadShop(final long shopId, final boolean isRefresh)
	{

		final Handler handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg.what == -1)
				{
					ToastUtils.show(ShopMessagePublish.this, R.string.load_error);
				}
				else
				{
					@SuppressWarnings("unchecked")
					SingleResult<Shop> result = (SingleResult<Shop>) msg.obj;
					if (!result.isSuccess())
					{
						ToastUtils.show(ShopMessagePublish.this, result.getMessage());
					}
					else
					{
						shop = result.getData();
						// shopMessage is non-null at this point, because initViews ran in onCreate
						// before this message is handled.
						shopMessage.ShopName=shop.Name;
					}
				}
			}
		};

		new Thread()
		{
			public void run()
			{
				Message msg = new Message();
				try
				{
					msg.what = 0;
					// isRefresh is passed through unchanged; onCreate passes false.
					msg.obj = appContext.GetShop(shopId, isRefresh);
				}
				catch (Exception e)
				{
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@OnClick(R.id.btnAddMessage)
	public void addMessagePic(Button btn)
	{
		// UPLOAD_PIC_TO is set only when showPicFrom succeeds, that is, when external storage is
		// mounted.
		if (showPicFrom())
		{
			AppConfig.UPLOAD_PIC_TO = PIC_TO_MESSAGE;
		}
	}

	private boolean showPicFrom()
	{
		boolean result = true;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			ToastUtils.show(this, R.string.read_storage_card_fail);
			result = false;
		}
		else
		{
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists())
			{
				savedir.mkdirs();
			}

			// The original and crop files share one seconds-resolution timestamp T, giving
			// yq_T.jpg and yq_crop_T.jpg.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String timestamp = sdf.format(new Date());
			String oriName = "yq_" + timestamp + ".jpg";
			String cropName = "yq_crop_" + timestamp + ".jpg";

			oriPicPath = FILE_SAVEPATH + "/" + oriName;
			cropPicPath = FILE_SAVEPATH + "/" + cropName;

			cropPicFile = new File(cropPicPath);
			origUri = Uri.fromFile(new File(oriPicPath));

			if (picFromSpinner != null)
			{
				picFromSpinner.show(btnAddMessage);
			}
			else
			{
				picFromSpinner = new SlideUpSpinner(this, R.string.select_images, picFroms, onPicFromClick());
			}

			// The first call fills the list and notifies the spinner; later calls reuse the filled
			// list.
			if (picFroms.isEmpty())
			{
				picFroms.addAll(Arrays.asList(getResources().getStringArray(R.array.take_pic_from)));
				picFromSpinner.notifyDataSetChanged(this);
			}
			picFromSpinner.show(btnAddMessage);
		}
		return result;
	}

	private AdapterView.OnItemClickListener onPicFromClick()
	{
		return new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			{
				// Position 0 starts a pick and position 1 starts the camera, writing to origUri.
				// Any other position only dismisses the spinner.
				switch (position)
				{
					case 0:
						UIHelper.startActionPickCrop(ShopMessagePublish.this);
						break;
					case 1:
						UIHelper.startActionCamera(ShopMessagePublish.this, origUri);
						break;
				}
				picFromSpinner.dismiss();
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				// The picked Uri is resolved to a real file path and cropped. If anything throws,
				// the error is printed and no crop starts.
				case 0:
					try
					{
						Uri selectedImage = data.getData();
						String filePath = UIHelper.getImageRealPath(this, selectedImage);
						origUri = Uri.fromFile(new File(filePath));
						UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				// This crops the camera output at the origUri that showPicFrom prepared.
				case 1:
					UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
					break;
				case 2:
					try
					{
						// The crop result arrives as a bitmap in the "data" extra and is saved at
						// quality 100. If saving throws, nothing is uploaded.
						ImageUtils.saveImageToSD(cropPicPath, (Bitmap) data.getParcelableExtra("data"), 100);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						ToastUtils.show(this, R.string.upload_fail);
						break;
					}
					uploadPic("ShopMessage");
					break;
			}
		}
	}

	private void uploadPic(final String picType)
	{
		final Handler handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg.what == -1)
				{
					ToastUtils.show(ShopMessagePublish.this, R.string.upload_fail);
				}
				else
				{
					@SuppressWarnings("unchecked")
					SingleResult<Attachment> result = (SingleResult<Attachment>) msg.obj;
					ToastUtils.show(ShopMessagePublish.this, result.getMessage());
					if (result.isSuccess())
					{
						// Ids are joined with commas: an empty ImageIds plus 15 gives "15", and
						// "12" plus 15 gives "12,15".
						if (!StringUtils.isEmpty(shopMessage.ImageIds))
						{
							shopMessage.ImageIds = shopMessage.ImageIds + ","
									+ Long.toString(result.getData().Id);
						}
						else
						{
							shopMessage.ImageIds = Long.toString(result.getData().Id);
						}
						// Passing a null URL makes addPic show picBitmap, the thumbnail decoded
						// just before the upload.
						addPic(result.getData().Id, null);
					}
				}
			}
		};

		new Thread()
		{
			public void run()
			{
				// If the crop file is missing, picBitmap keeps whatever it held before.
				if (!StringUtils.isEmpty(cropPicPath) && cropPicFile.exists())
				{
					picBitmap = ImageUtils.loadImgThumbnail(cropPicPath, CROP_X, CROP_Y);
				}

				Message msg = new Message();
				try
				{
					msg.what = 0;
					// The attachment is tied to shopMessage.Id as it stands at upload time.
					msg.obj = appContext.uploadAttachment(picType, shopMessage.Id, cropPicFile);
				}
				catch (Exception e)
				{
					// The exception is not attached to the message; the handler shows upload_fail.
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void deletePic(final long attachmentId, final View picHolder)
	{

		final Handler handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg.what == -1)
				{
					ToastUtils.show(ShopMessagePublish.this, R.string.operate_fail);
				}
				else
				{
					NoDataResult result = (NoDataResult) msg.obj;
					if (!result.isSuccess())
					{
						ToastUtils.show(ShopMessagePublish.this, result.getMessage());
					}
					else
					{
						// The deleted id leaves ImageIds.
						shopMessage.ImageIds = StringUtils.removeId(shopMessage.ImageIds, attachmentId);
						try
						{
							llPicHolder.removeView(picHolder);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		};

		new Thread()
		{
			public void run()
			{
				Message msg = new Message();
				try
				{
					msg.what = 0;
					msg.obj = appContext.deleteAttachment(attachmentId);
				}
				catch (Exception e)
				{
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Adds a thumbnail to the picture strip; a long press offers to delete it.
	 */
	private void addPic(final long picId, String imageUrl)
	{
		// Each thumbnail is 72x54 dp with a 7 dp right margin.
		ImageButton picView = (ImageButton) getLayoutInflater().inflate(R.layout.pic_thumbnail, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIHelper.dip2px(this, 72),
				UIHelper.dip2px(this, 54));
		lp.setMargins(0, 0, UIHelper.dip2px(this, 7), 0);

		if (StringUtils.isEmpty(imageUrl))
		{
			picView.setImageBitmap(picBitmap);
		}
		else
		{
			bitmapManager.loadBitmap(AppConfig.SERVER_API + imageUrl, picView);
		}
		// The tag keeps the attachment id on the view.
		picView.setTag(picId);
		picView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(ShopMessagePublish.this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.confirm_delete_image);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// v is the thumbnail that was long-pressed, so deletePic removes exactly
						// that view.
						deletePic(picId, v);
						dialog.dismiss();

					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				});
				builder.show();
				return true;
			}
		});
		// Inserting at index 0 puts the newest thumbnail first.
		llPicHolder.addView(picView, 0, lp);
	}
}
