/*
 * Acts as the app-wide gateway between screens and the server, and as a small on-device store.
 * onCreate builds one shared HTTP client and seven API objects on it; the other methods check
 * connectivity, call those objects and hand back SingleResult, ListResult, PageResult or
 * NoDataResult. Many list and detail reads are saved as serialized files in private storage, keyed
 * by their arguments, and read back when offline or when no refresh is asked for. The logged-in
 * user, access token, phone id and search history are kept in static fields or files shared across
 * calls. onCreate must run before any method that touches httpClient or an API object.
 */
package info.evdedor.jimaoshop;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import info.evdedor.jimaoshop.utilities.ListUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.OnAccessTokenChangeListener;
import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.apis.AccountApi;
import info.evdedor.sdk.apis.ActivityApi;
import info.evdedor.sdk.apis.CommunityApi;
import info.evdedor.sdk.apis.OtherApi;
import info.evdedor.sdk.apis.PointApi;
import info.evdedor.sdk.apis.ProductApi;
import info.evdedor.sdk.apis.ShopApi;
import info.evdedor.sdk.models.AccountDetailDongJie;
import info.evdedor.sdk.models.AccountDetailTuiGuang;
import info.evdedor.sdk.models.AccountDetailZhangHu;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.models.ActivitySignUpRecord;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.BookingDetail;
import info.evdedor.sdk.models.BookingListApi;
import info.evdedor.sdk.models.City;
import info.evdedor.sdk.models.CommonImageAttachment;
import info.evdedor.sdk.models.Community;
import info.evdedor.sdk.models.EntryType;
import info.evdedor.sdk.models.Evaluation;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.models.NewVersion;
import info.evdedor.sdk.models.PointAccountSummary;
import info.evdedor.sdk.models.PointProductExchangeRecords;
import info.evdedor.sdk.models.PointRecord;
import info.evdedor.sdk.models.PriceItem;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.models.ProductApply;
import info.evdedor.sdk.models.PropertyNotice;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.models.ShopActivityApply;
import info.evdedor.sdk.models.ShopBanner;
import info.evdedor.sdk.models.ShopCategory;
import info.evdedor.sdk.models.ShopClaim;
import info.evdedor.sdk.models.ShopCount;
import info.evdedor.sdk.models.ShopLicense;
import info.evdedor.sdk.models.ShopMessage;
import info.evdedor.sdk.models.ShopPointAccount;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.models.ShopWorker;
import info.evdedor.sdk.models.User;
import info.evdedor.sdk.models.UserInfo;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Android creates this Application once per process, so its instance fields and the statics below
 * act as process-wide state reachable from any component through getApplicationContext.
 */
public class AppContext extends Application implements
        OnAccessTokenChangeListener {
    /**
     * Each of these key constants is used as a file name under the app's private files directory
     * by saveDataCache and readDataCache, so changing one makes earlier saved data unreachable
     * under the new name.
     */
    public static final String accessTokenKey = "1satk";
    private static final String appId = "YOUR_APP_ID";
    private static final String appKey = "YOUR_APP_KEY";
    /**
     * Filled in onCreate from getPackageInfo; onCreate reads its versionCode and versionName
     * straight away, so it is assumed non-null.
     */
    public static PackageInfo pi;
    private static final String searchWordsKey="1search_keys";
    private static final String getuiClientIdKey="1gtcid";
    public static final String lastGetMessageCountTimeKey="1get_msg_time";

    private AccountApi accountApi;
    public static final String loginUserKey = "1sluk";
    /**
     * Static, so every screen sees one login state; isLogin tests this field directly, and
     * userLogin, the register, reset and update methods replace it, while userLogout clears it.
     */
    public static LoginUser loginUser;
    public static final String lastNoticeTimeKey = "1lastNoticeTime";
    public static String phoneIdKey="pIdk";
    /**
     * Set by initPhoneId, which either restores it from the phoneIdKey file or builds a new one,
     * and then passes it to httpClient.
     */
    public static String phoneId;

    /**
     * The one client shared by all seven API objects, so a token, location or phone id set on it
     * applies to every request they make.
     */
    private YouQiuHttpClient httpClient;
    private ShopApi shopApi;
    private OtherApi otherApi;
    private ProductApi productApi;
    private PointApi pointApi;
    private CommunityApi communityApi;
    private ActivityApi activityApi;

    /**
     * The agreement file name; hasAgreedTerms only checks that a file by this name exists, so a
     * different value here means no file is found and the terms count as not yet agreed.
     */
    public static final String termsVersionKey = "20141101";

    @Override
    public void onCreate() {
        // The client identifier is the fixed text plus the version code, so versionCode 12 gives
        // "shopAndroid12"; Build.VERSION.SDK is the platform level as a string.
        super.onCreate();

        pi = getPackageInfo();

        httpClient = new YouQiuHttpClient(appId, appKey, "shopAndroid"
                + pi.versionCode, pi.versionName, Build.VERSION.SDK);
        // Registering this object as listener makes each token the client reports go through
        // onAccessTokenChange into the accessTokenKey file, where initAccessTokenFromCache can
        // restore it on a later start.
        httpClient.setOnAccessTokenChangeListener(this);

        AppCrashHandler crashHandler = AppCrashHandler.getInstance();
        // The crash handler is set up before the API objects so that failures during the rest of
        // startup are also handled by it.
        crashHandler.init(getApplicationContext());

        // All API objects get the same client and the same AppConfig.SERVER_API base, so pointing
        // to another server is a change in AppConfig only.
        accountApi = new AccountApi(httpClient, AppConfig.SERVER_API);
        shopApi = new ShopApi(httpClient, AppConfig.SERVER_API);
        otherApi = new OtherApi(httpClient, AppConfig.SERVER_API);
        productApi = new ProductApi(httpClient, AppConfig.SERVER_API);
        pointApi = new PointApi(httpClient, AppConfig.SERVER_API);
        communityApi = new CommunityApi(httpClient, AppConfig.SERVER_API);
        activityApi = new ActivityApi(httpClient, AppConfig.SERVER_API);
    }

    /**
     * Treats a network that is still connecting as connected; when the system reports no active
     * network at all the result is false, and most server methods below then return a failed
     * result instead of calling out.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    public void setLatitudeAndLongitude(double latitude, double longitude) {
        // Guards calls made before onCreate has created the client; in that case the coordinates
        // are dropped, not stored for later.
        if (httpClient != null) {
            httpClient.setLatitudeAndLongitude(latitude, longitude);
        }
    }

    /**
     * Synchronized on this Application, together with readDataCache, so a write and a read of the
     * same file from different threads never run at the same time. MODE_PRIVATE replaces any
     * existing file of that name. Returns false, with the stack trace printed, on any exception,
     * such as an object graph that is not fully serializable.
     */
    public synchronized boolean saveDataCache(Serializable ser, String cacheFileName) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = this.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both closes sit in their own try blocks because either stream can still be null when
            // openFileOutput or the stream constructor failed; the resulting exception is
            // swallowed so the close of the other stream still runs.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    private boolean isExistDataCache(String cacheFileName) {
        boolean exist = false;
        // getFileStreamPath resolves the bare name inside the app's private files directory, the
        // same place openFileOutput writes to, so exists here matches what saveDataCache produced.
        File data = getFileStreamPath(cacheFileName);
        if (data.exists())
            exist = true;
        return exist;
    }

    /**
     * Returns null when the file is missing or cannot be read, so callers must handle null; the
     * cast at each call site assumes the file holds the type that was saved under that key.
     */
    public synchronized Serializable readDataCache(String cacheFileName) {
        if (!isExistDataCache(cacheFileName))
            return null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable data = null;
        try {
            fis = openFileInput(cacheFileName);
            ois = new ObjectInputStream(fis);
            data = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // cache written by an incompatible class version is discarded
            if (e instanceof InvalidClassException) {
                // Deleting the file means the next read returns null at once and the next
                // successful fetch writes a fresh copy in the current class format.
                File cacheFile = getFileStreamPath(cacheFileName);
                cacheFile.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return data;
    }

    /**
     * Missing files are ignored, so removing a key that was never saved is harmless.
     */
    public void deleteDataCache(String cacheFileName) {
        File data = getFileStreamPath(cacheFileName);
        if (data.exists())
            data.delete();
    }

    public PackageInfo getPackageInfo() {
        PackageInfo info = null;
        PackageManager manager = this.getPackageManager();
        try {
            // Flag 0 asks for no extra sections; on NameNotFoundException the method returns null
            // after printing the trace.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * True when nothing has been saved yet or when noticeTime is strictly later than the saved
     * time; an equal time counts as not new. noticeTime must not be null.
     */
    public boolean isNewNotice(Date noticeTime) {
        Date savedNoticeTime = lastNoticeTime();
        return savedNoticeTime == null || noticeTime.after(savedNoticeTime);
    }

    public Date lastNoticeTime() {
        Date savedNoticeTime = null;
        if (isExistDataCache(lastNoticeTimeKey))
            savedNoticeTime = (Date) readDataCache(lastNoticeTimeKey);
        return savedNoticeTime;
    }

    public boolean allowPushMessage() {
        String allowString = getProperty(AppConfig.CONFIG_PUSH_MESSAGE);
        // A missing or empty property counts as allowed, so push messages are on by default;
        // otherwise the stored text goes through StringUtils.toBool, and setConfigPushMessage
        // stores "true" or "false" to match.
        return StringUtils.isEmpty(allowString) || StringUtils.toBool(allowString);
    }

    /**
     * This and the property methods below all delegate to the AppConfig instance for this context,
     * so they read and write the same settings store.
     */
    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void setConfigPushMessage(boolean allow) {
        setProperty(AppConfig.CONFIG_PUSH_MESSAGE, String.valueOf(allow));
    }

    public void setProperties(Properties p) {
        AppConfig.getAppConfig(this).set(p);
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    /**
     * Loads the user from the loginUserKey file on first use; if that file does not exist the
     * result stays null.
     */
    public LoginUser getLoginUser() {
        if (loginUser == null)
            initLoginUserFromCache();
        return loginUser;
    }

    /**
     * isLogin reads the static field without loading from disk, so this returns false until
     * getLoginUser or initLoginUserFromCache has run when a saved user exists.
     */
    public boolean isAutoLogin() {
        return isLogin() && loginUser.IsAutoLogin;
    }

    /**
     * Offline, a failed result with the network_not_connected message is returned without calling
     * the server; this guard recurs in most methods below.
     */
    public SingleResult<NewVersion> checkNewVersion() {
        SingleResult<NewVersion> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<NewVersion>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = otherApi.checkShopEditionNewVersion();
        }
        return result;
    }

    /**
     * Cache-first: whenever the cities file exists it is used, even online, and the server is
     * asked only when online with no file yet. Offline with no file gives a failed result with
     * city_load_error.
     */
    public ListResult<City> getCities() {
        String key = "cities";
        ListResult<City> result;
        if (!isNetworkConnected() || isExistDataCache(key)) {
            result = (ListResult<City>) readDataCache(key);
            if (result == null)
                result = new ListResult<City>(false,
                        getString(R.string.city_load_error));
        } else {
            result = otherApi.getCities();
            // Only a successful, non-empty list is saved, so an empty or failed reply is returned
            // to the caller but the next call asks the server again instead of reading an empty
            // file.
            if (result != null && result.isSuccess()
                    && !result.getDatas().isEmpty()) {
                saveDataCache(result, key);
            }
        }
        return result;
    }
    
    /**
     * Same cache-first rule as getCities: once saved, the root categories are never refetched by
     * this method until the file is deleted.
     */
    public ListResult<ShopCategory> getRootShopCategories() {
        String key = "root_shop_categories";
        ListResult<ShopCategory> result;
        if (!isNetworkConnected() || isExistDataCache(key)) {
            result = (ListResult<ShopCategory>) readDataCache(key);
            if (result == null)
                result = new ListResult<ShopCategory>(false,
                        getString(R.string.shop_category_load_error));
        } else {
            result = shopApi.getRootShopCategories();
            if (result != null && result.isSuccess()
                    && !result.getDatas().isEmpty()) {
                saveDataCache(result, key);
            }
        }
        return result;
    }
    
    public ListResult<ShopCategory> getChildShopCategories(long id) {
        // One file per parent category, for example id 5 gives "child_shop_categories_5", so each
        // branch is cached on its own.
        String key = "child_shop_categories_" + id;
        ListResult<ShopCategory> result;
        if (!isNetworkConnected() || isExistDataCache(key)) {
            result = (ListResult<ShopCategory>) readDataCache(key);
            if (result == null)
                result = new ListResult<ShopCategory>(false,
                        getString(R.string.shop_category_load_error));
        } else {
            result = shopApi.getChildShopCategories(id);
            if (result != null && result.isSuccess()
                    && !result.getDatas().isEmpty()) {
                saveDataCache(result, key);
            }
        }
        return result;
    }

    public SingleResult<Shop> saveShop(Shop shop) {
        SingleResult<Shop> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<Shop>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.saveShop(shop);
        }
        return result;
    }

    /**
     * Network-first with a refresh switch: the server is called when online and either isRefresh
     * is true or no file exists for this page; otherwise the saved page is returned, or a failed
     * load_error result when there is none.
     */
    public PageResult<PriceItem> getPriceItems(long shopId, int pageIndex,
            int pageSize, boolean isRefresh) {
        PageResult<PriceItem> result;
        // Shop 7, page 2 gives "price_items_shop_7pageIndex_2"; pageSize is not in the key, so a
        // page saved at one size is also returned for a request at another size.
        String key = "price_items_shop_" + shopId + "pageIndex_" + pageIndex;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getPriceItemList(shopId, pageIndex, pageSize);
            // Any successful reply is saved here, including an empty page, unlike getCities which
            // keeps only non-empty lists.
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<PriceItem>) readDataCache(key);
            if (result == null)
                result = new PageResult<PriceItem>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public NoDataResult deletePriceItems(List<String> idList, long shopId) {
        // The ids are joined before the connectivity check, so ["3", "8"] becomes "3,8" as the
        // single string sent to ShopApi.
        String ids = ListUtils.join(idList, ',');
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.deletePriceItems(ids, shopId);
        }
        return result;
    }

    public NoDataResult savePriceItem(String title, String priceRange,
            long shopId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.savePriceItem(shopId, title, priceRange);
        }
        return result;
    }

    public void agreeTerms() {
        // Saves the key string itself as the file content; only the file's existence matters to
        // hasAgreedTerms.
        saveDataCache(termsVersionKey, termsVersionKey);
    }

    public boolean hasAgreedTerms() {
        return isExistDataCache(termsVersionKey);
    }

    public PageResult<BookingListApi> getSubscribes(long shopId,
            int pageIndex, int pageSize, boolean isRefresh, int status) {
        PageResult<BookingListApi> result;
        // Status is part of the key so each filter keeps its own pages; shop 3, page 1, status 2
        // gives "booking_list_shopId3pageIndex_1status_2".
        String key = "booking_list_shopId" + shopId + "pageIndex_" + pageIndex
                + "status_" + status;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getSubscribes(shopId, pageIndex, pageSize, status);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<BookingListApi>) readDataCache(key);
            if (result == null)
                result = new PageResult<BookingListApi>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public PageResult<Evaluation> getEvaluations(long shopId, int pageIndex,
            int pageSize, boolean isRefresh, int status, String starLevel) {
        PageResult<Evaluation> result;
        // starLevel is joined as text, so a null starLevel gives "starLevel_null" and is cached
        // separately from any given level.
        String key = "evaluation_shopId" + shopId + "pageIndex_" + pageIndex
                + "status_" + status + "starLevel_" + starLevel;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = pointApi.getEvaluations(shopId, pageIndex, pageSize,
                    starLevel);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<Evaluation>) readDataCache(key);
            if (result == null)
                result = new PageResult<Evaluation>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public PageResult<PointRecord> getPointRecords(long shopId, int pageIndex,
                                                   int pageSize, boolean isRefresh, EntryType entry) {
        PageResult<PointRecord> result;
        // The EntryType is added through its string form, so each entry value has its own file for
        // a given shop and page.
        String key = "pr_sId" + shopId + "pageIndex_" + pageIndex + "entry_" + entry;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = pointApi.getPointRecord(shopId, pageIndex, pageSize,entry);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<PointRecord>) readDataCache(key);
            if (result == null)
                result = new PageResult<PointRecord>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public NoDataResult sendVerifyCode(String mobile, boolean isCall) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            // The device id comes from the telephony service and is sent with the request; reading
            // it needs the phone state permission on the device.
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            result = otherApi.sendVerifyCode(mobile, deviceId, isCall);
        }
        return result;
    }

    /**
     * Convenience form that always asks for a normal code rather than a call.
     */
    public NoDataResult sendVerifyCode(String mobile) {
        return sendVerifyCode(mobile, false);
    }

    public void initLoginUserFromCache() {
        // With no saved file, loginUser keeps whatever value it already had.
        if (isExistDataCache(loginUserKey))
            loginUser = (LoginUser) readDataCache(loginUserKey);
    }

    /**
     * Uses httpClient, so it must run after onCreate; a missing file or a null saved value leaves
     * the client's token unchanged.
     */
    public void initAccessTokenFromCache() {
        if (isExistDataCache(accessTokenKey)) {
            String accessToken = (String) readDataCache(accessTokenKey);
            if (accessToken != null) {
                httpClient.setAccessToken(accessToken);
            }
        }
    }

    public boolean isLogin() {
        return loginUser != null;
    }

    public SingleResult<LoginUser> userLogin(String mobile, String password,
            boolean isAutoLogin) {
        SingleResult<LoginUser> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<LoginUser>(false,
                    getString(R.string.network_not_connected));
        } else {
            // On success the user is set in memory and also written to the loginUserKey file, so
            // getLoginUser can restore it after a restart; on failure the previous user stays as
            // it was.
            result = accountApi.userLogin(mobile, password);
            if (result.isSuccess()) {
                loginUser = result.getData();
                saveDataCache(result.getData(), loginUserKey);
            }
        }
        return result;
    }

    public SingleResult<LoginUser> userRegister(String mobile,
            String shareMobile, String verifyCode, String password, int gender) {
        SingleResult<LoginUser> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<LoginUser>(false,
                    getString(R.string.network_not_connected));
        } else {
            // A successful registration logs the user in at once by storing the returned user the
            // same way as userLogin.
            result = accountApi.userRegister(mobile, shareMobile, verifyCode,
                    password, gender);
            if (result.isSuccess()) {
                loginUser = result.getData();
                saveDataCache(result.getData(), loginUserKey);
            }
        }
        return result;
    }

    public SingleResult<LoginUser> completeRegister(String nickName,
            String password, int gender) {
        SingleResult<LoginUser> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<LoginUser>(false,
                    getString(R.string.network_not_connected));
        } else {
            // The completed profile replaces the stored user, keeping memory and file in step.
            result = accountApi.completeRegister(nickName,
                    password, gender);
            if (result.isSuccess()) {
                loginUser = result.getData();
                saveDataCache(result.getData(), loginUserKey);
            }
        }
        return result;
    }

    public SingleResult<LoginUser> resetPassword(String mobile,
            String password, String verifycode) {
        SingleResult<LoginUser> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<LoginUser>(false,
                    getString(R.string.network_not_connected));
        } else {
            // A successful reset also logs the user in with the returned user data.
            result = accountApi.resetPassword(mobile, password, verifycode);
            if (result.isSuccess()) {
                loginUser = result.getData();
                saveDataCache(result.getData(), loginUserKey);
            }
        }
        return result;
    }

    public NoDataResult userLogout() {
        if (!isNetworkConnected() || !isLogin()) {
            new NoDataResult(true, "");
        }
        // After the server call, the in-memory user, the user file, the client's token and the
        // token file are all cleared regardless of what the server answered.
        NoDataResult result = accountApi.userLogout();
        loginUser = null;
        deleteDataCache(loginUserKey);
        httpClient.removeAccessToken();
        deleteDataCache(accessTokenKey);
        return result;
    }

    public SingleResult<Shop> GetShop(long shopId, boolean isRefresh) {
        SingleResult<Shop> result;
        // Network-first like getPriceItems, one file per shop; here the reply is saved only when
        // it also carries a non-null shop.
        String key = "shop_profile_" + shopId;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getShop(shopId);
            if (result != null && result.isSuccess()
                    && result.getData() != null) {
                saveDataCache(result, key);
            }
        } else {

            result = (SingleResult<Shop>) readDataCache(key);
            if (result == null)
                result = new SingleResult<Shop>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public SingleResult<ShopSummary> GetShopSummaryByUser(long userId,
            boolean isRefresh) {
        SingleResult<ShopSummary> result;
        // This key format is shared with getCurrentShopSummary, which rebuilds it from
        // loginUser.Id, so the two must change together.
        String userShopKey = "user_shop_summary_" + userId;
        if (isNetworkConnected()
                && (isRefresh || !isExistDataCache(userShopKey))) {
            result = shopApi.getShopSummaryByUser(userId);
            if (result != null && result.isSuccess()
                    && result.getData() != null) {
                saveDataCache(result, userShopKey);
            }
        } else {

            result = (SingleResult<ShopSummary>) readDataCache(userShopKey);
            if (result == null)
                result = new SingleResult<ShopSummary>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    /**
     * Reads only the saved file, never the network; returns null when no user is logged in or
     * GetShopSummaryByUser has not yet saved a summary for that user.
     */
    @SuppressWarnings("unchecked")
    public ShopSummary getCurrentShopSummary() {
        ShopSummary currShopSummary = null;
        if (loginUser != null) {
            String userShopKey = "user_shop_summary_" + loginUser.Id;
            SingleResult<ShopSummary> currShopSummaryResult = (SingleResult<ShopSummary>) readDataCache(userShopKey);
            if (currShopSummaryResult != null)
                currShopSummary = currShopSummaryResult.getData();
        }
        return currShopSummary;
    }

    public SingleResult<LoginUser> updateNickName(String newNickName) {
        SingleResult<LoginUser> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<LoginUser>(false,
                    getString(R.string.network_not_connected));
        } else {
            // The server returns the updated user, which replaces both the in-memory copy and the
            // saved file.
            result = accountApi.updateNickName(newNickName);
            if (result.isSuccess()) {
                loginUser = result.getData();
                saveDataCache(result.getData(), loginUserKey);
            }
        }
        return result;
    }

    public SingleResult<LoginUser> updateMobile(String newMobile,
            String verifyCode, String password) {
        SingleResult<LoginUser> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<LoginUser>(false,
                    getString(R.string.network_not_connected));
        } else {
            // As with updateNickName, a successful change rewrites the stored LoginUser so later
            // reads see the new mobile.
            result = accountApi.updateMobile(newMobile, verifyCode, password);
            if (result.isSuccess()) {
                loginUser = result.getData();
                saveDataCache(result.getData(), loginUserKey);
            }
        }
        return result;
    }

    public SingleResult<ShopActivity> saveAdDraft(ShopActivity adDraft) {
        SingleResult<ShopActivity> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<ShopActivity>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.saveAdDraft(adDraft);
        }
        return result;
    }

    public PageResult<ShopActivity> getActivityList(long shopId,
            int activityStatus, int billStatus, int pageIndex, int pageSize,
            boolean isRefresh) {
        PageResult<ShopActivity> result;
        // Both status filters are in the key, so shop 4, activity status 1, bill status 0, page 2
        // gives "ac_shop4_astatus1_bstatus0pageIndex_2".
        String key = "ac_shop" + shopId + "_astatus" + activityStatus
                + "_bstatus" + billStatus + "pageIndex_" + pageIndex;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            // The two null arguments leave those filters of ShopApi.getActivities unset; only the
            // two statuses, page and size narrow the request.
            result = shopApi.getActivities(shopId, activityStatus, null,
                    billStatus, null, pageIndex, pageSize);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<ShopActivity>) readDataCache(key);
            if (result == null)
                result = new PageResult<ShopActivity>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public PageResult<ShopActivityApply> getActivityApplyList(long shopId, int pageIndex,
            int pageSize, boolean isRefresh) {
        PageResult<ShopActivityApply> result;
        // Applications are cached per shop and page only, with no status filter.
        String key = "adApplies_shop" + shopId + "_pageIndex" + pageIndex;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getAdApplies(shopId, pageIndex, pageSize);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<ShopActivityApply>) readDataCache(key);
            if (result == null)
                result = new PageResult<ShopActivityApply>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public SingleResult<PropertyNotice> SaveReleaseNotice(
            PropertyNotice propertyNotice) {
        SingleResult<PropertyNotice> result = null;
        if (!isNetworkConnected()) {
            result = new SingleResult<PropertyNotice>(false,
                    getString(R.string.network_not_connected));
        }
        return result;
    }
    
    public SingleResult<ShopMessage> SaveShopMessage(ShopMessage msg){
    	SingleResult<ShopMessage> result;
    	if(!isNetworkConnected()){
    		result = new SingleResult<ShopMessage>(false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = shopApi.SaveShopMessage(msg);
    	}
    	return result;
    }

    public NoDataResult submitPublishApply(long adId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            // Write actions like this one are never cached; offline they fail at once and online
            // the ShopApi result is returned as is.
            result = shopApi.submitPublishApply(adId);
        }
        return result;
    }

    public NoDataResult submitOffShelvesApply(long adId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.submitOffShelfApply(adId);
        }
        return result;
    }

    public NoDataResult deleteActivityDraft(long adId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.deleteActivityDraft(adId);
        }
        return result;
    }

    public NoDataResult deleteActivityApply(long applyId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.deleteActivityApply(applyId);
        }
        return result;
    }

    public SingleResult<Attachment> uploadAttachment(String screenName,
            long userLicenseId, File file) {
        SingleResult<Attachment> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<Attachment>(false,
                    getString(R.string.network_not_connected));
        } else {
            // The file is handed to OtherApi under the given screen name and license id; no local
            // copy is kept.
            result = otherApi.uploadAttachment(screenName, userLicenseId, file);
        }
        return result;
    }

    public NoDataResult deleteAttachment(long userLicenseId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = otherApi.deleteAttachment(userLicenseId);
        }
        return result;
    }

    /**
     * This and the next three lookups call the server directly with no connectivity check and no
     * cache, so offline behaviour is whatever OtherApi does.
     */
    public ListResult<ShopBanner> getBanners(long shopId) {
        return otherApi.getBanners(shopId);
    }

    public ListResult<ShopLicense> getLicenses(long shopId) {
        return otherApi.getLicenses(shopId);
    }
    
    public ListResult<ShopBanner> getMessage(long msgId){
    	return otherApi.getMessage(msgId);
    }
    
    public ListResult<CommonImageAttachment> getImageAttachments(
            String tenantCode, long tenantId){
    	return otherApi.getImageAttachments(tenantCode, tenantId);
    }
    
    public PageResult<ShopSummary> SearchShops(int pageIndex, int pageSize, String keyword,
            long categoryId, boolean isRefresh) {
        PageResult<ShopSummary> result;
        // The keyword is joined as text, so a null keyword gives "_keynull"; each category, page
        // and keyword has its own file.
        String key = "search_shops_cat" + categoryId + "_pageIndex" + pageIndex
                + "_key" + keyword;

        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.search(pageIndex, pageSize, keyword, categoryId);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<ShopSummary>) readDataCache(key);
            if (result == null)
                result = new PageResult<ShopSummary>(false,
                        getString(R.string.load_error));
        }
        return result;
    }
    
    /**
     * Reads the current user's history file; when none exists a failed result is returned, which
     * saveKeyword relies on to start a new list.
     */
    public ListResult<String> readKeywords(){
    	ListResult<String> result;
    	result = (ListResult<String>) readDataCache(getKeyOfSearchWords());
    	if(result == null)
    		result = new ListResult(false, getString(R.string.load_error));
    	return result;
    }
    
    public void clearSearchKeywords(){
    	deleteDataCache(getKeyOfSearchWords());
    }
    
    /**
     * Keeps the history most-recent-first without duplicates: with [a, b, c] saved, saving b gives
     * [b, a, c], and saving d gives [d, a, b, c].
     */
    public void saveKeyword(String keyword){
    	ListResult<String> result = readKeywords();
    	if(result.isSuccess()){
	    	for(String word:result.getDatas()){
	    		if(word.equals(keyword)){
	    			result.getDatas().remove(word);
	    			// Stopping right after the remove keeps the for-each loop from touching the
	    			// list again after it has changed, which would throw
	    			// ConcurrentModificationException.
	    			break;
	    		}	
	    	}
	    	result.getDatas().add(0, keyword);
    	}
    	else{
    		// No saved history: the failed result from readKeywords is turned into a success
    		// holding just this keyword, then written below.
    		List<String> keywords = new ArrayList();
    		keywords.add(keyword);
    		result.setSuccess(true);
    		result.setDatas(keywords);
    	}
    	saveDataCache(result, getKeyOfSearchWords());
    }
    
    /**
     * History is stored per user, as searchWordsKey followed by the user id, and under the bare
     * key when nobody is logged in; this also loads loginUser from disk as a side effect.
     */
    private String getKeyOfSearchWords(){
    	loginUser = getLoginUser();
    	if(loginUser != null)
    		return searchWordsKey + loginUser.Id;
    	return searchWordsKey;
    }

    public NoDataResult addWorker(long shopId, String mobile) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.addWorker(shopId, mobile);
        }
        return result;
    }

    public PageResult<ShopMessage> getShopMessage(long shopId, int pageIndex, int pageSize,
            boolean isRefresh, Integer status, int type){
    	PageResult<ShopMessage> result;
        // status is an Integer, so null appears as "status_null" and keeps an unfiltered list
        // apart from filtered ones.
        String key = "shop_message" + shopId + "pageIndex_" + pageIndex+"status_"+status+"type_"+type;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getShopMessage(shopId, pageIndex, pageSize, status,type);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<ShopMessage>) readDataCache(key);
            if (result == null)
                result = new PageResult<ShopMessage>(false,
                        getString(R.string.load_error));
        }
        return result;
    }
    
    public SingleResult<ShopMessage> getShopMessageItem(long messageId,boolean isRefresh){
    	SingleResult<ShopMessage> result = null;
        String key = "shop_message_" + messageId;
        
        if (!isNetworkConnected()) {
            
            if (result == null)
                result = new SingleResult<ShopMessage>(false,
                        getString(R.string.network_not_connected));
        } else {
            result = shopApi.getShopMessageItem(messageId);
        }
        return result;
    }
    
    public PageResult<Product> getProductList(long shopId, int pageIndex,
            int pageSize, boolean isRefresh, int status) {
        PageResult<Product> result;
        // Key example: shop 6, page 1, status 0 gives "pointProduct_6pageIndex_1status_0".
        String key = "pointProduct_" + shopId + "pageIndex_" + pageIndex
                + "status_" + status;
        // Same network-first rule as getPriceItems, keyed by shop, page and status.
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = productApi
                    .getProductList(shopId, pageIndex, pageSize, status);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<Product>) readDataCache(key);
            if (result == null)
                result = new PageResult<Product>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public SingleResult<Product> saveProduct(Product product) {
        SingleResult<Product> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<Product>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.saveProduct(product);
        }
        return result;
    }

    public NoDataResult submitProductApply(long proId, int status) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.submitProductApply(proId, status);
        }
        return result;
    }

    public PageResult<ProductApply> getProductApplyList(long shopId,
            int pageIndex, int pageSize, boolean isRefresh) {
        PageResult<ProductApply> result;
        String key = "ProductApply_" + shopId + "pageIndex_" + pageIndex;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = productApi.getProductApplyList(shopId, pageIndex, pageSize);
            // Only non-empty pages are saved here, so an empty page is fetched again on each call
            // and, offline, shows as a load_error failure.
            if (result != null && result.isSuccess()
                    && !result.getDatas().isEmpty()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<ProductApply>) readDataCache(key);
            if (result == null)
                result = new PageResult<ProductApply>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public PageResult<PointProductExchangeRecords> getExchangeRecordList(
            long shopId, int pageIndex, int pageSize, boolean isRefresh,
            int status) {
        PageResult<PointProductExchangeRecords> result;
        String key = "exchangeRecords" + shopId + "pageIndex_" + pageIndex
                + "status_" + status;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = productApi.getExchangeRecordList(shopId, pageIndex, pageSize, status);
            // Same non-empty rule as getProductApplyList, keyed by shop, page and status.
            if (result != null && result.isSuccess()
                    && !result.getDatas().isEmpty()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<PointProductExchangeRecords>) readDataCache(key);
            if (result == null)
                result = new PageResult<PointProductExchangeRecords>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public SingleResult<User> getUserById(long id) {
        SingleResult<User> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<User>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.getUserById(id);
        }
        return result;
    }

    public SingleResult<Product> getProductById(long id) {
        SingleResult<Product> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<Product>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.getProductById(id);
        }
        return result;
    }

    public SingleResult<PointProductExchangeRecords> saveExchangeStatus(
            long recordId, int status) {
        SingleResult<PointProductExchangeRecords> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<PointProductExchangeRecords>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.saveExchangeStatus(recordId, status);
        }
        return result;
    }

    public SingleResult<PointAccountSummary> getPointByCcId(long id, String ccType) {
        SingleResult<PointAccountSummary> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<PointAccountSummary>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.getPointByCcId(id, ccType);
        }
        return result;
    }

    public SingleResult<Product> getExchangRecords(long id) {
        SingleResult<Product> result;
        if (!isNetworkConnected()) {
            result = new SingleResult<Product>(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.getExchangRecords(id);
        }
        return result;
    }
    
    public NoDataResult deleteMessage(List<String> idList, long shopId){
    	// Ids are joined with commas as in deletePriceItems, for example ["11", "12"] gives
    	// "11,12".
    	String ids = ListUtils.join(idList, ',');
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.deleteMessage(ids, shopId);
        }
        return result;
    }
    
    public SingleResult<BookingDetail> getSubscribeByid(long id,boolean isRefresh) {
        SingleResult<BookingDetail> result;
        // One file per booking; saved only when the reply is successful and carries data, as in
        // GetShop.
        String key = "subscribe_id" + id;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getSubscribeByid(id);
            if (result != null && result.isSuccess()
                    && result.getData() != null) {
                saveDataCache(result, key);
            }
        } else {

            result = (SingleResult<BookingDetail>) readDataCache(key);
            if (result == null)
                result = new SingleResult<BookingDetail>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public NoDataResult saveConfirm(long subscribeId, int status) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.saveConfirm(subscribeId, status);
        }
        return result;
    }

    @Override
    public void onAccessTokenChange(String accessToken) {
        // Called by the client whenever its token changes; each new token overwrites the file, and
        // initAccessTokenFromCache reads it back on a later start.
        saveDataCache(accessToken, accessTokenKey);
    }

    public NoDataResult isMobileAvailable(String mobile) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = accountApi.isMobileAvailable(mobile);
        }
        return result;
    }

    public NoDataResult isNickNameAvailable(String nickName) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = accountApi.isNickNameAvailable(nickName);
        }
        return result;
    }

    public NoDataResult deleteShopWorkerItems(List<String> idList,
            long shopId) {
        // The joined id string, such as "21,22", is what ShopApi receives.
        String ids = ListUtils.join(idList, ',');
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.deleteShopWorkerItems(ids, shopId);
        }
        return result;
    }

    public PageResult<ShopWorker> getShopWorkerList(long shopId, int pageIndex,
            int pageSize, boolean isRefresh) {
        PageResult<ShopWorker> result;
        // Workers are cached per shop and page, refreshed when isRefresh is true or no file
        // exists.
        String key = "shop_work_list_" + shopId + "pageIndex_" + pageIndex;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getShopWorkerList(shopId, pageIndex, pageSize);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<ShopWorker>) readDataCache(key);
            if (result == null)
                result = new PageResult<ShopWorker>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public PageResult<ActivitySignUpRecord> getAcUserSubsList(long shopId,
            Long acId, int pageIndex, int pageSize, boolean isRefresh,
            int ticketStatus) {
        PageResult<ActivitySignUpRecord> result;
        // acId may be null, which appears as "acId_null", so the list across all activities is
        // cached apart from each single activity.
        String key = "AcUserSubs_shop_" + shopId + "acId_" + acId + "pageIndex_" + pageIndex
                + "status_" + ticketStatus;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = shopApi.getAcUserSubsList(shopId, acId, pageIndex,
                    pageSize, ticketStatus);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {

            result = (PageResult<ActivitySignUpRecord>) readDataCache(key);
            if (result == null)
                result = new PageResult<ActivitySignUpRecord>(false,
                        getString(R.string.load_error));
        }
        return result;
    }
    
    public NoDataResult checkPhone(String phone){
    	NoDataResult result;
    	if(!isNetworkConnected()){
    		result = new NoDataResult(false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = accountApi.checkPhone(phone);
    	}
    	return result;
    }
    
    public NoDataResult saveClaimShop(ShopClaim shopClaim) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = shopApi.saveClaimShop(shopClaim);
        }
        return result;
    }

    /**
     * The Handler is built with the no-argument constructor, so it binds to the calling thread's
     * Looper; this must be called from a thread that has one, such as the main thread, and the
     * result handling runs there.
     */
    public void checkNewVersionInNewThread(final Context context,
            final boolean isBackground) {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // Only what == 0 carries a result; the -1 posted after an exception is ignored, so
                // a crash in the check shows nothing.
                if (msg.what == 0) {
                    @SuppressWarnings("unchecked")
                    SingleResult<NewVersion> result = (SingleResult<NewVersion>) msg.obj;
                    if (result != null && result.isSuccess()) {
                        NewVersion newVersion = result.getData();
                        PackageInfo pi = getPackageInfo();
                        // A newer code on the server wins: installed 12 and server 13 sends the
                        // new-version broadcast; server 12 or lower counts as up to date.
                        if (newVersion.VersionCode > pi.versionCode) {
                            Intent it = new Intent(
                                    AppConfig.ACTION_NEW_VERSION_BROADCAST);
                            it.putExtra(
                                    "url",
                                    newVersion.DownloadUrl);
                            it.putExtra(
                                    "newVersionName",
                                    newVersion.VersionName);
                            it.putExtra(
                                    "newVersionIntro",
                                    newVersion.VersionIntro);
                            // The broadcast carries the download url, version name and intro as
                            // extras for whichever receiver handles
                            // AppConfig.ACTION_NEW_VERSION_BROADCAST.
                            context.sendBroadcast(it);
                        } else {
                            // The up-to-date toast appears only for a check the user started; a
                            // failed result below is shown in both modes.
                            if (!isBackground) {
                                UIHelper.ToastMessage(context, "您使用的已是最新版本");
                            }
                        }
                    } else if (result != null) {
                        UIHelper.ToastMessage(context, result.getMessage());
                    }
                }
            }
        };
        new Thread() {
            public void run() {
                try {
                    if (isBackground) {
                        // A background check waits 5000 ms first; if interrupted it prints the
                        // trace and goes on with the check anyway.
                        sleep(5000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                try {
                    msg.what = 0;
                    // checkNewVersion runs on this worker thread, so the network call stays off
                    // the thread that owns the handler.
                    msg.obj = checkNewVersion();
                } catch (Exception e) {
                    msg.what = -1;
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
    
    public NoDataResult OffShelfActivity(long activityId){
    	NoDataResult result;
    	if(!isNetworkConnected()){
    		result = new NoDataResult(false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = shopApi.offShelfActivity(activityId);
    	}
    	return result;
    }
    
    public SingleResult<PointAccountSummary> getShopPointAccountSummary(long shopId){
    	SingleResult<PointAccountSummary> result;
    	if(!isNetworkConnected()){
    		result = new SingleResult<PointAccountSummary>(false, getString(R.string.network_not_connected));
    	}
    	else {
    		result = pointApi.getShopPointAccount(shopId);
    	}
    	return result;
    }
    
    public PageResult<Community> searchCommunities(double latitude,
            double longitude, Integer range, int pageIndex, int pageSize,
            String keyword, boolean isRefresh) {
        PageResult<Community> result;
        // Coordinates, range, keyword and page all go into the key, so searches from nearby but
        // different points are stored separately; a null range appears as "_rnull".
        String key = "seach_cmmu_key" + keyword + "_lat" + latitude + "_lng"
                + longitude + "_r" + range + "_p" + pageIndex;
        if (isNetworkConnected() && (isRefresh || !isExistDataCache(key))) {
            result = communityApi.searchCommunities(keyword, range, latitude,
                    longitude, pageIndex, pageSize);
            if (result != null && result.isSuccess()) {
                saveDataCache(result, key);
            }
        } else {
            result = (PageResult<Community>) readDataCache(key);
            if (result == null)
                result = new PageResult<Community>(false,
                        getString(R.string.load_error));
        }
        return result;
    }

    public NoDataResult feedBack(String mobile, String content, String name) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = otherApi.feedBack(mobile, content, name);
        }
        return result;
    }
    
    public NoDataResult activityConfirmCome(long userId,long activityId){
    	NoDataResult result;
    	if(!isNetworkConnected()){
    		result = new NoDataResult(false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = activityApi.confirmCome(userId, activityId);
    	}
    	return result;
    }

    public NoDataResult saveChangeInventory(long productId,int quantity,String reason) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.saveChangeInventory(productId,quantity,reason);
        }
        return result;
    }

    public NoDataResult productSoldOut(long productId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.productSoldOut(productId);
        }
        return result;
    }

    public NoDataResult deleteProduct (long productId,long shopId) {
        NoDataResult result;
        if (!isNetworkConnected()) {
            result = new NoDataResult(false,
                    getString(R.string.network_not_connected));
        } else {
            result = productApi.deleteProduct(productId, shopId);
        }
        return result;
    }
    
    public SingleResult<UserInfo> getUserInfo(long id){
    	SingleResult<UserInfo> result;
    	if(!isNetworkConnected()){
    		result = new SingleResult<UserInfo> (false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = accountApi.getUserInfo(id);
    	}
    	return result;
    }

    public SingleResult<ShopCount> getShopNewMessageCount(long shopId){
    	SingleResult<ShopCount> result;
    	if(!isNetworkConnected()){
    		result = new SingleResult<ShopCount>(false,getString(R.string.network_not_connected));
    	}
    	else{
    		String timeLast = null;
    		// The last fetch time is read as saved by setLastGetMessageCountTimeCache; with no
    		// file it stays null and is sent as null.
    		Serializable timeLastCache = readDataCache(lastGetMessageCountTimeKey);
    		if(timeLastCache != null)
    			timeLast = timeLastCache.toString();
    		result = shopApi.getShopNewMessageCount(shopId,timeLast);
    	}
    	return result;
    }
    
    /**
     * Stores the time text that getShopNewMessageCount sends on its next call.
     */
    public void setLastGetMessageCountTimeCache(String timeStr){
    	saveDataCache(timeStr,lastGetMessageCountTimeKey);
    }
    
    /**
     * The push client id is kept in its own file so getGeTuiClientIdCache can return it across
     * restarts.
     */
    public void saveGeTuiClientIdCache(String clientId){
    	saveDataCache(clientId, getuiClientIdKey);
    }
   
    /**
     * Returns the saved id as text, or null when none has been saved.
     */
    public String getGeTuiClientIdCache(){
    	Serializable data = readDataCache(getuiClientIdKey);
    	if(data != null)
    		return data.toString();
    	return null;
    }
    
    public void bindGeTuiClientId(Context context,String clientId){
    	try {
    		// The push app id is read from the manifest meta-data "PUSH_APPID"; if the manifest
    		// has no meta-data block the lookup throws, and the outer catch prints it and skips
    		// binding.
    		final String appId=getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
    		if(!StringUtils.isEmpty(appId)){
		    	// The bind request runs on a new thread and its errors are only printed, so the
		    	// caller gets no result and is not blocked.
		    	new Thread(){
		    		public void run(){
		    			try{
			    			accountApi.bindGeTui( appId, clientId);
		    			} catch (Exception e) {
		    	            e.printStackTrace();
		    	        }
		    		}
		    	}.start();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void unbindGeTuiClientId(Context context,String clientId){
    	try {
    		// Same manifest lookup as bindGeTuiClientId; with an empty id nothing is sent.
    		final String appId=getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
    		if(!StringUtils.isEmpty(appId)){
		    	new Thread(){
		    		public void run(){
		    			try{
		    				accountApi.unbindGeTui(appId, clientId);
		    			} catch (Exception e) {
		    	            e.printStackTrace();
		    	        }
		    		}
		    	}.start();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public SingleResult<ShopPointAccount> getShopPointAccount(long shopId){
    	SingleResult<ShopPointAccount> result;
    	if(!isNetworkConnected()){
    		result = new SingleResult<ShopPointAccount>(false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = shopApi.getShopPointAccount(shopId);
    	}
    	return result;
    }
    
    public PageResult<AccountDetailZhangHu> getZhuangHuDetails(long shopId,int pageIndex,int pageSize,boolean isRefresh){
    	PageResult<AccountDetailZhangHu> result;
    	// Key example: page 2 of shop 9 gives "zhd_p2_s9".
    	String key = "zhd_p"+pageIndex+"_s"+shopId;
    	if(isNetworkConnected()&&(isRefresh||!isExistDataCache(key))){
    		result = shopApi.getZhuangHuDetails(shopId, pageIndex, pageSize);
    		if(result!=null && result.isSuccess()){
    			saveDataCache(result, key);
    		}
    	}
    	else{
    		result = (PageResult<AccountDetailZhangHu>) readDataCache(key);
    		if(result==null){
    			result=new PageResult<AccountDetailZhangHu>(false,getString(R.string.load_error));
    		}
    	}
    	return result;
    }
    
    public PageResult<AccountDetailTuiGuang>getTuiGuangDetails(long shopId,int pageIndex,int pageSize,boolean isRefresh){
    	PageResult<AccountDetailTuiGuang> result;
    	// Page 1 of shop 9 gives "zsda__p1_a9"; the other account-detail lists use different key
    	// texts, so their files stay apart.
    	String key = "zsda__p"+pageIndex+"_a"+shopId;
		if(isNetworkConnected()&&(isRefresh||!isExistDataCache(key))){
    		result = shopApi.getTuiGuangDetails(shopId, pageIndex, pageSize);
    		if(result!=null && result.isSuccess()){
    			saveDataCache(result, key);
    		}
    	}
    	else{
    		result = (PageResult<AccountDetailTuiGuang>) readDataCache(key);
    		if(result==null){
    			result=new PageResult<AccountDetailTuiGuang>(false,getString(R.string.load_error));
    		}
    	}
    	return result;
    }
    
    public PageResult<AccountDetailDongJie>getDongJieDetails(long shopId,int pageIndex,int pageSize,boolean isRefresh){
    	PageResult<AccountDetailDongJie> result;
    	// Follows the same network-first, save-on-success rule as the two account-detail lists
    	// above.
    	String key = "freezing"+pageIndex+"_s"+shopId;
    	if(isNetworkConnected()&&(isRefresh||!isExistDataCache(key))){
    		result=shopApi.getDongJieDetails(shopId, pageIndex, pageSize);
    		if(result!=null && result.isSuccess()){
    			saveDataCache(result, key);
    		}
    	}
    	else{
    		result = (PageResult<AccountDetailDongJie>) readDataCache(key);
    		if(result==null){
    			result=new PageResult<AccountDetailDongJie>(false,getString(R.string.load_error));
    		}
    	}
    	return result;
    }
    
    public NoDataResult replyUserEvaluation(long evaluationId,String content){
    	NoDataResult result;
    	if(!isNetworkConnected()){
    		result = new NoDataResult(false, getString(R.string.network_not_connected));
    	}
    	else{
    		result = shopApi.replyUserEvaluation(evaluationId, content);
    	}
    	return result;
    }
    
    /**
     * Builds the id once as "shopAndroid_", the device id, "_" and a random UUID, then saves it,
     * so later starts reuse the same value until app data is cleared. Must run after onCreate
     * since it ends by setting the id on httpClient.
     */
    public void initPhoneId(){
    	if(isExistDataCache(phoneIdKey)){
    		phoneId = (String) readDataCache(phoneIdKey);
    	}
    	else{
	    	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    	String deviceId = tm.getDeviceId();
	    	phoneId = "shopAndroid_"+deviceId+"_"+ UUID.randomUUID().toString();
	    	saveDataCache(phoneId, phoneIdKey);
    	}
    	httpClient.setPhoneId(phoneId);
    }
    
    public ListResult<ActivityColumn> getActivityColumns(boolean isRefresh){
    	ListResult<ActivityColumn> result;
    	String key = "ac_clmns";
    	// Network-first with isRefresh, but only a non-empty list is saved, so an empty reply
    	// leaves any older saved columns in place.
    	if(isNetworkConnected()&&(isRefresh||!isExistDataCache(key))){
    		result = activityApi.getActivityColumns();
    		if(result!=null && result.isSuccess() && !result.getDatas().isEmpty()){
    			saveDataCache(result, key);
    		}
    	}
    	else{
    		result = (ListResult<ActivityColumn>) readDataCache(key);
    		if(result==null){
    			result = new ListResult<ActivityColumn>(false,getString(R.string.load_error));
    		}
    	}
    	return result;
    }
}
