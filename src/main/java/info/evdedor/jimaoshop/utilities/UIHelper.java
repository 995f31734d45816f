/*
 * Static helpers that the app's screens call to show toasts, confirmation dialogs, progress
 * dialogs and popups, to size list and grid views to their content, to convert dip to pixels, and
 * to start screens and system intents such as email, dialer, gallery, camera and crop. Most screen
 * launchers build an explicit Intent, attach ids or model objects under fixed string keys that the
 * target screen reads back, and skip the launch when the calling context already is that screen.
 * The image helpers use request codes 0, 1 and 2 for pick, camera and crop, so the calling
 * Activity's onActivityResult tells the results apart by those codes. Logout runs on a background
 * thread and reports its outcome through a Handler the caller supplies. validateActivity checks a
 * ShopActivity field by field before it is used and also writes its CanCome flag.
 */
package info.evdedor.jimaoshop.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppManager;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.About;
import info.evdedor.jimaoshop.activities.AddPriceItem;
import info.evdedor.jimaoshop.activities.ClaimShop;
import info.evdedor.jimaoshop.activities.CompleteRegister;
import info.evdedor.jimaoshop.activities.CustomerEvaluationList;
import info.evdedor.jimaoshop.activities.EditActivity2Points;
import info.evdedor.jimaoshop.activities.EditActivity4Confirm;
import info.evdedor.jimaoshop.activities.EditActivity5Preview;
import info.evdedor.jimaoshop.activities.EditActivityInfo;
import info.evdedor.jimaoshop.activities.EditActivityPointsProportion;
import info.evdedor.jimaoshop.activities.EditActivityRange;
import info.evdedor.jimaoshop.activities.EditFeedback;
import info.evdedor.jimaoshop.activities.EditReply;
import info.evdedor.jimaoshop.activities.EditShopProfile;
import info.evdedor.jimaoshop.activities.EditShopService;
import info.evdedor.jimaoshop.activities.Login;
import info.evdedor.jimaoshop.activities.ManagePriceItemList;
import info.evdedor.jimaoshop.activities.ManageSubscribeInfo;
import info.evdedor.jimaoshop.activities.ManageSubscribeList;
import info.evdedor.jimaoshop.activities.Map;
import info.evdedor.jimaoshop.activities.MapPickUp;
import info.evdedor.jimaoshop.activities.MyShopHome;
import info.evdedor.jimaoshop.activities.MyShopPointAccount;
import info.evdedor.jimaoshop.activities.MyShopPublish;
import info.evdedor.jimaoshop.activities.PointAccountList;
import info.evdedor.jimaoshop.activities.PointProductExchangRecordDetail;
import info.evdedor.jimaoshop.activities.PointProductExchangeRecordList;
import info.evdedor.jimaoshop.activities.ProductChangeInventory;
import info.evdedor.jimaoshop.activities.ProductDetail;
import info.evdedor.jimaoshop.activities.ProductList;
import info.evdedor.jimaoshop.activities.ProductPreview;
import info.evdedor.jimaoshop.activities.ProductsEdit;
import info.evdedor.jimaoshop.activities.PropertyNoticeDetail;
import info.evdedor.jimaoshop.activities.PropertyNoticeEdit;
import info.evdedor.jimaoshop.activities.PropertyNoticeList;
import info.evdedor.jimaoshop.activities.PropertyNoticePreview;
import info.evdedor.jimaoshop.activities.RechargePoints;
import info.evdedor.jimaoshop.activities.Register;
import info.evdedor.jimaoshop.activities.ResetPassword;
import info.evdedor.jimaoshop.activities.ResetPasswordConfirm;
import info.evdedor.jimaoshop.activities.ScanResult;
import info.evdedor.jimaoshop.activities.Settings;
import info.evdedor.jimaoshop.activities.ShopAccountDetailsFreezing;
import info.evdedor.jimaoshop.activities.ShopAccountDetailsTuiGuang;
import info.evdedor.jimaoshop.activities.ShopAccountDetailsZhuangHu;
import info.evdedor.jimaoshop.activities.ShopActivityDetail;
import info.evdedor.jimaoshop.activities.ShopActivityList;
import info.evdedor.jimaoshop.activities.ShopActivitySignUpDetail;
import info.evdedor.jimaoshop.activities.ShopActivitySignUpList;
import info.evdedor.jimaoshop.activities.ShopAddWorker;
import info.evdedor.jimaoshop.activities.ShopAddWorkerList;
import info.evdedor.jimaoshop.activities.ShopDetail;
import info.evdedor.jimaoshop.activities.ShopList;
import info.evdedor.jimaoshop.activities.ShopManageDetail;
import info.evdedor.jimaoshop.activities.ShopMessageList;
import info.evdedor.jimaoshop.activities.ShopMessagePreview;
import info.evdedor.jimaoshop.activities.ShopMessagePublish;
import info.evdedor.jimaoshop.activities.ShopSearch;
import info.evdedor.jimaoshop.activities.SystemNoticeList;
import info.evdedor.jimaoshop.activities.Terms;
import info.evdedor.jimaoshop.activities.UpdateMobile;
import info.evdedor.jimaoshop.activities.UpdateNickName;
import info.evdedor.jimaoshop.activities.UserActivitySignupList;
import info.evdedor.jimaoshop.activities.UserCenter;
import info.evdedor.jimaoshop.activities.Web;
import info.evdedor.jimaoshop.zxing.CaptureActivity;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.models.ActivitySignUpRecord;
import info.evdedor.sdk.models.PointProductExchangeRecords;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.models.ShopMessage;

/**
 * Activity界面帮助类
 */
public class UIHelper {

    /**
     * First set of codes, values 1 through 4, named for more data, loading, full and empty. The
     * values overlap with the LISTVIEW_ACTION_ set below, so an int alone does not say which set
     * it came from; code that stores one must keep track of which set it belongs to.
     */
    public final static int LISTVIEW_DATA_MORE = 1;
    public final static int LISTVIEW_DATA_LOADING = 2;
    public final static int LISTVIEW_DATA_FULL = 3;
    public final static int LISTVIEW_DATA_EMPTY = 4;

    /**
     * Second set of codes, also 1 through 4, named for init, refresh, scroll and catalog change.
     * Comparing one of these with a LISTVIEW_DATA_ constant compiles and can match, because both
     * sets use the same numbers.
     */
    public final static int LISTVIEW_ACTION_INIT = 1;
    public final static int LISTVIEW_ACTION_REFRESH = 2;
    public final static int LISTVIEW_ACTION_SCROLL = 3;
    public final static int LISTVIEW_ACTION_CHANGE_CATALOG = 4;

    /**
     * This overload treats msg as a string resource id, so a plain number that is not a resource
     * makes Toast.makeText throw; text that is already a String goes through the next overload.
     */
    public static void ToastMessage(Context cont, int msg) {
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text exactly as given, always for the short duration.
     */
    public static void ToastMessage(Context cont, String msg) {

        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * time is handed straight to Toast.makeText as the duration, so Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG are the values it expects.
     */
    public static void ToastMessage(Context cont, String msg, int time) {
        Toast.makeText(cont, msg, time).show();
    }

    /**
     * 动态设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // A null list or a list without an adapter returns at once, leaving the layout params as
        // they were.
        if (listView == null)
            return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Every row is built through getView with no recycled view and measured with measure(0,
        // 0), which passes UNSPECIFIED specs so each row reports its natural height; the cost
        // grows with the number of items.
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Dividers sit only between rows, hence count minus one. Worked: three rows of 50 px with
        // a 2 px divider give 150 + 2 × 2 = 154 px. Setting the params back on the view requests a
        // new layout at that fixed height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 动态设置GridView的高度
     */
    public static void setGridViewHeightBasedOnChildren(GridView gv, int numColumns) {
        // 1.获取Gridview
        // 2.获取Girdview的适配器
        if (numColumns == 0)
            return;
        // The numColumns check above comes first because the row count divides by it; a null grid,
        // a null adapter and an empty adapter also leave the height untouched.
        if (gv == null) {
            return;
        }
        ListAdapter adapter = gv.getAdapter();
        if (adapter == null) {
            return;
        }
        // 3.看每一条目的高度
        int rowCount = 0;
        int totalItem = adapter.getCount();
        if (totalItem == 0)
            return;
        // Only item 0 is built and measured, so every row is taken to be that item's height; grids
        // whose items differ in height get a total based on the first one.
        View comView = adapter.getView(0, null, gv);
        comView.measure(0, 0);// 计算宽高(它会去测量这个view的宽高)
        int itemHeight = comView.getMeasuredHeight();
        // Adding numColumns − 1 before the integer division rounds a partly filled last row up.
        // Worked: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and with items 100 px tall the
        // grid is set to 300 px.
        rowCount = (totalItem + numColumns - 1) / numColumns;// 向上取整的行数
        int allHeight = itemHeight * rowCount;

        ViewGroup.LayoutParams layoutParams = gv.getLayoutParams();
        layoutParams.height = allHeight;// 指定GridView控件的高度
        gv.setLayoutParams(layoutParams);// 设置高度给布局
    }

    /**
     * 动态设置ListView的高度,最高不能超过maxDipHeight
     */
    public static void setListViewMaxHeight(Context context, ListView listView, int maxDipHeight) {
        // Sums row heights and dividers the same way as setListViewHeightBasedOnChildren, then
        // clamps the total. The list and its adapter must be non-null here, since both are used
        // directly.
        ListAdapter listAdapter = listView.getAdapter();

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Both bounds go through dip2px, so they scale with screen density; the lower bound is
        // fixed at 200 dip whatever the caller passes.
        int maxHeightPx = dip2px(context, maxDipHeight);
        int minHeightPx = dip2px(context, 200);

        // The lower bound is applied after the upper one, so when maxDipHeight is below 200 the
        // result is the 200 dip floor. Worked at densityDpi 320 with maxDipHeight 300: the bounds
        // are 600 px and 400 px, so a 900 px list becomes 600 px and a 250 px list becomes 400 px.
        if (totalHeight > maxHeightPx) {
            totalHeight = maxHeightPx;
        }
        if (totalHeight < minHeightPx) {
            totalHeight = minHeightPx;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * dip转换为像素
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, double dipValue) {
        // Scales by densityDpi / 160, 160 being the baseline density at which one dip equals one
        // pixel.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The arithmetic is done in ints, so any remainder of the division is dropped. Worked: 200
        // dip at densityDpi 480 gives 200 × 480 / 160 = 600 px, and at 160 it gives 200 px.
        return (int) dipValue * dm.densityDpi / 160;
    }

    public static PopupWindow newPopupWindow(View contentView) {
        // The window is sized to fill its parent in both directions; the content view decides what
        // is actually drawn inside it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as Back; a popup dismisses on an
        // outside touch or Back only when it has a background, which the empty BitmapDrawable
        // supplies.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Returned without being shown, so the caller still positions and shows it.
        return popupWindow;
    }

    /***
     * @param context 上下文
     * @param progDialogStyle 有两个取值：ProgressDialog.STYLE_SPINNER(圆圈进度条样式) 、 ProgressDialog.STYLE_HORIZONTAL(带框长条样式)
     * @param cancelable      是否能取消
     * @param indeterminate   模糊进度,即不知道进度有多大,一直在动,true  false是有进度条
     * @param messageId       提示内容的字符串资源
     * @return
     * @description 获取一个进度对话框
     */
    public static ProgressDialog getProgressDialog(Context context, int progDialogStyle, boolean cancelable,
                                                   boolean indeterminate, int messageId) {
        // Resolves the string resource through the given context and delegates to the String
        // overload, so both overloads build the same dialog.
        return getProgressDialog(context, progDialogStyle, cancelable, indeterminate, context.getString(messageId));
    }

    /***
     * @param context 上下文
     * @param progDialogStyle 有两个取值：ProgressDialog.STYLE_SPINNER(圆圈进度条样式) 、 ProgressDialog.STYLE_HORIZONTAL(带框长条样式)
     * @param cancelable      是否能取消
     * @param indeterminate   模糊进度,即不知道进度有多大,一直在动,true  false是有进度条
     * @param message         提示内容
     * @return
     * @description 获取一个进度对话框
     */
    public static ProgressDialog getProgressDialog(Context context, int progDialogStyle, boolean cancelable,
                                                   boolean indeterminate, String message) {

        /* 创建一个进度对话框 */
        ProgressDialog progDialog = new ProgressDialog(context);

        /* 设置进度条风格，STYLE_SPINNER为圆进度条样式，STYLE_HORIZONTAL为水平进度条样式*/
        progDialog.setProgressStyle(progDialogStyle);

        /*判断是否是模糊进度条*/
        progDialog.setIndeterminate(indeterminate);

        /*判断是否能被取消*/
        progDialog.setCancelable(cancelable);

        /*设置进度条消息文字*/
        progDialog.setMessage(message);
        // Returned unshown; the caller must call show() and later dismiss(). With cancelable true
        // the Back key can close it.
        return progDialog;
    }

    /**
     * 应用程序退出
     */
    public static void Exit(final Context context) {
        // Asks before quitting: only the positive button calls AppManager's exit, while the
        // negative button just dismisses and leaves the app running.
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setIcon(android.R.drawable.ic_dialog_alert);
        ad.setTitle(R.string.sure_exit);
        ad.setPositiveButton(R.string.ok, new OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // The dialog is dismissed before the exit call so it does not stay attached to a
                // window that is being finished; any exception from the exit call is printed and
                // swallowed.
                dialog.dismiss();
                try {
                    AppManager.getAppManager().AppExit(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ad.setNegativeButton(R.string.cancel, new OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        // This method shows its dialog itself, unlike getLogoutAlert, which hands the builder
        // back.
        ad.show();
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param et
     */
    public static void hideSoftInput(Context context, EditText et) {
        // Uses the EditText's window token, so the field must be attached to a window for the
        // keyboard to be hidden; flag 0 sets no extra conditions on hiding.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 返回首页Activity
     *
     * @param context
     */
    public static void showHome(Context context) {
        // The instanceof guard recurs in most launchers below: when the caller already is the
        // target screen nothing starts, so a screen does not open another copy of itself.
        // showMyShopHome does the same thing as this method.
        if (!(context instanceof MyShopHome)) {
            Intent intent = new Intent(context, MyShopHome.class);
            context.startActivity(intent);
        }
    }

    /**
     * 显示登陆
     *
     * @param context
     */
    public static void showLoginActivity(Context context, boolean toHome) {
        if (!(context instanceof Login)) {
            Intent intent = new Intent(context, Login.class);
            // Login reads the boolean back under "toHome"; in every launcher here, the key strings
            // must match the ones the target screen reads.
            intent.putExtra("toHome", toHome);
            context.startActivity(intent);
        }
    }

    /**
     * 注销登陆
     *
     * @param context
     */
    public static AlertDialog.Builder getLogoutAlert(Context context, AppContext appContext, Handler handler) {
        // Returns the builder, not a dialog, so the caller must call show(). Confirming starts the
        // logout thread and dismisses right away, without waiting for the result.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.sure_logout);
        alert.setPositiveButton(R.string.ok,
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(appContext, handler);
                        dialog.dismiss();
                    }
                });
        alert.setNegativeButton(R.string.cancel,
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alert;
    }

    /**
     * userLogout runs on a new thread so the work stays off the UI thread. The outcome arrives as
     * a Message on the handler's thread: what 0 on success, −1 if userLogout threw. Any exception
     * is reduced to −1 and its cause is not passed on. The handler must be non-null.
     */
    private static void logout(final AppContext appContext, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    appContext.userLogout();
                    msg.what = 0;
                } catch (Exception e) {
                    msg.what = -1;
                }
                // Reached after either outcome, so each confirmed logout sends exactly one
                // message.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 显示使用条款
     *
     * @param context
     */
    public static void showTerms(Context context) {
        if (!(context instanceof Terms)) {
            Intent intent = new Intent(context, Terms.class);
            context.startActivity(intent);
        }
    }

    /**
     * 显示修改店铺信息界面
     *
     * @param context
     */
    public static void showEditShopProfile(Context context, long shopId) {
        // The shop id goes under "shopId", the key that most shop screens launched from here read.
        if (!(context instanceof EditShopProfile)) {
            Intent intent = new Intent(context, EditShopProfile.class);
            intent.putExtra("shopId", shopId);

            context.startActivity(intent);
        }
    }

    /**
     * 显示服务项目界面
     *
     * @param context
     */
    public static void showEditShopService(Context context, Shop shop) {
        if (!(context instanceof EditShopService)) {
            Intent intent = new Intent(context, EditShopService.class);
            // The Shop object is placed in the intent whole, so Shop must be a type putExtra
            // accepts, Parcelable or Serializable.
            intent.putExtra("shop", shop);
            context.startActivity(intent);
        }
    }

    /**
     * 显示活动基本信息
     *
     * @param context
     */
    public static void showEditActivityInfo(Context context, long shopId, ActivityColumn activityColumn, ShopActivity ad) {
        // Checks run in order: an unset shop id of 0 shows the no-shop message, then a null column
        // shows a fixed message, and only when both pass does the screen open. The ad itself is
        // not checked and may arrive as a null extra.
        if (shopId == 0) {
            ToastUtils.show(context, R.string.no_shop_binded);
        } else if (activityColumn == null) {
            ToastUtils.show(context, "\u6d3b\u52a8\u680f\u76ee\u65e0\u6548");
        } else {
            if (!(context instanceof EditActivityInfo)) {
                Intent intent = new Intent(context, EditActivityInfo.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("ad", ad);
                intent.putExtra("activityColumn", activityColumn);
                // adType is the column's Id cast to int, sent next to the whole column object; a
                // column with Id 3 gives adType 3.
                intent.putExtra("adType", (int) activityColumn.Id);
                context.startActivity(intent);
            }
        }
    }

    /*展示广告积分*/
    public static void showEditActivity2Points(Context context, ShopActivity ad) {
        // A null ad shows the generic failure message instead of opening the screen; the range,
        // confirm and preview launchers below use the same guard.
        if (ad == null) {
            ToastUtils.show(context, R.string.operate_fail);
        } else {
            if (!(context instanceof EditActivity2Points)) {
                Intent intent = new Intent(context, EditActivity2Points.class);
                intent.putExtra("ad", ad);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 广告投放范围
     *
     * @param context
     */
    public static void showEditActivityRange(Context context, ShopActivity ad, ActivityColumn activityColumn) {
        // Both ad and column must be non-null. The ad is checked first, so a call with both null
        // shows only the failure message.
        if (ad == null) {
            ToastUtils.show(context, R.string.operate_fail);
        } else if (activityColumn == null) {
            ToastUtils.show(context, "\u6d3b\u52a8\u680f\u76ee\u65e0\u6548");
        } else {
            if (!(context instanceof EditActivityRange)) {
                Intent intent = new Intent(context, EditActivityRange.class);
                intent.putExtra("ad", ad);
                intent.putExtra("activityColumn", activityColumn);

                context.startActivity(intent);
            }
        }
    }

    /**
     * 广告确认
     *
     * @param context
     */
    public static void showEditActivity4Confirm(Context context, ShopActivity ad) {
        if (ad == null) {
            ToastUtils.show(context, R.string.operate_fail);
        } else {
            if (!(context instanceof EditActivity4Confirm)) {
                Intent intent = new Intent(context, EditActivity4Confirm.class);
                intent.putExtra("ad", ad);

                context.startActivity(intent);
            }
        }
    }

    /**
     * 广告预览
     *
     * @param context
     */
    public static void showEditAd5Preview(Context context, ShopActivity ad) {
        if (ad == null) {
            ToastUtils.show(context, R.string.operate_fail);
        } else {
            if (!(context instanceof EditActivity5Preview)) {
                Intent intent = new Intent(context, EditActivity5Preview.class);
                intent.putExtra("ad", ad);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 显示计费项目列表
     *
     * @param context
     */
    public static void showManagePriceItemListActivity(Context context, long shopId, boolean isOwner) {
        // The owner flag travels with the shop id under "isOwner" so the list screen receives
        // both.
        if (!(context instanceof ManagePriceItemList)) {
            Intent intent = new Intent(context, ManagePriceItemList.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("isOwner", isOwner);
            context.startActivity(intent);
        }
    }

    /**
     * 添加计费项目
     *
     * @param context
     */
    public static void showAddPriceItem(Context context, long shopId) {
        // The new item's shop is passed by id only.
        if (!(context instanceof AddPriceItem)) {
            Intent intent = new Intent(context, AddPriceItem.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * 显示首页
     *
     * @param context
     */
    public static void showMyShopHome(Context context) {
        if (!(context instanceof MyShopHome)) {
            Intent intent = new Intent(context, MyShopHome.class);
            context.startActivity(intent);
        }
    }

    /**
     * 显示店铺发布界面
     *
     * @param context
     * @param shopId
     */
    public static void showMyShopPublish(Context context, long shopId) {
        // Passes only the shop id; the publish screen works from that id.
        if (!(context instanceof MyShopPublish)) {
            Intent intent = new Intent(context, MyShopPublish.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * 广告管理
     *
     * @param context
     * @param shopId
     */
    public static void showShopActivities(Context context, long shopId) {
        // Opens the activity list for the shop given by id.
        if (!(context instanceof ShopActivityList)) {
            Intent intent = new Intent(context, ShopActivityList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * 显示客户评价界面
     *
     * @param context
     */
    public static void showMyCommentList(Context context, long shopId) {
        // The evaluation list is loaded for the shop id passed here.
        if (!(context instanceof CustomerEvaluationList)) {
            Intent intent = new Intent(context, CustomerEvaluationList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * 显示我的通知界面
     *
     * @param context
     */
    public static void showMyNoticeList(Context context) {
        // Takes no arguments; the notice list needs no id from the caller.
        if (!(context instanceof SystemNoticeList)) {
            Intent intent = new Intent(context, SystemNoticeList.class);
            context.startActivity(intent);
        }
    }

    /**
     * 充值积分
     *
     * @param context
     */
    public static void showRechargePoints(Context context) {
        // No extras are attached; the recharge screen receives nothing from the caller.
        if (!(context instanceof RechargePoints)) {
            Intent intent = new Intent(context, RechargePoints.class);
            context.startActivity(intent);
        }
    }

    /**
     * 注册
     *
     * @param context
     */
    public static void showRegister(Context context) {
        if (!(context instanceof Register)) {
            Intent intent = new Intent(context, Register.class);
            context.startActivity(intent);
        }
    }

    /**
     * The mobile number entered during registration is passed on under "mobile".
     */
    public static void showCompleteRegister(Context context, String mobile) {
        if (!(context instanceof CompleteRegister)) {
            Intent intent = new Intent(context, CompleteRegister.class);
            intent.putExtra("mobile", mobile);
            context.startActivity(intent);
        }
    }

    /**
     * The phone number is passed under "phone"; the confirm step below uses the same key.
     */
    public static void showResetPasswordActivity(Context context, String phone) {
        if (!(context instanceof ResetPassword)) {
            Intent intent = new Intent(context, ResetPassword.class);
            intent.putExtra("phone", phone);
            context.startActivity(intent);
        }
    }

    public static void showResetPasswordConfirmActivity(Context context, String phone) {
        if (!(context instanceof ResetPasswordConfirm)) {
            Intent intent = new Intent(context, ResetPasswordConfirm.class);
            intent.putExtra("phone", phone);
            context.startActivity(intent);
        }
    }

    /**
     * 设置
     *
     * @param context
     */
    public static void showSettingsActivity(Context context) {
        if (!(context instanceof Settings)) {
            Intent intent = new Intent(context, Settings.class);
            context.startActivity(intent);
        }
    }

    /*预约管理*/
    public static void showManageSubscribeActivity(Context context, long shopId) {
        // Unlike most launchers here there is no instanceof guard, so a call from
        // ManageSubscribeList opens another copy on top; showManageSubscribeInfo and
        // showUserCenter also start unconditionally.
        Intent intent = new Intent(context, ManageSubscribeList.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    /*预约管理信息*/
    public static void showManageSubscribeInfo(Context context, long shopId, long bookingId) {
        // The booking is identified by bookingId together with its shop id, both sent as longs.
        Intent intent = new Intent(context, ManageSubscribeInfo.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("bookingId", bookingId);
        context.startActivity(intent);
    }

    /**
     * 调用邮件客户端发送邮件
     *
     * @param context   上下文
     * @param receiver  收件人
     * @param subject   主题
     * @param body      内容
     */
    public static void sendEmail(Context context, String[] receiver, String subject, String body) {
        // ACTION_SEND wrapped in a chooser lets the user pick which app sends the mail; receiver
        // is an array because EXTRA_EMAIL takes a String[] of addresses.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        // 收件人地址
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);
        // 邮件标题
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // 邮件内容
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        // 调用系统的邮件系统
        context.startActivity(Intent.createChooser(intent, "\u8bf7\u9009\u62e9\u90ae\u4ef6\u5ba2\u6237\u7aef"));
    }

    /*关于*/
    public static void showAboutActivity(Context context) {

        // Guarded like the others, so About does not stack on itself.
        if (!(context instanceof About)) {
            Intent intent = new Intent(context, About.class);
            context.startActivity(intent);
        }
    }

    /* 首页，个人中心 */
    public static void showUserCenter(Context context) {

        // Starts UserCenter every time, even when called from UserCenter itself.
        Intent intent = new Intent(context, UserCenter.class);
        context.startActivity(intent);
    }

    /*显示编辑物业信息*/
    public static void showPropertyNoticeEdit(Context context, long shopId, ShopMessage shopMessage) {
        // The edit screen gets both the shop id and the message under fixed keys.
        if (!(context instanceof PropertyNoticeEdit)) {
            Intent intent = new Intent(context, PropertyNoticeEdit.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopMessage", shopMessage);
            context.startActivity(intent);
        }
    }

    /*显示物业信息*/
    public static void showPropertyNoticeInfo(Context context, ShopMessage shopMessage) {
        // Only the message object is passed; the detail screen needs no shop id.
        if (!(context instanceof PropertyNoticeDetail)) {
            Intent intent = new Intent(context, PropertyNoticeDetail.class);
            intent.putExtra("shopMessage", shopMessage);
            context.startActivity(intent);
        }
    }

    /*显示物业预览*/

    public static void showPropertyPreview(Context context, ShopMessage shopMessage, Shop shop) {
        // The preview receives the message and its shop together, so both must be available to the
        // caller.
        if (!(context instanceof PropertyNoticePreview)) {
            Intent intent = new Intent(context, PropertyNoticePreview.class);
            intent.putExtra("shopMessage", shopMessage);
            intent.putExtra("shop", shop);
            context.startActivity(intent);
        }
    }

    /*发布店铺消息*/
    public static void showMessagePublish(Context context, long shopId, ShopMessage shopMessage) {

        // Same extras as the property notice editor, but opens the shop message publish screen.
        if (!(context instanceof ShopMessagePublish)) {
            Intent intent = new Intent(context, ShopMessagePublish.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopMessage", shopMessage);

            context.startActivity(intent);
        }
    }

    public static void showMessageInfo(Context context, ShopMessage shopMessage) {
        // Opens ShopManageDetail, and the guard checks that same class.
        if (!(context instanceof ShopManageDetail)) {
            Intent intent = new Intent(context, ShopManageDetail.class);
            intent.putExtra("shopMessage", shopMessage);
            context.startActivity(intent);
        }
    }

    public static void showMessagePreview(Context context, ShopMessage shopMessage, Shop shop) {
        // Both the message and the shop are required by the preview under "shopMessage" and
        // "shop".
        if (!(context instanceof ShopMessagePreview)) {
            Intent intent = new Intent(context, ShopMessagePreview.class);
            intent.putExtra("shopMessage", shopMessage);
            intent.putExtra("shop", shop);
            context.startActivity(intent);
        }
    }

    /**
     * 图片选取
     *
     * @param context
     */
    public static void startActionPickCrop(Context context) {
        // Request code 0 marks a gallery pick in the caller's onActivityResult. The context must
        // be an Activity, or the cast below throws ClassCastException.
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(openAlbumIntent, 0);
    }

    /**
     * 相机拍照
     *
     * @param context
     * @param output
     */
    public static void startActionCamera(Context context, Uri output) {
        // With EXTRA_OUTPUT set, the camera writes the picture to output, so the caller reads the
        // image from that Uri when request code 1 comes back.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * 图片裁剪
     *
     * @param context
     * @param photoUri
     */
    public static void startActionCrop(Context context, Uri photoUri, int scaleX, int scaleY, int dataX, int dataY) {
        // aspectX and aspectY fix the crop box ratio, outputX and outputY the result size in
        // pixels, and return-data asks for the bitmap in the result intent. Worked: 1, 1, 200, 200
        // gives a square box returned at 200 × 200. The result arrives under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", scaleX);// 裁剪框比例
        intent.putExtra("aspectY", scaleY);
        intent.putExtra("outputX", dataX);// 输出图片大小
        intent.putExtra("outputY", dataY);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        ((Activity) context).startActivityForResult(intent, 2);
    }


    /**
     * Returns a file path for the two content URI shapes it recognises, and null for any other
     * shape, for no matching row, and for any exception, which is printed and swallowed.
     */
    public static String getImageRealPath(Context context, Uri contentUri) {
        String ret = null;

        try {
            // Lower-casing makes the prefix test ignore case. A direct media URI already names its
            // row, so the DATA column of the first row is the path.
            if (contentUri.toString().toLowerCase().startsWith("content://media/")) {
                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                int column_index = cursor.getColumnIndex(proj[0]);
                // With no matching row, ret stays null and the cursor is still closed.
                if (cursor.moveToFirst())
                    ret = cursor.getString(column_index);
                cursor.close();
            } else if (contentUri.toString().toLowerCase().startsWith("content://com.android.providers.media.")) {
                // A document id from the media provider has the form type:id, and the part after
                // the colon is the row id in the external images table. Worked: "image:42" gives
                // "42". An id with no colon makes the index throw, caught below, and the method
                // returns null.
                String docId = DocumentsContract.getDocumentId(contentUri);
                // Will return "image:x*"
                String id = docId.split(":")[1];
                // Which is how MediaStore stores image Ids.

                String[] proj = {MediaStore.Images.Media.DATA};
                String sel = "_id=?";

                ContentResolver resolver = context.getContentResolver();

                // The id is bound as a selection argument for the ?, not joined into the selection
                // string.
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, sel, new String[]{id}, null);

                int column_index = cursor.getColumnIndex(proj[0]);

                if (cursor.moveToFirst()) {
                    ret = cursor.getString(column_index);
                }

                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * key and type are forwarded as given, null included, under "key" and "type".
     */
    public static void showShopList(Context context, String key, String type) {
        if (!(context instanceof ShopList)) {
            Intent intent = new Intent(context, ShopList.class);
            intent.putExtra("key", key);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the public detail screen for the shop given by id.
     */
    public static void showShopDetail(Context context, long shopId) {
        if (!(context instanceof ShopDetail)) {
            Intent intent = new Intent(context, ShopDetail.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    public static void startDialer(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. The number is appended to "tel:" unchanged.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Search starts empty; no query is passed.
     */
    public static void showShopSearch(Context context) {
        if (!(context instanceof ShopSearch)) {
            Intent intent = new Intent(context, ShopSearch.class);
            context.startActivity(intent);
        }
    }

    /**
     * The claim screen gets only the shop id.
     */
    public static void showClaimShop(Context context, long shopId) {
        if (!(context instanceof ClaimShop)) {
            Intent intent = new Intent(context, ClaimShop.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * Shop messages are listed for the shop given by id.
     */
    public static void showShopMessageList(Context context, long shopId) {
        if (!(context instanceof ShopMessageList)) {
            Intent intent = new Intent(context, ShopMessageList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * Same id key as the message list, but opens the property notice list.
     */
    public static void showPropertyNoticeList(Context context, long shopId) {
        if (!(context instanceof PropertyNoticeList)) {
            Intent intent = new Intent(context, PropertyNoticeList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }


    /**
     * The product list is loaded for the shop id passed under "shopId".
     */
    public static void showMyProducts(Context context, long shopId) {
        if (!(context instanceof ProductList)) {
            Intent intent = new Intent(context, ProductList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }


    /**
     * 根据广告栏目枚举值设置ActionBar标题
     */
    public static void setEditAdActionbarTitle(int columnEnumValue, ActionBar actionBar) {
        // Values 1 to 4 each pick one title string; any other value leaves the current title as it
        // was. Exceptions, a null actionBar included, are printed and swallowed.
        try {
            switch (columnEnumValue) {
                case 1:
                    actionBar.setTitle(R.string.public_ad_time);
                    break;
                case 2:
                    actionBar.setTitle(R.string.public_ad_free);
                    break;
                case 3:
                    actionBar.setTitle(R.string.public_ad_activity);
                    break;
                case 4:
                    actionBar.setTitle(R.string.public_ad_recommand);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding a worker needs only the shop id.
     */
    public static void showShopAddWorker(Context context, long shopId) {
        if (!(context instanceof ShopAddWorker)) {
            Intent intent = new Intent(context, ShopAddWorker.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * Lists the workers of the shop given by id.
     */
    public static void showShopAddWorkerList(Context context, long shopId) {
        if (!(context instanceof ShopAddWorkerList)) {
            Intent intent = new Intent(context, ShopAddWorkerList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }


    public static void showShopActivityDetail(Context context, ShopActivity activity) {
        // A null activity shows the generic failure message and nothing opens.
        if (activity == null) {
            ToastUtils.show(context, R.string.operate_fail);
        } else {
            if (!(context instanceof ShopActivityDetail)) {
                Intent intent = new Intent(context, ShopActivityDetail.class);
                intent.putExtra("activity", activity);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开二维码扫描界面
     */
    public static void ShowScan(Context context) {
        // Opens the scanner screen unless the caller already is the scanner.
        if (!(context instanceof CaptureActivity)) {
            Intent intent = new Intent(context, CaptureActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 打开二维码扫描结果界面
     */
    public static void ShowScanResult(Context context, Bitmap barcode, String text, byte[] rawBytes, BarcodeFormat format, long timestamp) {
        // The whole scan result travels in the intent: the Bitmap as a Parcelable, the raw bytes
        // as a byte array, the enum format as a Serializable and the time as a long. A large
        // barcode bitmap enlarges the intent, and intents passed between screens have a size
        // limit.
        if (!(context instanceof ScanResult)) {
            Intent intent = new Intent(context, ScanResult.class);
            intent.putExtra("barcode", barcode);
            intent.putExtra("text", text);
            intent.putExtra("rawBytes", rawBytes);
            intent.putExtra("format", format);
            intent.putExtra("timestamp", timestamp);
            context.startActivity(intent);
        }
    }

    /**
     * The product is sent whole with its shop id; the edit screen reads both.
     */
    public static void showProductEdit1(Context context, long shopId, Product product) {
        if (!(context instanceof ProductsEdit)) {
            Intent intent = new Intent(context, ProductsEdit.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("product", product);
            context.startActivity(intent);
        }
    }

    /**
     * Preview receives only the product object.
     */
    public static void productPreview(Context context, Product product) {
        if (!(context instanceof ProductPreview)) {
            Intent intent = new Intent(context, ProductPreview.class);
            intent.putExtra("product", product);
            context.startActivity(intent);
        }
    }

    /**
     * Detail receives only the product object, under the same key as the preview.
     */
    public static void productInfo(Context context, Product product) {
        if (!(context instanceof ProductDetail)) {
            Intent intent = new Intent(context, ProductDetail.class);
            intent.putExtra("product", product);
            context.startActivity(intent);
        }
    }

    /*显示地图*/
    public static void showMap(Context context, double latitude, double longitude, String address) {
        // Latitude and longitude go as doubles and the address as text, all under fixed keys.
        if (!(context instanceof Map)) {
            Intent intent = new Intent(context, Map.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", address);
            context.startActivity(intent);
        }
    }

    /*跳到地图界面，使其中心默认为latitude longitude点，address为中心点的地址信息*/
    public static void showMapPickUp(Context context, double latitude, double longitude, String address) {
        // Delegates with a null page title and a null search hint, so the pick screen receives
        // null under those two keys.
        showMapPickUp(context, latitude, longitude, address, null, null);
    }

    /**
     * The centre point and its address go out together, with the optional title and hint next to
     * them.
     */
    public static void showMapPickUp(Context context, double latitude, double longitude, String address, String pageTitle, String searchHint) {
        if (!(context instanceof MapPickUp)) {
            Intent intent = new Intent(context, MapPickUp.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", address);
            intent.putExtra("pageTitle", pageTitle);
            intent.putExtra("searchHint", searchHint);

            context.startActivity(intent);
        }
    }

    /*积分商品兑换记录*/
    public static void showExchangRecords(Context context, long shopId) {
        // The exchange record list is loaded for the shop id passed here.
        if (!(context instanceof PointProductExchangeRecordList)) {
            Intent intent = new Intent(context, PointProductExchangeRecordList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /*积分商品兑换记录详情*/
    public static void showPPExchangRecordInfo(Context context, PointProductExchangeRecords item) {
        // The single record is passed whole under "record".
        if (!(context instanceof PointProductExchangRecordDetail)) {
            Intent intent = new Intent(context, PointProductExchangRecordDetail.class);
            intent.putExtra("record", item);
            context.startActivity(intent);
        }
    }

    // 积分来源
    public static void showPoint(Context context, long shopId) {

        // Point sources are listed for the shop given by id.
        if (!(context instanceof PointAccountList)) {
            Intent intent = new Intent(context, PointAccountList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);

        }
    }

    /*活动报名*/
    public static void showActivitySignUp(Context context, long shopId) {
        // Sign-ups are listed for the shop given by id.
        if (!(context instanceof ShopActivitySignUpList)) {
            Intent intent = new Intent(context, ShopActivitySignUpList.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /*打开网页*/
    public static void showWeb(Context context, String url) {
        // The url is passed as given; the Web screen loads it.
        if (!(context instanceof Web)) {
            Intent intent = new Intent(context, Web.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /*显示活动报名记录详情*/
    public static void showActivitySignUpInfo(Context context, ActivitySignUpRecord signUpRecord) {
        // The sign-up record is passed whole under "signUpRecord".
        if (!(context instanceof ShopActivitySignUpDetail)) {
            Intent intent = new Intent(context, ShopActivitySignUpDetail.class);
            intent.putExtra("signUpRecord", signUpRecord);
            context.startActivity(intent);
        }
    }

    /*显示修改昵称界面*/
    public static void showUpdateNickName(Context context) {
        // No extras; the nickname screen receives nothing from the caller.
        if (!(context instanceof UpdateNickName)) {
            Intent intent = new Intent(context, UpdateNickName.class);
            context.startActivity(intent);
        }
    }

    /*显示修改手机界面*/
    public static void showUpdateMobile(Context context) {
        // No extras; the mobile update screen receives nothing from the caller.
        if (!(context instanceof UpdateMobile)) {
            Intent intent = new Intent(context, UpdateMobile.class);
            context.startActivity(intent);
        }
    }

    /*显示意见反馈界面*/
    public static void showFeedback(Context context) {
        // No extras; the feedback screen receives nothing from the caller.
        if (!(context instanceof EditFeedback)) {
            Intent intent = new Intent(context, EditFeedback.class);
            context.startActivity(intent);
        }
    }

    /*库存变更*/
    public static void showChangeInventory(Context context, long shopId, long productId, int type) {
        // The change type travels as an int next to the shop and product ids, under "type".
        if (!(context instanceof ProductChangeInventory)) {
            Intent intent = new Intent(context, ProductChangeInventory.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("productId", productId);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    /*显示用户活动报名记录*/
    public static void showUserActivitySignupRecords(Context context, String userId) {
        if (!(context instanceof UserActivitySignupList)) {
            Intent intent = new Intent(context, UserActivitySignupList.class);
            // The user id arrives as text and is parsed here, so a null or non-numeric value
            // throws NumberFormatException before anything starts. Worked: "42" is sent as 42L
            // under "userId".
            intent.putExtra("userId", Long.parseLong(userId));
            context.startActivity(intent);
        }
    }

    /*显示商家积分账户*/
    public static void showMyShopPointAccount(Context context, long shopId) {
        // Opens the point account of the shop given by id.
        if (!(context instanceof MyShopPointAccount)) {
            Intent intent = new Intent(context, MyShopPointAccount.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /*显示装户*/
    public static void showShopAccountDetailsZhuangHu(Context context, long shopId) {
        // Opens this account detail view for the shop given by id, with the same extra as the two
        // launchers that follow.
        if (!(context instanceof ShopAccountDetailsZhuangHu)) {
            Intent intent = new Intent(context, ShopAccountDetailsZhuangHu.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /*显示推广*/
    public static void showShopAccountDetailsTuiGuang(Context context, long shopId) {
        if (!(context instanceof ShopAccountDetailsTuiGuang)) {
            Intent intent = new Intent(context, ShopAccountDetailsTuiGuang.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /*显示冻结*/
    public static void showShopAccountDetailsFreezing(Context context, long shopId) {
        // Same pattern as the two account detail launchers above, for the freezing detail screen.
        if (!(context instanceof ShopAccountDetailsFreezing)) {
            Intent intent = new Intent(context, ShopAccountDetailsFreezing.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /*显示回复客户评论*/
    public static void showEditReply(Context context, long evaluationId) {
        // The reply screen gets only the id of the evaluation being answered.
        if (!(context instanceof EditReply)) {
            Intent intent = new Intent(context, EditReply.class);
            intent.putExtra("evaluationId", evaluationId);
            context.startActivity(intent);
        }
    }

    /*显示广告的积分返点百分比*/
    public static void showEditActivityPointsProportion(Context context, ShopActivity activity, ActivityColumn column) {
        // A null activity or a null column each show a fixed message, the activity being checked
        // first; the screen opens only when both are present.
        if (activity == null) {
            ToastUtils.show(context, "\u65e0\u6548\u7684\u5e7f\u544a");
        } else if (column == null) {
            ToastUtils.show(context, "\u65e0\u6548\u7684\u680f\u76ee");
        } else {
            if (!(context instanceof EditActivityPointsProportion)) {
                Intent intent = new Intent(context, EditActivityPointsProportion.class);
                intent.putExtra("activity", activity);
                intent.putExtra("column", column);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast for it and
     * returning false; true means every check passed. It also writes CanCome, so the activity can
     * change even when false is returned. activity must be non-null.
     */
    public static boolean validateActivity(Context context, ShopActivity activity) {
        if (StringUtils.isEmpty(activity.Title)) {
            ToastUtils.show(context, R.string.please_input_ad_title);
            return false;
        }
        if (activity.CommunityIds == null || activity.CommunityIds.isEmpty()) {
            ToastUtils.show(context, "\u8bf7\u9009\u62e9\u6295\u653e\u533a\u57df");
            return false;
        }
        // Click and ClickLimit must each be at least 1; zero and negative values fail.
        if (activity.Click <= 0) {
            ToastUtils.show(context, "\u770b\u5e7f\u544a\u9001\u9e21\u6bdb\u6570\u4e0d\u80fd\u5c0f\u4e8e1");
            return false;
        }

        if (activity.ClickLimit <= 0) {
            ToastUtils.show(context, "\u770b\u5e7f\u544a\u4eba\u6570\u9650\u5236\u4e0d\u80fd\u5c0f\u4e8e1");
            return false;
        }
        // Both times are required. Equal start and end times pass, because after() is strict.
        if (activity.StartTime == null || activity.EndTime == null) {
            ToastUtils.show(context, "\u8bf7\u9009\u62e9\u5e7f\u544a\u6295\u653e\u65f6\u957f\u8303\u56f4");
            return false;
        } else if (activity.StartTime.after(activity.EndTime)) {
            ToastUtils.show(context, "\u5e7f\u544a\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u665a\u4e8e\u622a\u6b62\u65f6\u95f4");
            return false;
        }
        // With subscription on, the signup deadline must be set and must not fall before the
        // start; a deadline equal to the start passes.
        if (activity.CanSubscribe) {
            if (activity.SignupDeadline == null || activity.SignupDeadline.before(activity.StartTime)) {
                ToastUtils.show(context, "\u62a5\u540d\u622a\u6b62\u65f6\u95f4\u65e0\u6548");
                return false;
            } else {
                // CanCome is set true before the PresentDeadline check, so it stays true when that
                // check fails. Worked: start on day 1, signup deadline on day 3, PresentDeadline
                // on day 2: the signup check passes, CanCome becomes true, and PresentDeadline is
                // before the signup deadline, so false is returned.
                activity.CanCome = true;
                if (activity.PresentDeadline == null || activity.PresentDeadline.before(activity.StartTime) || activity.PresentDeadline.before(activity.SignupDeadline)) {
                    ToastUtils.show(context, "\u5230\u5e97\u622a\u6b62\u65f6\u95f4\u65e0\u6548");
                    return false;
                }
            }
        } else {
            // Without subscription, CanCome is forced to false and neither deadline is checked.
            activity.CanCome = false;
        }
        // Reached only when every check above has passed.
        return true;
    }
}
