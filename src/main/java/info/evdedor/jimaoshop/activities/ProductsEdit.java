/*
 * Edits a points-exchange product for a shop and lets the user create it or change it. The form is
 * filled from an optional "product" intent extra. setValue copies the form back into the shared
 * product object, and validate checks it. A background thread then saves the product, and a
 * Handler created on the UI thread applies the server result. Images follow a gallery-or-camera,
 * crop, save, upload chain that runs through addBanner, onActivityResult and uploadPic. Each
 * thumbnail is added by addPic and removed through deletePic.
 */
package info.evdedor.jimaoshop.activities;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TimePicker;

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
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 产品编辑界面
 */
public class ProductsEdit extends BaseActivity {

	/**
	 * The crop output is 400 by 300 pixels, the same 4:3 ratio as ASPECT_X:ASPECT_Y. uploadPic
	 * uses the same size as the bound when it decodes the thumbnail.
	 */
	private static final int CROP_X = 400;
	private static final int CROP_Y = 300;
	private static final int ASPECT_X = 4;
	private static final int ASPECT_Y = 3;
    /**
     * Computed once, when the class loads. addBanner creates the directory if it does not exist,
     * before it builds file names in it.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Evdedor/Pics";
	@InjectView(R.id.letTitle) LabeledEditText letTitle;
	@InjectView(R.id.letDescription) LabeledEditText letDescription;
	@InjectView(R.id.letPrompt) LabeledEditText letPrompt;
	@InjectView(R.id.letexchange) LabeledEditText exchange;
	@InjectView(R.id.letOriginalPrice) LabeledEditText originalPrice;
	@InjectView(R.id.letProductCount) LabeledEditText productCount;
	@InjectView(R.id.cbNotLimited) CheckBox notLimited;
	@InjectView(R.id.btnStartTime) Button btnStartTime;
	@InjectView(R.id.btnEndTime) Button btnEndTime;
	@InjectView(R.id.llPicHolder) LinearLayout llPicHolder;
	@InjectView(R.id.btnDraft) Button btnDraft;
	@InjectView(R.id.cbcanDelive) CheckBox cbcanDelive;

	/**
	 * Taken from the intent, with 0 when the extra is absent. setValue writes it into product
	 * before every save.
	 */
	private long shopId;
	/**
	 * Held as text in the "yyyy-MM-dd HH:mm" form. The pickers or initViews set it, and only
	 * validate parses it into product.StartTime and product.EndTime.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Each dialog is built on first use and kept, so reopening it shows the picker values from the
	 * last time it was used.
	 */
	private Dialog startTimeDialog, endTimeDialog;
	/**
	 * The single model shared by the form, the save threads and the handlers. setValue writes the
	 * form into it, and each successful save replaces it with the server's copy.
	 */
	private Product product;
	/**
	 * The upload thread writes this before it sends its message, and addPic reads it on the UI
	 * thread when a newly uploaded picture has no URL.
	 */
	private Bitmap picBitmap;
	private BitmapManager bitmapManager;
	private SlideUpSpinner picFromSpinner;
	/**
	 * Left empty until the first addBanner fills it from the take_pic_from array. The spinner
	 * shows these entries.
	 */
	private List<Object> picFroms = new ArrayList<Object>();
    /**
     * addBanner resets these paths on every press. The camera writes to origUri, the crop result
     * is saved to cropPicPath, and uploadPic sends cropPicFile.
     */
    private Uri origUri;
	private String oriPicPath;
	private String cropPicPath;
    private File cropPicFile;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_edit1);
		// The layout must be set before inject, because inject looks up every view by id in it.
		ButterKnife.inject(this);

 		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
 				getResources(), R.drawable.thumbnail));

		shopId = getIntent().getLongExtra("shopId", 0);
		// Null when the activity is opened to create a new product.
		product = (Product) getIntent().getSerializableExtra("product");
		
		// initViews must come first, because it replaces a null product. Without it, the Id check
		// below would dereference null. Existing images are fetched only when Id is positive.
		initViews();
		if (product.Id > 0)
			loadImages(product.Id);
	}
	
	private void initViews()
	{
		if (product == null) {
			product = new Product();
			product.ShopId = shopId;
		}
		// 如果为编辑状态
		else
		{
			// Edit mode: the stored values are copied into the form.
			letTitle.setText(product.Name);
			letDescription.setText(product.Description);
			letPrompt.setText(product.Prompt);
			exchange.setText(Integer.toString(product.Points));
			originalPrice.setText(Float.toString(product.OriginalPrice));
			productCount.setText(Integer.toString(product.Inventory));
			notLimited.setChecked(product.NotLimited);
			cbcanDelive.setChecked(product.CanDelive);
			
			// This repeats the effect of the checkbox listener. setChecked above runs before that
			// listener is registered, so the listener does not fire for it.
			if (product.NotLimited) {
				productCount.setEnabled(false);
				productCount.setText("0");
			}
			else
			{
				productCount.setEnabled(true);
				productCount.setText(Integer.toString(product.Inventory));
			}
			
			// Status 2 is the same value publish submits. For such a product the draft button is
			// hidden.
			if (product.Status == 2)
			{
				btnDraft.setVisibility(View.GONE);
			}
			
			if (product.StartTime != null) {
				startTime = StringUtils.timeFormat(product.StartTime, "yyyy-MM-dd HH:mm");
			}
			if (product.EndTime != null) {
				endTime = StringUtils.timeFormat(product.EndTime, "yyyy-MM-dd HH:mm");
			}
			
			btnStartTime.setText(startTime);
			btnEndTime.setText(endTime);
		}
		
		// The listener is registered after the initial setChecked, so loading an existing product
		// does not trigger it.
		notLimited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
 			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					productCount.setEnabled(false);
					productCount.setText("0");
				}
				else
				{
					// Unchecking does not restore the earlier count. If the inventory was 25,
					// checking sets the field to "0", and unchecking leaves "0" there until the
					// user types a new value.
					productCount.setEnabled(true);
				}
			}
		});
	}
	
	private void loadImages(final long productId) {
		// This Handler is created on the UI thread, so handleMessage can add views. A failed fetch
		// (what -1) and an empty or failed result both add nothing, with no message to the user.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>)msg.obj;
					if (result.isSuccess() && result.getDatas() != null
							&& result.getDatas().size() != 0) {
						for (CommonImageAttachment image : result.getDatas()) {
							// Each addPic inserts at index 0, so the thumbnails end up in the
							// reverse of the result order.
							addPic(image.Id, image.Url130);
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
					msg.obj = appContext.getImageAttachments("PointProduct", productId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@OnClick(R.id.btnAddPic)
	public void addBanner(Button btn) {
        // Without mounted external storage there is nowhere to write the camera file or the crop
        // file, so the flow stops here.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.show(this, R.string.read_storage_card_fail);
            return;
        }
        File savedir = new File(FILE_SAVEPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        
		// The timestamp has a resolution of one second. Two presses within the same second reuse
		// the same file names.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String origFileName = "yq_" + timeStamp + ".jpg";
		String cropFileName = "yq_crop_" + timeStamp + ".jpg";
        
		oriPicPath = FILE_SAVEPATH + "/" + origFileName;
		cropPicPath = FILE_SAVEPATH + "/" + cropFileName;
        cropPicFile = new File(cropPicPath);
        origUri = Uri.fromFile(new File(oriPicPath));

		// The spinner is created on the first press and reused after that.
		if (picFromSpinner != null)
			picFromSpinner.show(productCount);
		else
			picFromSpinner = new SlideUpSpinner(this, R.string.select_images,
					picFroms, onPicFromClick());
		// The options are loaded only once, because picFroms keeps them. The spinner was built
		// with the list still empty, so it is told to refresh.
		if (picFroms.isEmpty()) {
			picFroms.addAll(Arrays.asList(getResources().getStringArray(
					R.array.take_pic_from)));
			picFromSpinner.notifyDataSetChanged(this);
		}
		picFromSpinner.show(productCount);
	}
	
	private AdapterView.OnItemClickListener onPicFromClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 opens the gallery. Position 1 opens the camera, which writes to the
				// origUri prepared in addBanner. The positions follow the order of the
				// take_pic_from array.
				switch (position) {
				case 0:
					UIHelper.startActionPickCrop(ProductsEdit.this);
					break;
				case 1:
                    UIHelper.startActionCamera(ProductsEdit.this, origUri);
					break;
				default:
					break;
				}
				picFromSpinner.dismiss();
			}
		};
	}

	@OnClick(R.id.btnDraft)
	public void draft() {
		// The form is copied into product before validation, which runs inside saveDraft. Invalid
		// input is copied too, but it is not saved.
		setValue();
		saveDraft();
	}

	@OnClick(R.id.btnRelease)
	public void applyPublish() {
		setValue();
		saveAndPublish();
	}
	
	@OnClick(R.id.btnPreview)
	public void preview() {
		setValue();
		// Preview saves the product on the server first. The returned product replaces the local
		// one, so a later save carries its server Id.
		if (!validate())
			return;
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductsEdit.this, R.string.operate_fail);
				} else {
					@SuppressWarnings("unchecked")
					SingleResult<Product> result = (SingleResult<Product>) msg.obj;

					if (!result.isSuccess()) {
						UIHelper.ToastMessage(ProductsEdit.this, result.getMessage());
					}
					else
					{
						product = result.getData();
						UIHelper.productPreview(ProductsEdit.this, product);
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

	private boolean validate() {
		// The checks run in form order and stop at the first failure, which shows a toast and
		// focuses the field. With 0 points, or a price of 0.5, validation fails. A count of 0
		// passes when the not-limited box is checked. As a side effect, validate sets
		// product.StartTime and product.EndTime.
		boolean result = false;
		String title = letTitle.getText().toString();

		if (StringUtils.isEmpty(title)) {
			ToastUtils.show(this, R.string.product_input_title);
			letTitle.requestFocus();
			return result;
		}

		int points = StringUtils.toInt(exchange.getText());
		if (points < 1) {
			ToastUtils.show(this, R.string.change_evdedor);
			exchange.requestFocus();
			return result;
		}
		
		float price = StringUtils.toFloat(originalPrice.getText());
		if (price < 1) {
			ToastUtils.show(this, R.string.input_price);
			originalPrice.requestFocus();
			return result;
		}

		int count = StringUtils.toInt(productCount.getText());
		if (!notLimited.isChecked() && count < 1) {
			ToastUtils.show(this, R.string.input_inventory);
			productCount.requestFocus();
			return result;
		}

		product.StartTime = StringUtils.toDate(startTime);
		// A null result means the text could not be turned into a date, including when no time was
		// ever picked.
		if (product.StartTime == null) {
			ToastUtils.show(this, "起始时间无效，请重新选择");
			return result;
		}
		
		product.EndTime = StringUtils.toDate(endTime);
		if (product.EndTime == null) {
			ToastUtils.show(this, "结束时间无效，请重新选择");
			return result;
		}
		
		// after() is strict, so a start equal to the end passes.
		if (product.StartTime.after(product.EndTime)) {
			ToastUtils.show(this, "结束时间不能早于开始时间，请重新选择");
			return result;
		}
		
		return true;
	}
	
	private void setValue() {
		product.ShopId = shopId;
		product.Name = letTitle.getText().toString();
		product.Description = letDescription.getText().toString();
		product.Prompt = letPrompt.getText().toString();
		product.Points = StringUtils.toInt(exchange.getText().toString());
		product.OriginalPrice = StringUtils.toFloat(originalPrice.getText());
		// When the not-limited box is checked, the field shows "0", so Inventory becomes 0.
		product.Inventory = StringUtils.toInt(productCount.getText().toString());
		product.NotLimited = notLimited.isChecked();
		product.CanDelive = cbcanDelive.isChecked();
		// Only a new product (Id 0) has its Status set to 0. An existing product keeps its status.
		if (product.Id == 0)
			product.Status = 0;
	}

	/**
	 * 上传产品图片
	 */
	private void uploadPic(final String picType) {

		// On success, the new attachment id is appended to the comma-separated ImageIds. For
		// example, "12" plus id 34 gives "12,34", and an empty list gives "34". The thumbnail is
		// then added from picBitmap.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(ProductsEdit.this, R.string.upload_fail);
				} else {
					@SuppressWarnings("unchecked")
					SingleResult<Attachment> result = (SingleResult<Attachment>) msg.obj;
					ToastUtils.show(ProductsEdit.this, result.getMessage());

					if (result.isSuccess()) {
						// 修改产品图片id列表
						if (!StringUtils.isEmpty(product.ImageIds))
							product.ImageIds += ","
									+ Long.toString(result.getData().Id);
						else
							product.ImageIds = Long.toString(result.getData().Id);
						addPic(result.getData().Id, null);
					}
				}
			}
		};

		new Thread() {
			public void run() {
				// The thumbnail is decoded on this thread and assigned before sendMessage. The
				// handler's addPic call therefore sees the new bitmap.
				if (!StringUtils.isEmpty(cropPicPath) && cropPicFile.exists())
					picBitmap = ImageUtils.loadImgThumbnail(cropPicPath, CROP_X, CROP_Y);
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.uploadAttachment(picType, product.Id, cropPicFile);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	private void deletePic(final long attachmentId, final View picHolder) {
		// The server deletes the attachment first. Only on success are the id and the thumbnail
		// view removed locally.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					ToastUtils.show(ProductsEdit.this, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;

					if (!result.isSuccess()) {
						ToastUtils.show(ProductsEdit.this, result.getMessage());
					}
					else
					{
						// The deleted id leaves ImageIds.
						product.ImageIds = StringUtils.removeId(product.ImageIds, attachmentId);
						try {
							llPicHolder.removeView(picHolder);
						} catch (Exception e) {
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
	 * 加图片(上传图片、或加载图片)
	 */
	private void addPic(final long picId, String imageUrl) {
		ImageButton picView = (ImageButton) getLayoutInflater().inflate(
				R.layout.pic_thumbnail, null);
		// 72 by 54 dp is 4:3, the same ratio as the crop. The 7 dp right margin spaces the
		// thumbnails in the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIHelper.dip2px(this, 72), UIHelper.dip2px(this, 54));
		lp.setMargins(0, 0, UIHelper.dip2px(this, 7), 0);
		if (StringUtils.isEmpty(imageUrl))
			picView.setImageBitmap(picBitmap);
		else
			bitmapManager.loadBitmap(AppConfig.SERVER_API + imageUrl, picView);
		// The tag holds the attachment id. A long press confirms the delete through a dialog.
		picView.setTag(picId);
		picView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ProductsEdit.this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.confirm_delete_image);

				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// v is this ImageButton, the child added to llPicHolder, so deletePic
						// removes exactly this thumbnail.
						deletePic(picId, v);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return true;
			}
		});
		// Index 0 puts the newest picture first.
		llPicHolder.addView(picView, 0, lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (resultCode != RESULT_OK)   //此处的 RESULT_OK 是系统自定义得一个常量
	    {
	        return;
	    } 
	    switch (requestCode) {
			case 0:
                try {
					// 如果是直接从相册获取
					Uri selectedImage = data.getData();
					String filePath = UIHelper.getImageRealPath(this, selectedImage);
					origUri = Uri.fromFile(new File(filePath));
					UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(this, R.string.operate_fail);
				}
				break;
			case 1:
				// 如果是调用相机拍照时
				UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
				break;
			// The crop returns a Bitmap in the "data" extra. It is saved at quality 100 to
			// cropPicPath because uploadPic sends the file, not the bitmap. Nothing is uploaded if
			// the save threw.
			case 2:
				try {
					Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
					ImageUtils.saveImageToSD(cropPicPath, bitmap, 100);
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.show(this, R.string.upload_fail);
					return;
				}
				// "PointProduct" is the same type that loadImages queries, so uploaded pictures
				// show up when the product is opened again.
				uploadPic("PointProduct");
				break;
			default:
				break;
	    }
	}
	
	/**
	 * 保存为草稿
	 */
	public void saveDraft()
	{	
		// The progress dialog is dismissed in the handler, on every outcome. After a successful
		// save, the screen moves to the shop's product list, using the ShopId of the returned
		// product.
		if (!validate())
			return;
		
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				dialog.dismiss();
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductsEdit.this, R.string.operate_fail);
				} else {
					SingleResult<Product> result = (SingleResult<Product>) msg.obj;
					
					if (!result.isSuccess()) {
						UIHelper.ToastMessage(ProductsEdit.this, result.getMessage());
					}
					else
					{
						product = result.getData();
						UIHelper.showMyProducts(ProductsEdit.this, product.ShopId);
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
	 * 保存并提交申请
	 */
	public void saveAndPublish()
	{	
		// The product is saved first, so that a new product gets a server Id. publish then submits
		// that Id. Navigation starts right after publish is launched, without waiting for its
		// result.
		if (!validate())
			return;
		
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				dialog.dismiss();
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductsEdit.this, R.string.operate_fail);
				} else {
					SingleResult<Product> result = (SingleResult<Product>) msg.obj;
					
					if (!result.isSuccess()) {
						UIHelper.ToastMessage(ProductsEdit.this, result.getMessage());
					}
					else
					{
						product = result.getData();
						publish();
						UIHelper.showMyProducts(ProductsEdit.this, product.ShopId);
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
	 * 发布产品(提交申请)
	 */
	private void publish() {
		// Submits product.Id with value 2. The server's message is shown as a toast whether the
		// submission succeeds or not.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(ProductsEdit.this, R.string.operate_fail);
				} else {
					NoDataResult result = (NoDataResult) msg.obj;
					UIHelper.ToastMessage(ProductsEdit.this, result.getMessage());
					
					if (!result.isSuccess()) {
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

	/**
	 * 选择开始时间
	 */
	@OnClick(R.id.btnStartTime)
	public void pickStartTime(Button button) {
		// The pickers start at the current time when the dialog is first built, even when editing
		// a product that already has a start time. Only the positive button writes startTime.
		// Dismissing the dialog any other way keeps the old value.
		if (startTimeDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View view = View.inflate(this, R.layout.date_time_picker_layout, null);

			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
			builder.setView(view);

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					// DatePicker months count from 0, so January gives 0, and adding 1 formats it
					// as "01". Hour 9 and minute 5 become "09:05". This matches the "yyyy-MM-dd
					// HH:mm" form used in initViews.
					sb.append(String.format("%d-%02d-%02d",
							datePicker.getYear(),
							datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
					sb.append(" ");
					sb.append(String.format("%02d:%02d",
							timePicker.getCurrentHour(),
							timePicker.getCurrentMinute()));
					startTime = sb.toString();
					btnStartTime.setText(startTime);
					dialog.dismiss();
				}
			});

			startTimeDialog = builder.create();
		}

		startTimeDialog.show();
	}

	/**
	 * 选择结束时间
	 */
	@OnClick(R.id.btnEndTime)
	public void pickEndTime(Button button) {
		// Works like pickStartTime, but writes endTime. validate later rejects an end time earlier
		// than the start time.
		if (endTimeDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View view = View.inflate(this, R.layout.date_time_picker_layout, null);

			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
			builder.setView(view);

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.format("%d-%02d-%02d",
							datePicker.getYear(),
							datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
					sb.append(" ");
					sb.append(String.format("%02d:%02d",
							timePicker.getCurrentHour(),
							timePicker.getCurrentMinute()));

					endTime = sb.toString();
					btnEndTime.setText(endTime);
					dialog.dismiss();
				}
			});

			endTimeDialog = builder.create();
		}

		endTimeDialog.show();
	}
}
