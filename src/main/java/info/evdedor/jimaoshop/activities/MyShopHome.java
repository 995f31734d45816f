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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppManager;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.MyShopFunction;
import info.evdedor.jimaoshop.adapters.MyShopFunctionListItemAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.ImageUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.CircleImageView;
import info.evdedor.jimaoshop.widgets.SlideUpSpinner;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.ShopCount;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Home screen for the logged-in user's shop: it shows the shop summary, a grid of shop functions
 * with unread badges, and lets the owner replace the shop logo by picking or taking a photo,
 * cropping it and uploading it.
 */
public class MyShopHome extends BaseActivity implements
		OnRefreshListener, AdapterView.OnItemClickListener{

	@InjectView(R.id.ivYuding) ImageView ivYuding;

	@InjectView(R.id.ptr_layout) PullToRefreshLayout ptrLayout;

	@InjectView(R.id.tvServiceCount) TextView tvServiceCount;

	@InjectView(R.id.ivShopLogo) CircleImageView ivShopLogo;

	@InjectView(R.id.tvWorktime) TextView tvWorktime;
	@InjectView(R.id.rbLevel) RatingBar rbStars;
	@InjectView(R.id.rbHome)RadioButton rbHome;
	@InjectView(R.id.tvFans)TextView tvFans;

	@InjectView(R.id.gvFunctions)GridView gvFunctions;
	@InjectView(R.id.tvShopName) TextView tvShopName;
	@InjectView(R.id.ivYouHui) ImageView ivYouhui;
	RelativeLayout rlRechargePoints;
	RelativeLayout rlManagePoints;
	BaseAdapter functionAdapter;
	
	List<MyShopFunction> functions = new ArrayList<MyShopFunction>();
	private ShopSummary shopSummary = new ShopSummary();
	private BitmapManager bitMng;
	
	// 图片来源
	private SlideUpSpinner picFromSpinner;
	private List<Object> picFroms = new ArrayList<Object>();
	private static final int ASPECT_X = 1, ASPECT_Y = 1;
	private static final int CROP_X = 300, CROP_Y = 300;
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Evdedor/Pics";
	private Uri origUri;
	private String oriPicPath, cropPicPath;
	private File cropPicFile;
	private Bitmap picBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shop);
		ButterKnife.inject(this);
		bitMng = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail));
		// This is the same view the injector already bound to ptrLayout; the lookup repeats it.
		ptrLayout = (PullToRefreshLayout)findViewById(R.id.ptr_layout);
				// Now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                // Set the OnRefreshListener
                .listener(this)
                // Finally commit the setup to our PullToRefreshLayout
                .setup(ptrLayout);

        // The summary loads here with isRefresh false and again from onResume with true, so the
        // first start issues two requests.
        loadShopSummary(false);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		rbHome.setChecked(true);
		loadShopSummary(true);
        // This grid is built from whatever shopSummary holds now, which may still be the initial
        // empty object; the summary handler adds or removes the property item once data arrives.
        initFunctions();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_shop, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			UIHelper.showSettingsActivity(MyShopHome.this);
			break;
		case R.id.actionScan:
			UIHelper.ShowScan(this);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	
	@OnClick(R.id.rlEvdedorAccount)
	public void showPoint(){
		// ShopId 0 is treated as no bound shop. Each click handler refuses while it holds, which
		// lasts until a successful load replaces shopSummary.
		if(shopSummary.ShopId == 0){
			ToastUtils.show(MyShopHome.this, R.string.no_shop_binded);
		}else
			UIHelper.showMyShopPointAccount(MyShopHome.this, shopSummary.ShopId);
	}
	
	@OnClick(R.id.rbPublish)
	public void showPublish(){
		if(shopSummary.ShopId == 0){
			ToastUtils.show(MyShopHome.this, R.string.no_shop_binded);
		}else
			UIHelper.showMyShopPublish(MyShopHome.this, shopSummary.ShopId);
	}
	
	@OnClick(R.id.tvShopName)
	public void showUserCenter(){
		UIHelper.showUserCenter(MyShopHome.this);
	}
	
	@OnClick(R.id.rlPointProducts)
	public void showMyProducts(){
		if(shopSummary.ShopId == 0){
			ToastUtils.show(MyShopHome.this, R.string.no_shop_binded);
		}else
			UIHelper.showMyProducts(MyShopHome.this, shopSummary.ShopId);
	}
	
	@OnClick(R.id.rlPointOrders)
	public void showExchangeRecord(){
		if(shopSummary.ShopId == 0){
			ToastUtils.show(MyShopHome.this, R.string.no_shop_binded);
		}else
			UIHelper.showExchangRecords(MyShopHome.this, shopSummary.ShopId);
	}

	/**
	 * FunctionType is the key onItemClick and the badge counts switch on. The list order is only
	 * the display order. Type 10 appears only for property companies.
	 */
	private void initFunctions() {
		functions.clear();
		functions.add(new MyShopFunction(MyShopFunction.SHOP_PROFILE, R.drawable.uc_shop, "店铺资料", 0));
		functions.add(new MyShopFunction(MyShopFunction.SHOP_ACTIVITY, R.drawable.uc_ad, "店铺活动", 0));
		functions.add(new MyShopFunction(MyShopFunction.SHOP_NEWS, R.drawable.uc_shop_news, "店铺资讯", 0));
		functions.add(new MyShopFunction(MyShopFunction.CUSTOMER_COMMENT, R.drawable.uc_comment, "客户评价", 0));
		functions.add(new MyShopFunction(MyShopFunction.PRICE_ITEM, R.drawable.uc_price_items, "价目表", 0));
		functions.add(new MyShopFunction(MyShopFunction.ACTIVITY_SIGN_UP, R.drawable.uc_activity, "活动报名", 0));
		functions.add(new MyShopFunction(MyShopFunction.SUBSCRIBE_MANAGE, R.drawable.uc_subscribe, "预约管理", 0));
		functions.add(new MyShopFunction(MyShopFunction.SYSTEM_NOTICE, R.drawable.uc_notice, "系统通知", 0));
        functions.add(new MyShopFunction(MyShopFunction.ADD_WORKER, R.drawable.uc_add_worker, "授权伙计", 0));
		if(shopSummary.IsPropertyCompany)
			functions.add(new MyShopFunction(MyShopFunction.PROPERTY_NOTICE, R.drawable.uc_property_notice, "物业通知", 0));
		// A new adapter is made on every call; add/removePropertyFunction notify whichever adapter
		// is current.
		functionAdapter = new MyShopFunctionListItemAdapter(MyShopHome.this, functions);
		gvFunctions.setAdapter(functionAdapter);
		gvFunctions.setOnItemClickListener(this);
		// The grid height is recomputed whenever the item count changes.
		UIHelper.setGridViewHeightBasedOnChildren(gvFunctions, 3);
	}
	
	/**
	 * Keeps at most one type 10 item, since the summary handler may call this on every refresh.
	 */
	private void addPropertyFunction() {
		boolean isExists = false;
		for (MyShopFunction function : functions) {
			if(function.FunctionType == MyShopFunction.PROPERTY_NOTICE){
				isExists = true;
				break;
			}
		}
		if(!isExists){
			functions.add(new MyShopFunction(MyShopFunction.PROPERTY_NOTICE, R.drawable.uc_property_notice, "物业通知", 0));
			functionAdapter.notifyDataSetChanged();
			UIHelper.setGridViewHeightBasedOnChildren(gvFunctions, 3);
		}
	}
	
	private void removePropertyFunction() {
		for (MyShopFunction function : functions) {
			if(function.FunctionType == MyShopFunction.PROPERTY_NOTICE){
				// The break right after remove stops the for-each before its iterator advances
				// over the modified list, which would throw ConcurrentModificationException.
				functions.remove(function);
				functionAdapter.notifyDataSetChanged();
				UIHelper.setGridViewHeightBasedOnChildren(gvFunctions, 3);
				break;
			}
		}
	}

	/**
	 * 获取当前用户所关联的店铺信息
	 */
	private void loadShopSummary(final boolean isRefresh) {
		long userId = 0;
		try{
			// Any exception reading the login user returns early and sends no request, after
			// clearing the refresh indicator and telling the load failed.
			userId = appContext.getLoginUser().Id;
		}catch(Exception e){
			ptrLayout.setRefreshComplete();
			ToastUtils.show(this, R.string.load_error);
			return;
		}
		final long uId = userId;
		// Created on the calling UI thread, so handleMessage runs there. A what of -1 means the
		// request threw; otherwise obj is the SingleResult.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) { 
				// The pull-to-refresh indicator is cleared for every outcome.
				ptrLayout.setRefreshComplete();
				if(msg.what == -1){//有异常--显示加载出错 & 弹出错误消息
					ToastUtils.show(MyShopHome.this, R.string.load_error);
				}else{
					SingleResult<ShopSummary> result = (SingleResult<ShopSummary>) msg.obj;
					if(!result.isSuccess()){//提示错误信息
						// Failure kinds are told apart by comparing the server message text with
						// local string resources, so the two must match exactly.
						if(getString(R.string.shop_claim_auditing).equals(result.getMessage())){
							alertAuditing();
						}
						else if(getString(R.string.no_shop_binded).equals(result.getMessage())){
							alertNoShop();
						}
						else{
							ToastUtils.show(MyShopHome.this, result.getMessage());
						}
					}else{
						// shopSummary is replaced only on success; a failed load keeps the
						// previous one.
						shopSummary = result.getData();
						tvShopName.setText(shopSummary.ShopName);
						tvFans.setText("粉丝："+shopSummary.VermicelliCount+"人");
						tvServiceCount.setText("服务："+shopSummary.ServiceCount+"次");
						tvWorktime.setText("营业时间："+shopSummary.WorkTime);
						rbStars.setRating(shopSummary.Rating);
						if(shopSummary.CanSubscribe)
							ivYuding.setVisibility(View.VISIBLE);
						else
							ivYuding.setVisibility(View.GONE);
						
						if(shopSummary.HasActivity)
							ivYouhui.setVisibility(View.VISIBLE);
						else
							ivYouhui.setVisibility(View.GONE);
						
						if(!StringUtils.isEmpty(shopSummary.ShopLogoUrl))
							bitMng.loadBitmap(AppConfig.SERVER_API+shopSummary.ShopLogoUrl, ivShopLogo);
                        if(shopSummary.IsPropertyCompany)
                            addPropertyFunction();
                        else
                            removePropertyFunction();
                        // Badge counts need the ShopId, so they are fetched only after a
                        // successful summary.
                        getShopNewMessageCount(shopSummary.ShopId);
					}
				}
			} 
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try{
					msg.what = 0;
					msg.obj = appContext.GetShopSummaryByUser(uId, isRefresh);
				}catch(Exception e){
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	private void alertNoShop(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);  
        alert.setIcon(android.R.drawable.ic_dialog_alert);  
        alert.setTitle(R.string.no_shop_binded);  
        alert.setPositiveButton(R.string.apply_shop, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int whichButton) {  
            	// Passes 0L as the shop id, the same value treated elsewhere as no shop.
            	UIHelper.showEditShopProfile(MyShopHome.this, 0L);
        		dialog.dismiss();
            }  
        });  
        alert.setNegativeButton(R.string.claim_shop, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int whichButton) {  
            	UIHelper.showShopList(MyShopHome.this, null, "1");
        		dialog.dismiss();
            }  
        });
        alert.show();  
	}
	
	private void alertAuditing(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);  
        alert.setIcon(android.R.drawable.ic_dialog_alert);  
        alert.setTitle(R.string.shop_claim_auditing);  
        alert.setPositiveButton(R.string.contact_supporter, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int whichButton) {  
            	UIHelper.startDialer(MyShopHome.this, "4000000000");
        		dialog.dismiss();
            }  
        });  
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int whichButton) {  
        		dialog.dismiss();
            }
        });
        alert.show();  
	}

	/* (non-Javadoc)
	 * @see uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener#onRefreshStarted(android.view.View)
	 */
	@Override
	public void onRefreshStarted(View view) {
		loadShopSummary(true);
	}
	
	@Override
	public void onBackPressed() {
		// A second back press within 2000 ms exits the app; the delayed runnable clears the flag
		// after that window.
		if (doubleBackToExit) {
			try {
				AppManager.getAppManager().AppExit(context);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			doubleBackToExit = true;
			ToastUtils.show(MyShopHome.this, R.string.repeat_again_to_exit);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExit = false;
				}
			}, 2000);
		}
	}

	/**
	 * 选择并上传店铺Logo
	 */
	@OnClick(R.id.ivShopLogo)
	public void changeShopLogo(){
		// The logo flow below needs a bound shop and mounted external storage.
		if(shopSummary.ShopId == 0){
			ToastUtils.show(MyShopHome.this, R.string.no_shop_binded);
		}else{
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ToastUtils.show(MyShopHome.this, R.string.read_storage_card_fail);
				return;
			}
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}

			// Both file names share one second-resolution stamp, so calls within the same second
			// reuse the same paths. The paths are set before the source is chosen because the
			// camera writes to origUri and the crop result is saved to cropPicPath.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
			String origFileName = "yq_" + timeStamp + ".jpg";
			String cropFileName = "yq_crop_" + timeStamp + ".jpg";
			oriPicPath = FILE_SAVEPATH+"/"+origFileName;
			cropPicPath = FILE_SAVEPATH+"/"+cropFileName;
			cropPicFile = new File(cropPicPath);
			origUri = Uri.fromFile(new File(oriPicPath));
			
			// The spinner is built once and reused. Its options are loaded from
			// R.array.take_pic_from only the first time.
			if(picFromSpinner != null)
				picFromSpinner.show(ivShopLogo);
			else{
				picFromSpinner = new SlideUpSpinner(MyShopHome.this, R.string.select_images, picFroms, onPicFromClick());
				if(picFroms.isEmpty()){
					picFroms.addAll(Arrays.asList(getResources().getStringArray(R.array.take_pic_from)));
					picFromSpinner.notifyDataSetChanged(MyShopHome.this);
				}
				picFromSpinner.show(ivShopLogo);
			}
			
		}
	}
	
	private AdapterView.OnItemClickListener onPicFromClick(){
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 picks from the gallery and 1 opens the camera, matching the order of
				// R.array.take_pic_from.
				switch (position) {
				case 0:
					UIHelper.startActionPickCrop(MyShopHome.this);
					break;

				case 1:
					UIHelper.startActionCamera(MyShopHome.this, origUri);
					break;

				default:
					break;
				}
				picFromSpinner.dismiss();
			}
		};
	}
	
	/**
	 * Uploads cropPicFile as "ShopLogo" for the current ShopId. The server message is shown either
	 * way, and the logo view changes only on success.
	 */
	private void uploadPic(){
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) { 
				if(msg.what == -1){//有异常--显示加载出错 & 弹出错误消息
					ToastUtils.show(MyShopHome.this, R.string.upload_fail);
				}else{
					SingleResult<Attachment> result = (SingleResult<Attachment>) msg.obj;
					ToastUtils.show(MyShopHome.this, result.getMessage());
		    		if(result.isSuccess()){
		    			ivShopLogo.setImageBitmap(picBitmap);
		    		}
				}
            } 
        };
        new Thread(){
        	@Override
			public void run() {
				// The 300x300 thumbnail is decoded only if the cropped file exists; otherwise
				// picBitmap keeps its earlier value.
				if(!StringUtils.isEmpty(cropPicPath) && cropPicFile.exists())
					picBitmap = ImageUtils.loadImgThumbnail(cropPicPath, CROP_X, CROP_Y);
				Message msg = new Message();
	            try {  
	            	msg.what = 0;
	            	msg.obj = appContext.uploadAttachment("ShopLogo", shopSummary.ShopId, cropPicFile);
	            } catch (Exception e) {
	            	msg.what = -1;
	            }
	            handler.sendMessage(msg);
			}
        }.start();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the pick, crop and upload chain. Request codes 0, 1 and
        // 2 are handled as gallery pick, camera capture and crop result.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
        case 0:// 从相册选取
        	try {
				Uri selectedImage = data.getData();
				String filePath = UIHelper.getImageRealPath(this, selectedImage);
				// origUri is replaced so the crop reads the chosen gallery file rather than the
				// unused camera path.
				origUri = Uri.fromFile(new File(filePath));
				UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(this, R.string.operate_fail);
			}
        	break;
        case 1:// 拍照
			// Crops the file the camera wrote to origUri, which was set before the camera
			// launched.
			UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
        	break;
        case 2:// 裁剪结果
        	try {
        		// The crop result arrives as a Bitmap extra named "data". It is saved at quality
        		// 100 to cropPicPath, which is cropPicFile, before the upload reads it.
        		Bitmap bitp = (Bitmap) data.getParcelableExtra("data");
				ImageUtils.saveImageToSD(cropPicPath, bitp, 100);
				uploadPic();
        	} catch (Exception e) {
        		e.printStackTrace();
        		ToastUtils.show(this, R.string.upload_fail);
        	}
        	break;

        default:
        	break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(shopSummary.ShopId == 0){
			ToastUtils.show(MyShopHome.this, R.string.no_shop_binded);
		}else{
			// The cell's tag must hold its MyShopFunction. The type, not the position, selects the
			// screen, so grid order can change freely.
			MyShopFunction function = (MyShopFunction) view.getTag();
			switch (function.FunctionType) {
			case MyShopFunction.SHOP_ACTIVITY://店铺活动
				UIHelper.showShopActivities(MyShopHome.this, shopSummary.ShopId);
				break;
			case MyShopFunction.SYSTEM_NOTICE://系统通知
				UIHelper.showMyNoticeList(MyShopHome.this);
				break;
			case MyShopFunction.CUSTOMER_COMMENT://客户评价
				UIHelper.showMyCommentList(MyShopHome.this, shopSummary.ShopId);
                // Opening one of the three badged functions (3, 4, 5) stamps the current time,
                // formatted "yyyy-MM-dd HH:mm:ss", as the last message-count time.
                appContext.setLastGetMessageCountTimeCache(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				break;
			case MyShopFunction.ACTIVITY_SIGN_UP://活动报名
				UIHelper.showActivitySignUp(MyShopHome.this, shopSummary.ShopId);
                appContext.setLastGetMessageCountTimeCache(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				break;
			case MyShopFunction.SUBSCRIBE_MANAGE://预约管理
				UIHelper.showManageSubscribeActivity(MyShopHome.this, shopSummary.ShopId);
                appContext.setLastGetMessageCountTimeCache(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				break;
			case MyShopFunction.PRICE_ITEM://价目表
				UIHelper.showManagePriceItemListActivity(MyShopHome.this, shopSummary.ShopId, true);
				break;
			case MyShopFunction.SHOP_PROFILE://店铺资料
				UIHelper.showEditShopProfile(this, shopSummary.ShopId);
				break;
			case MyShopFunction.SHOP_NEWS://店铺资讯
				UIHelper.showShopMessageList(this, shopSummary.ShopId);
				break;
            case MyShopFunction.ADD_WORKER://授权伙计
                UIHelper.showShopAddWorkerList(this, shopSummary.ShopId);
                break;
			case MyShopFunction.PROPERTY_NOTICE://物业通知
				UIHelper.showPropertyNoticeList(MyShopHome.this, shopSummary.ShopId);
				break;
			default:
				break;
			}
		}
	}

    /**
     * Fills badges on the existing function objects: 4 takes sign-ups, 3 comments and 5
     * subscriptions. Failures and null data leave badges unchanged, and an initFunctions rebuild
     * resets them to 0 until the next fetch.
     */
    private void getShopNewMessageCount(final long shopId) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if(msg.what != -1){
                    SingleResult<ShopCount> result = (SingleResult<ShopCount>) msg.obj;
                    if(result.isSuccess()){
                        ShopCount count = result.getData();
                        if(count != null){
                            for(MyShopFunction function : functions){
                                if(function.FunctionType == MyShopFunction.ACTIVITY_SIGN_UP)
                                    function.UnReadMessageCount = count.ActivitySignupCount;
                                else if(function.FunctionType == MyShopFunction.CUSTOMER_COMMENT)
                                    function.UnReadMessageCount = count.CustomerCommentCount;
                                else if(function.FunctionType == MyShopFunction.SUBSCRIBE_MANAGE)
                                    function.UnReadMessageCount = count.SubscribeCount;
                            }
                            functionAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        new Thread(){
            public void run() {
                Message msg = new Message();
                try{
                    msg.what = 0;
                    msg.obj = appContext.getShopNewMessageCount(shopId);
                }catch(Exception e){
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            };
        }.start();
    }

}
