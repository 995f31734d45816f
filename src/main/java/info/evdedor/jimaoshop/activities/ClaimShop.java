/*
 * Collects a shop-claim request, made of a shop name, a mobile number and pictures for two rows
 * (banners and licenses), and sends it to the server. A picture starts at addBanner or addLicense,
 * which set the shared AppConfig.UPLOAD_PIC_TO row and show a picker. The gallery or camera result
 * comes back through onActivityResult, is cropped to 4:3, saved to cropPicPath and uploaded by
 * uploadPic on a worker thread. Each upload or delete reports back on the main thread through a
 * Handler, which adds or removes a thumbnail. doSubmit validates the text fields, copies them into
 * shopClaim with setData and posts the claim with saveClaimShop.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.ImageUtils;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.jimaoshop.widgets.SlideUpSpinner;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.ShopClaim;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ClaimShop extends BaseActivity {
	@InjectView(R.id.llBanners) LinearLayout llBanners;
	@InjectView(R.id.letPhone) LabeledEditText letPhone;
	@InjectView(R.id.llLicenses) LinearLayout llLicenses;
	@InjectView(R.id.btnSubmit) Button btnSubmit;
	@InjectView(R.id.letName) LabeledEditText letName;
	
	/**
	 * Built once per screen; setData sets only ShopId, Name and Mobile on it.
	 */
	private ShopClaim shopClaim = new ShopClaim();
	private long shopId;
	
	private BitmapManager bitmapManager;
	private long claimId;
	/**
	 * Source picture for the crop: showPicFrom points it at the file the camera should write, and
	 * a gallery pick replaces it with the chosen file.
	 */
	private Uri origUri;	
	/**
	 * 最终裁剪后的图片
	 */
	private File cropPicFile;
	
	/**
	 * Evaluated once when the class loads; showPicFrom creates the folder when storage is mounted.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Evdedor/Pics";
	
	/**
	 * Set together by showPicFrom from one timestamp, so the original and cropped names differ
	 * only in their prefix.
	 */
	private String oriPicPath;		
	private String cropPicPath;
	
	/**
	 * Thumbnail of the last crop, written on the upload thread before its message is sent, so the
	 * handler reads the finished bitmap.
	 */
	private Bitmap picBitmap;
	private SlideUpSpinner picFromSpinner;
	
    static final int REQUEST_FOR_SHOP = 100;
    
    /**
     * Spinner 数据源
     */
    private List<Object> dataList = new ArrayList<Object>();
	
	/**
	 * The crop keeps a 4:3 ratio and asks for 400 by 300 pixels; the same 400 and 300 size the
	 * thumbnail loaded before upload.
	 */
	private static final int ASPECT_X=4;
	private static final int ASPECT_Y=3;
	private static final int CROP_X=400;
	private static final int CROP_Y=300;
	/**
	 * Values stored in AppConfig.UPLOAD_PIC_TO to choose the row and the upload type for the next
	 * cropped picture.
	 */
	static final int PIC_TO_BANNER = 1;
	static final int PIC_TO_LICENSE = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_claim_shop);
		ButterKnife.inject(this);
		
		// Placeholder bitmap handed to the manager that loads server images in addPic.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail));
		
		// 0 when the starting intent has no "shopId" extra.
		shopId = getIntent().getLongExtra("shopId", 0);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.claim_shop, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True when the submit item is handled here; any other item is passed to the base class.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.actionSubmit:
			doSubmit();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * 填充数据对象
	 */
	public void setData(){
		// Copies the text present at call time; doSubmit calls this only after both fields pass
		// validation.
		shopClaim.ShopId = shopId;
		shopClaim.Name = letName.getText().toString();
		shopClaim.Mobile = letPhone.getText().toString();
	}
	
	@OnClick(R.id.btnSubmit)
	public void doSubmit() {
		// Checks stop at the first failure, which shows a hint and focuses that field; nothing is
		// sent until both pass.
		String val = letName.getText().toString();
		if(StringUtils.isEmpty(val)){
			ToastUtils.show(this, R.string.shop_name_hint);
			letName.requestFocus();
			return;
		}

		val = letPhone.getText().toString();
		// The phone number is accepted only if RegexUtils.checkMobile accepts it; an empty field
		// is passed to it as well.
		if(!RegexUtils.checkMobile(val)){
			ToastUtils.show(this, R.string.shop_phone_number_hint);
			letPhone.requestFocus();
			return;
		}

		setData();
		saveClaimShop();
	}
	
	@OnClick(R.id.btnAddBanner)
	public void addBanner(Button btn) {
		// The row is set only when the picker opened, so a storage failure leaves the previous
		// value in place.
		if(showPicFrom()) AppConfig.UPLOAD_PIC_TO = PIC_TO_BANNER;
	}
	
	@OnClick(R.id.btnAddLicense)
	public void addLicense(Button btn) {
		if(showPicFrom()) AppConfig.UPLOAD_PIC_TO = PIC_TO_LICENSE;
	}
	
	private boolean showPicFrom(){
		// Without mounted external storage the picture can't be saved, so a toast is shown and
		// false returned.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.show(this, R.string.read_storage_card_fail);
			return false;
		}else{
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) savedir.mkdirs();
		}
		
		// Names are yq_ plus a 14-digit yyyyMMddHHmmss stamp plus .jpg, with yq_crop_ for the
		// crop; two calls in the same second reuse the same names.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String origFileName= "yq_"+timeStamp+".jpg";
		String cropFileName= "yq_crop_"+timeStamp+".jpg";
		oriPicPath = FILE_SAVEPATH+"/"+origFileName;
        cropPicPath = FILE_SAVEPATH+"/"+cropFileName;
        cropPicFile = new File(cropPicPath);
        // The camera is given this Uri, and request code 1 in onActivityResult crops from it.
        origUri = Uri.fromFile(new File(oriPicPath));
        
        // The first call creates the spinner; later calls reuse it.
        if(picFromSpinner != null)
        	picFromSpinner.show(btnSubmit);
        else
        	picFromSpinner = new SlideUpSpinner(this, R.string.select_images, dataList, onPicFromClick());
        
    	// The choices come from the take_pic_from array and are loaded only while dataList is
    	// empty, so they are added once.
    	if(dataList.isEmpty()){
      	    dataList.addAll(Arrays.asList(this.getResources().getStringArray(R.array.take_pic_from)));
      	    picFromSpinner.notifyDataSetChanged(this);
        }
        picFromSpinner.show(btnSubmit);
        
        return true;
	}
	
	private AdapterView.OnItemClickListener onPicFromClick(){
		return new AdapterView.OnItemClickListener() {
    		@Override
			public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
    		    // Any index other than 0 or 1 only closes the picker.
    		    switch(index) {
                case 0: // 从相册选取
                	UIHelper.startActionPickCrop(ClaimShop.this);
                    break;
                case 1: // 拍照
                	UIHelper.startActionCamera(ClaimShop.this, origUri);
                    break;
                }
    		    picFromSpinner.dismiss();
			}
		};
	}
	
	private void uploadPic(final String picType)
    {
		// The row is taken when the upload starts, not when the reply arrives.
		final int picTo = AppConfig.UPLOAD_PIC_TO;
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg.what == -1) {
					ToastUtils.show(ClaimShop.this, R.string.upload_fail);
				}else{
					@SuppressWarnings("unchecked")
					SingleResult<Attachment> result = (SingleResult<Attachment>)msg.obj;
					ToastUtils.show(ClaimShop.this, result.getMessage());
					if(result.isSuccess()) {
						// A null imgUrl makes addPic show the local picBitmap.
						addPic(result.getData().Id, null, picTo);
					}
				}
			}
		};
		new Thread() {
			public void run() {
				// The thumbnail is loaded only when the crop file exists; otherwise picBitmap
				// keeps its previous value.
				if(!StringUtils.isEmpty(cropPicPath) && cropPicFile.exists())
					picBitmap = ImageUtils.loadImgThumbnail(cropPicPath, CROP_X, CROP_Y);
				Message msg = new Message();
				try {
					msg.what = 0;
					// Any exception during the upload becomes what == -1, which the handler shows
					// as a failure toast.
					msg.obj = appContext.uploadAttachment(picType, claimId, cropPicFile);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}

		}.start();
    }
	
	/**
	 * Deletes the attachment on a worker thread and, on success, removes picHolder from whichever
	 * row holds it; on failure the thumbnail stays.
	 */
	private void deletePic(final long attachmentId, final View picHolder)
    {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg.what == -1) {
					ToastUtils.show(ClaimShop.this, R.string.operate_fail);
				}else{
					NoDataResult result = (NoDataResult)msg.obj;
                    if(!result.isSuccess()) {
                    	ToastUtils.show(ClaimShop.this, result.getMessage());
                    }else{
                    	// Removal is tried on both rows, each in its own try, so a throw from the
                    	// first does not skip the second.
                    	try{
                    		llBanners.removeView(picHolder);
                    	}catch(Exception ex){}
                        try{
                        	llLicenses.removeView(picHolder);
                    	}catch(Exception ex){}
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
	
	private void addPic(final long picId, String imgUrl, final int picTo)
	{
		// Thumbnails are 72 by 54 dp, the same 4:3 ratio as the crop, with a 7 dp gap on the
		// right.
		ImageButton picView = (ImageButton)getLayoutInflater().inflate(R.layout.pic_thumbnail, null);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				UIHelper.dip2px(this, 72), UIHelper.dip2px(this, 54));
		lp.setMargins(0, 0, UIHelper.dip2px(this, 7), 0);
		
		// A non-empty imgUrl is appended to AppConfig.SERVER_API and loaded through bitmapManager.
		if(StringUtils.isEmpty(imgUrl)) picView.setImageBitmap(picBitmap);
        else bitmapManager.loadBitmap(AppConfig.SERVER_API + imgUrl, picView); 
		
		// The attachment id is kept as the view's tag; the long-click handler uses the captured
		// picId.
		picView.setTag(picId);
		// A long press asks for confirmation; only the OK button starts deletePic for this view.
		picView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				// 删除图片
    	    	AlertDialog.Builder builder = new AlertDialog.Builder(ClaimShop.this);
    	    	builder.setIcon(android.R.drawable.ic_dialog_alert);
    	    	builder.setTitle(R.string.confirm_delete_image);
    	    	builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					deletePic(picId, v);
    					dialog.dismiss();
    				}
    			});
    	    	
    	    	builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    				}
    			});
    	    	
    	    	builder.show();
				return true;
			}
		});
		
		// Any other picTo value adds nothing.
		switch (picTo) {
			case PIC_TO_BANNER:
				// Index 0 puts the newest picture first in its row.
				llBanners.addView(picView, 0, lp);
				break;
			case PIC_TO_LICENSE:
				llLicenses.addView(picView, 0, lp);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request 0 carries the chosen image's Uri, which is resolved to a file path and
            // replaces origUri before cropping.
            case 0:            	
            	try {
            		Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
    	            String filePath = UIHelper.getImageRealPath(this, selectedImage);//选择系统返回的图片的路径
    	            origUri = Uri.fromFile(new File(filePath));
    	            UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
                } catch (Exception e) { 
                	e.printStackTrace();
                	ToastUtils.show(this, R.string.operate_fail);
                }
            	break;
            // Request 1 crops origUri, which showPicFrom set before the camera started.
            case 1:
            	UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
            	break;
            case 2: //裁剪图片 
            	try {
					// The crop returns its bitmap in the "data" extra, and it is saved at quality
					// 100. Nothing is uploaded if saving throws.
					ImageUtils.saveImageToSD(cropPicPath, (Bitmap) data.getParcelableExtra("data"), 100);
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.show(this, R.string.upload_fail);
					return;
				}
				//保存裁剪图片后上传到服务器
            	switch (AppConfig.UPLOAD_PIC_TO) {
				case PIC_TO_BANNER:
					uploadPic("ClaimShopSelfie");
					break;
				case PIC_TO_LICENSE:
					uploadPic("ClaimShopLicense");
					break;
				}
                break;
            default:
                break;
            }
        }
    }
	
	/**
	 * 保存申领店铺信息
	 */
	public void saveClaimShop(){
		
		// The dialog stays up until the handler receives the worker's message, and the handler
		// dismisses it first in every case.
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				if(msg.what == -1) {
					ToastUtils.show(ClaimShop.this, R.string.operate_fail);
				}else{
					NoDataResult result = (NoDataResult)msg.obj;
					if(!result.isSuccess()) {
						ToastUtils.show(ClaimShop.this, result.getMessage());
					}else{
						// After this toast the user is sent home; on failure they stay here to
						// retry.
						ToastUtils.show(ClaimShop.this, "认领申请已提交，等待示例平台审核", Toast.LENGTH_LONG);
						UIHelper.showHome(ClaimShop.this);
					}
				}
			}
		};
		
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// A thrown exception becomes what == -1; the handler does not read the
					// exception stored in obj.
					msg.obj = appContext.saveClaimShop(shopClaim);
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}

		}.start();
	}
}
