/*
 * Collects a shop's profile in two steps and manages the shop's banner and licence pictures. A new
 * shop starts empty; for an existing id the shop, its banners and its licences load on three
 * background threads, and each handler posts its reply back to the UI thread. doNext checks name,
 * address, category and phone, then hands the shop to EditShopService. A picture add runs a chain
 * of activity results: source picker, then gallery or camera, then crop, then save, then upload,
 * then a thumbnail in the chosen strip. Leaving the address field geocodes the text asynchronously
 * into shop.Coordinate, and the map picker can overwrite both the address and the coordinate.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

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
import info.evdedor.sdk.models.Coordinate;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.models.ShopBanner;
import info.evdedor.sdk.models.ShopCategory;
import info.evdedor.sdk.models.ShopLicense;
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

/**
 * Implements the geocode listener so the search created in onCreate can report back here.
 */
public class EditShopProfile extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Request code for EditShopService; the reply carries the saved shop's id in "shopId".
	 */
	static final int REQUEST_FOR_SHOP = 100;

    /**
     * Strip selectors. addBanner and addLicense store one in AppConfig.UPLOAD_PIC_TO, and addPic
     * uses it to pick llBanners or llLicenses.
     */
    static final int PIC_TO_BANNER = 1;
    static final int PIC_TO_LICENSE = 2;

	/**
	 * The crop aspect is 4:3 and the 400x300 output keeps that ratio. The 72x54 dp thumbnails in
	 * addPic use the same ratio.
	 */
	private static final int ASPECT_X = 4;
	private static final int ASPECT_Y = 3;
	private static final int CROP_X = 400;
	private static final int CROP_Y = 300;

	/**
	 * Built once when the class loads, from the external storage root at that moment.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Evdedor/Pics";

    @InjectView(R.id.letShopCellphone)
    LabeledEditText letShopCellphone;

    @InjectView(R.id.letShopOwner)
    LabeledEditText letShopOwner;

    @InjectView(R.id.etShopAddress)
    EditText etShopAddress;

    @InjectView(R.id.ibShopAddress)
    ImageButton ibShopAddress;
	
	@InjectView(R.id.letShopTelephone)
    LabeledEditText letShopTelephone;

    @InjectView(R.id.llBanners)
	LinearLayout llBanners;

    @InjectView(R.id.llLicenses)
    LinearLayout llLicenses;
	
	@InjectView(R.id.btnPopShopCategories)
	Button btnPopShopCategories;

	@InjectView(R.id.letShopName)
	LabeledEditText letShopName;
	
	/**
	 * Stays null while an existing shop is still loading, or after its load fails. doNext,
	 * showShopCategories, onGeocodeSearched and the map result all check for this.
	 */
	private Shop shop;
    /**
     * Shared with the category spinner and filled in place, so notifyDataSetChanged shows the new
     * items without the spinner being rebuilt.
     */
    private List<Object> shopCategories = new ArrayList<>();
	private SlideUpSpinner shopCategoriesSpinner;

	private List<Object> picFroms = new ArrayList<>();
	private SlideUpSpinner picFromSpinner;

    /**
     * Reset by every showPicFrom call. The gallery, camera, crop and upload steps later read
     * whichever set was made last.
     */
    private String oriPicPath;
    private String cropPicPath;
    private File cropPicFile;
    private Uri origUri;

	private BitmapManager bitmapManager;
	/**
	 * Written by the upload thread before the request is sent, then read by addPic on the UI
	 * thread for a picture that has no URL.
	 */
	private Bitmap picBitmap;

    // geocoding
    private GeocodeSearch geocoderSearch;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.inject can find the views, and the geocoder
		// listener must be registered before the address field can lose focus and start a query.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_edit_shop_profile);
		ButterKnife.inject(this);
		
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(this.getResources(), R.drawable.thumbnail));

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
		
		initShop();
	}
	
	/**
	 * A missing or zero "shopId" extra means a new shop. Otherwise the three loads start together
	 * and finish in any order; the views are filled only once loadShop succeeds.
	 */
	private void initShop() {
		long shopId = getIntent().getLongExtra("shopId", 0L);
		if (shopId == 0L) {
			shop = new Shop();
			actionBar.setTitle(R.string.apply_shop);
			initShopViews();
		} else {
			loadShop(shopId);
            loadShopSelfies(shopId);
            loadShopLicenses(shopId);
		}
	}

	/**
	 * The map-picker button is wired only when the shop already has a coordinate, so a new shop
	 * gets it only if this method runs again. A missing category is replaced with an empty one so
	 * the category click handler can set its Name.
	 */
	private void initShopViews() {
		letShopName.setText(shop.Name);
        etShopAddress.setText(shop.Address);
        if (shop.Coordinate != null) {
            ibShopAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditShopProfile.this, MapPickUp.class);
                    intent.putExtra("latitude", shop.Coordinate.Latitude);
                    intent.putExtra("longitude", shop.Coordinate.Longitude);
                    // The current field text is copied into the shop before it is sent, so the
                    // picker starts from any edits the user made. Request code 7 is handled in
                    // onActivityResult.
                    shop.Address = etShopAddress.getText().toString();
                    intent.putExtra("address", shop.Address);
                    startActivityForResult(intent, 7);
                }
            });
        }

		if (shop.ShopCategory != null) {
			btnPopShopCategories.setText(shop.ShopCategory.Name);
		} else {
			shop.ShopCategory = new ShopCategory();
		}
		
		letShopOwner.setText(shop.OwnerName);
        letShopCellphone.setText(shop.Cellphone);
		letShopTelephone.setText(shop.Telephone);
	}
	
	@OnClick(R.id.btnPopShopCategories)
	public void showShopCategories() {
		// An existing shop whose load failed or has not returned yet has no shop to pick into.
		if (shop == null) {
			ToastUtils.show(this, R.string.load_error);
			return;
		}
		if (shopCategoriesSpinner != null) {
			shopCategoriesSpinner.show(btnPopShopCategories);
		} else {
			// The spinner is built lazily on first use. If no categories are held yet, the load
			// starts and the spinner opens straight away, empty; it fills when the reply arrives.
			shopCategoriesSpinner = new SlideUpSpinner(this, R.string.shop_category, shopCategories, onShopCategoriesItemClick());
			if (shopCategories.isEmpty())
				loadShopCategories();
			shopCategoriesSpinner.show(btnPopShopCategories);
		}
	}
	/**
	 * Reads the ShopCategory from the clicked row's tag. It relies on shop.ShopCategory being
	 * non-null, which initShopViews ensures.
	 */
	private AdapterView.OnItemClickListener onShopCategoriesItemClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            ShopCategory item = (ShopCategory)view.getTag();
	            shop.CategoryId = item.Id;
				shop.ShopCategory.Name = item.Name;
	            btnPopShopCategories.setText(item.Name);
	            shopCategoriesSpinner.dismiss();
			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit_shop_profile, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The menu action runs the same checks and hand-off as the Next button.
			case R.id.actionNext:
				doNext();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

    @OnClick(R.id.btnNext)
	public void doNext() {
        if (shop == null) {
            ToastUtils.show(this, R.string.load_error);
            return;
        }

        //validations
		shop.Name = letShopName.getText().toString();
		// Names shorter than two characters are rejected: "A" fails, "AB" passes.
		if (StringUtils.isEmpty(shop.Name) || shop.Name.length() < 2) {
			UIHelper.ToastMessage(EditShopProfile.this, R.string.shop_name_edit__hint);
			letShopName.requestFocus();
			return;
		}

        shop.Address = etShopAddress.getText().toString();
        // Addresses shorter than four characters are rejected: "abc" fails, "abcd" passes.
        if (StringUtils.isEmpty(shop.Address) || shop.Address.length() < 4) {
            UIHelper.ToastMessage(EditShopProfile.this, R.string.shop_address_validate_hint);
            etShopAddress.requestFocus();
            return;
        }
	
		// CategoryId 0 means no category has been picked from the spinner.
		if (shop.CategoryId == 0) {
			UIHelper.ToastMessage(EditShopProfile.this, R.string.shop_category_validate_hint);
			btnPopShopCategories.requestFocus();
			return;
		}    
		
		shop.OwnerName = letShopOwner.getText().toString();
        shop.Cellphone = letShopCellphone.getText().toString();
		shop.Telephone = letShopTelephone.getText().toString();

        // Either phone number is enough; the check fails only when both are empty.
        if (StringUtils.isEmpty(shop.Cellphone) && StringUtils.isEmpty(shop.Telephone)) {
            UIHelper.ToastMessage(EditShopProfile.this, R.string.shop_phone_validate_hint);
            letShopCellphone.requestFocus();
            return;
        }
		
		//pass to next
		Intent intent = new Intent(EditShopProfile.this, EditShopService.class);
		intent.putExtra("shop", shop);
		// The result, with the saved shop's id, comes back through onActivityResult under
		// REQUEST_FOR_SHOP.
		startActivityForResult(intent, REQUEST_FOR_SHOP);
	}

    /**
     * 获取所有根店铺分类列表
     */
    private void loadShopCategories() {
        // A Handler made with no arguments binds to the looper of the thread that creates it, here
        // the UI thread, so handleMessage can touch views. what == 0 carries the result and any
        // other value means the call threw.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    @SuppressWarnings("unchecked")
                    ListResult<ShopCategory> result = (ListResult<ShopCategory>) msg.obj;
                    if (!result.isSuccess()) {
                        UIHelper.ToastMessage(EditShopProfile.this, R.string.shop_category_load_error);
                        return;
                    }
                    // The list is replaced rather than appended to, so a repeated load does not
                    // duplicate categories.
                    shopCategories.clear();
                    shopCategories.addAll(result.getDatas());
                    shopCategoriesSpinner.notifyDataSetChanged(EditShopProfile.this);
                } else {
                    UIHelper.ToastMessage(EditShopProfile.this, R.string.shop_category_load_error);
                }
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    ListResult<ShopCategory> result = appContext.getRootShopCategories();
                    msg.what = 0;
                    msg.obj = result;
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    private void loadShop(final long shopId) {
        // The dialog cannot be dismissed by touching outside it but can be cancelled; the handler
        // dismisses it in either case when the reply arrives.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "店铺信息加载中…",
                false, true);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    ToastUtils.show(EditShopProfile.this, R.string.load_error);
                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<Shop> result = (SingleResult<Shop>)msg.obj;
                    if (!result.isSuccess()) {
                        ToastUtils.show(EditShopProfile.this, result.getMessage());
                        return;
                    }
                    // Replaces the null placeholder with the loaded shop, which unlocks editing
                    // and the Next step.
                    shop = result.getData();
                    initShopViews();
                }
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.GetShop(shopId, true);
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    private void loadShopSelfies(final long shopId) {
        // Failures and empty lists are ignored without a message, leaving the banner strip as it
        // was.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    return;
                }

                @SuppressWarnings("unchecked")
                ListResult<ShopBanner> result = (ListResult<ShopBanner>)msg.obj;
                if (!result.isSuccess())
                    return;
                if (result.getDatas() == null || result.getDatas().size() == 0)
                    return;

                // addPic inserts each picture at index 0, so the strip shows the banners in the
                // reverse of the returned order.
                for (ShopBanner banner : result.getDatas()) {
                    addPic(banner.Id, banner.Url130, PIC_TO_BANNER);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.getBanners(shopId);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void loadShopLicenses(final long shopId) {
        // Handled the same way as the banners, but the pictures go to the licence strip.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1)
                    return;

                @SuppressWarnings("unchecked")
                ListResult<ShopLicense> result = (ListResult<ShopLicense>)msg.obj;
                if (!result.isSuccess())
                    return;
                if (result.getDatas() == null || result.getDatas().size() == 0)
                    return;

                for (ShopLicense license : result.getDatas()) {
                    addPic(license.Id, license.Url130, PIC_TO_LICENSE);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.getLicenses(shopId);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    @OnClick(R.id.btnAddBanner)
    public void addBanner(final Button btn) {
        if (showPicFrom()) {
            AppConfig.UPLOAD_PIC_TO = PIC_TO_BANNER;
        }
    }

    @OnClick(R.id.btnAddLicense)
    public void addLicense(final Button btn) {
        if (showPicFrom()) {
            AppConfig.UPLOAD_PIC_TO = PIC_TO_LICENSE;
        }
    }

    /**
     * Returns false only when external storage is not mounted. Otherwise it prepares fresh file
     * paths, opens the source picker and returns true.
     */
    private boolean showPicFrom() {
        // 判断是否挂载了SD卡
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(EditShopProfile.this, R.string.read_storage_card_fail);
            return false;
        }
        // 创建存放原图的文件夹
        File savedir = new File(FILE_SAVEPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        // 存放照相图片的原图（拍照后存放照片原图、裁剪图片的原图）
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String origFileName = "yq_" + timeStamp + ".jpg";
        String cropFileName = "yq_crop_" + timeStamp + ".jpg";
        oriPicPath = FILE_SAVEPATH + "/" + origFileName;
        cropPicPath = FILE_SAVEPATH + "/" + cropFileName;
        cropPicFile = new File(cropPicPath);


        File oriPicFile = new File(oriPicPath);
        // The camera writes its photo to this URI, and case 1 of onActivityResult crops from it.
        origUri = Uri.fromFile(oriPicFile);

        if (picFromSpinner != null) {
            picFromSpinner.show(btnPopShopCategories);
        } else {
            picFromSpinner = new SlideUpSpinner(this, R.string.select_images, picFroms, onPicFromClick());
        }
        // The source labels are loaded from resources only once, and the spinner is told to
        // refresh.
        if (picFroms.isEmpty()) {
            picFroms.addAll(Arrays.asList(getResources().getStringArray(R.array.take_pic_from)));
            picFromSpinner.notifyDataSetChanged(this);
        }
        picFromSpinner.show(btnPopShopCategories);

        return true;
    }
    /**
     * Rows 0 and 1 correspond to the first two labels in take_pic_from: the gallery and the
     * camera. Any other row only closes the spinner.
     */
    private AdapterView.OnItemClickListener onPicFromClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: //从图片库提取
                        UIHelper.startActionPickCrop(EditShopProfile.this);
                        break;
                    case 1: //拍照获取
                        UIHelper.startActionCamera(EditShopProfile.this, origUri);
                        break;
                }
                picFromSpinner.dismiss();
            }
        };
    }

    /**
     * The upload result adds the new attachment id to shop.shopImageIds and puts a thumbnail at
     * the front of the chosen strip.
     */
    private void uploadPic(final String picType) {
        // The strip is taken now: another add button may change AppConfig.UPLOAD_PIC_TO before the
        // reply arrives.
        final int picTo = AppConfig.UPLOAD_PIC_TO;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    ToastUtils.show(EditShopProfile.this, R.string.upload_fail);
                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<Attachment> result = (SingleResult<Attachment>) msg.obj;
                    ToastUtils.show(EditShopProfile.this, result.getMessage());
                    if (result.isSuccess()) {
                        // The ids are joined with commas: with null it becomes "15", and a later
                        // upload of 22 gives "15,22".
                        if (shop.shopImageIds != null && !shop.shopImageIds.equals(""))
                            shop.shopImageIds += "," + Long.toString(result.getData().Id);
                        else
                            shop.shopImageIds = Long.toString(result.getData().Id);
                        // No URL is passed, so addPic shows picBitmap, the local thumbnail decoded
                        // before upload.
                        addPic(result.getData().Id, null, picTo);
                    }
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                // The local crop is scaled to fit 400x300 before upload, so the thumbnail can
                // appear without downloading the image again.
                if (!StringUtils.isEmpty(cropPicPath) && cropPicFile.exists()) {
                    // 缩放比例计算
                    picBitmap = ImageUtils.loadImgThumbnail(cropPicPath, CROP_X, CROP_Y);
                }

                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.uploadAttachment(picType, shop.Id, cropPicFile);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * The attachment is deleted on the server first, and the view is removed only after a
     * successful reply.
     */
    private void deletePic(final long attachmentId, final View picHolder) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    ToastUtils.show(EditShopProfile.this, R.string.operate_fail);
                } else {
                    NoDataResult result = (NoDataResult)msg.obj;
                    if (!result.isSuccess()) {
                        ToastUtils.show(EditShopProfile.this, result.getMessage());
                        return;
                    }

                    // The deleted id leaves shopImageIds of a loaded shop. The view is removed from
                    // both strips so the caller need not know which one holds it.
                    if (shop != null)
                        shop.shopImageIds = StringUtils.removeId(shop.shopImageIds, attachmentId);
                    try {
                        llBanners.removeView(picHolder);
                    } catch (Exception ex) {}
                    try {
                        llLicenses.removeView(picHolder);
                    } catch (Exception ex) {}
                }
            }
        };

        Thread thread = new Thread() {
            @Override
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
        };
        thread.start();
    }

    /**
     * Builds a 72x54 dp thumbnail with a 7 dp right margin. It shows a server image when a URL is
     * given, and otherwise the local picBitmap.
     */
    private void addPic(final long picId, final String imageUrl, int picTo) {
        ImageButton picView = (ImageButton) getLayoutInflater().inflate(R.layout.pic_thumbnail, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIHelper.dip2px(this, 72),
                UIHelper.dip2px(this, 54));
        lp.setMargins(0, 0, UIHelper.dip2px(this, 7), 0);

        if (StringUtils.isEmpty(imageUrl))
            picView.setImageBitmap(picBitmap);
        else
            bitmapManager.loadBitmap(AppConfig.SERVER_API + imageUrl, picView);

        // The attachment id is kept in the view's tag.
        picView.setTag(picId);

        // A long press asks for confirmation, then passes the pressed view to deletePic so it can
        // be removed after the server agrees.
        picView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditShopProfile.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.confirm_delete_image);
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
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

        // The view is inserted at index 0, so the newest picture appears first. A picTo value
        // other than the two strip constants adds nothing.
        switch (picTo) {
            case PIC_TO_BANNER:
                llBanners.addView(picView, 0, lp);
                break;
            case PIC_TO_LICENSE:
                llLicenses.addView(picView, 0, lp);
                break;
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK)
			return;
		
        switch (requestCode) 
        { 
        case REQUEST_FOR_SHOP:
            // Stores the id returned by EditShopService; 0 if the extra is missing. Later uploads
            // send shop.Id with the file.
            shop.Id = data.getLongExtra("shopId", 0);
            break;
        case 0:
            try {
                // 获取图片路径
                Uri selectedImage = data.getData();
                // Replaces origUri with the picked image's file and sends it to the 4:3 crop with
                // a 400x300 output.
                String filePath = UIHelper.getImageRealPath(this, selectedImage);

                origUri = Uri.fromFile(new File(filePath));
                UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, R.string.operate_fail);
            }
            break; // 从图片库获取图片
        case 1:
            // The camera photo is at origUri, which showPicFrom set when the picker opened.
            UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
            break; // 照相获取图片
        case 2:
            try {
                // The crop returns the bitmap in the "data" extra. It is written at quality 100 to
                // cropPicPath, the file uploadPic sends.
                ImageUtils.saveImageToSD(cropPicPath, (Bitmap)data.getParcelableExtra("data"), 100);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show(this, R.string.upload_fail);
                return;
            }

            // The strip recorded by addBanner or addLicense chooses the attachment type; any other
            // value saves the crop without uploading it.
            switch (AppConfig.UPLOAD_PIC_TO) {
                case PIC_TO_BANNER:
                    uploadPic("ShopSelfie");
                    break;
                case PIC_TO_LICENSE:
                    uploadPic("ShopLicense");
                    break;
            }
            break; // 裁剪完成
        case 7:
            // The defaults, 91 and 181, lie just outside the ±90 and ±180 degree ranges, so a
            // missing extra gives an out-of-range coordinate for checkLatLng to test.
            double latitude = data.getDoubleExtra("latitude", 91.0);
            double longitude = data.getDoubleExtra("longitude", 181.0);
            String address = data.getStringExtra("address");
            if (!RegexUtils.checkLatLng(latitude, longitude) || StringUtils.isEmpty(address) || shop == null)
                return;
            // A valid pick replaces both the address text and the coordinate, overriding any
            // earlier geocode result.
            shop.Address = address;
            etShopAddress.setText(address);

            shop.Coordinate = new Coordinate();
            shop.Coordinate.Latitude = latitude;
            shop.Coordinate.Longitude = longitude;
            break;
        } 
	}


    @OnFocusChange(R.id.etShopAddress)
    public void getLatLng(EditText et, boolean isFocused) {
        // Acts only when focus leaves the field. Empty text shows the address hint; any other text
        // starts a geocode query.
        if (!isFocused) {
            String address = etShopAddress.getText().toString();
            if (StringUtils.isEmpty(address)) {
                ToastUtils.show(this, R.string.shop_address_validate_hint);
            } else {
                getLatlon(address);
            }
        }
    }
    /**
     * 发起地理编码查询
     */
    public void getLatlon(String name) {
        // The query is bound to the fixed city string. The request is asynchronous and its answer
        // arrives in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(name, "上海");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // rCode 0 means success. Only the first returned address is used, and it replaces any
        // earlier coordinate.
        if (rCode == 0) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList()!=null && geocodeResult.getGeocodeAddressList().size()>0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                try {
                    if (shop != null) {
                        shop.Coordinate = new Coordinate();
                        shop.Coordinate.Latitude = address.getLatLonPoint().getLatitude();
                        shop.Coordinate.Longitude = address.getLatLonPoint().getLongitude();
                        Log.i("evdedor shop coordinate", shop.Coordinate.Latitude + ", " + shop.Coordinate.Longitude);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                ToastUtils.show(this, R.string.no_result);
            }

        } else if (rCode == 27) {
            // The codes 27 and 32 get their own messages; any other code is shown appended to the
            // generic error text.
            ToastUtils.show(this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtils.show(this, R.string.error_key);
        } else {
            ToastUtils.show(this, getString(R.string.error_other) + rCode);
        }
    }

    /**
     * Reverse geocoding is never requested here, so the required callback does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }
	
}
