package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.AccountDetailDongJie;
import info.evdedor.sdk.models.AccountDetailTuiGuang;
import info.evdedor.sdk.models.AccountDetailZhangHu;
import info.evdedor.sdk.models.ActivitySignUpRecord;
import info.evdedor.sdk.models.BookingDetail;
import info.evdedor.sdk.models.BookingListApi;
import info.evdedor.sdk.models.PriceItem;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.models.ShopActivityApply;
import info.evdedor.sdk.models.ShopCategory;
import info.evdedor.sdk.models.ShopClaim;
import info.evdedor.sdk.models.ShopCount;
import info.evdedor.sdk.models.ShopMessage;
import info.evdedor.sdk.models.ShopPointAccount;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.models.ShopWorker;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import org.apache.http.message.BasicNameValuePair;

/**
 * 店铺Api
 */
public class ShopApi extends ApiBase {

    public ShopApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public ListResult<ShopCategory> getRootShopCategories() {
        return requestListResult(ApiRoutes.shop_rootShopCategories, ShopCategory.class);
    }

    public ListResult<ShopCategory> getChildShopCategories(long id) {
        return requestListResult(ApiRoutes.shop_childShopCategories, ShopCategory.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    public SingleResult<Shop> saveShop(Shop shop) {
        return requestSingleResult(ApiRoutes.shop_saveShop, Shop.class, DataParam.of(shop));
    }

    public PageResult<PriceItem> getPriceItemList(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.shop_priceItemList, PriceItem.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public NoDataResult deletePriceItems(String ids, long shopId) {
        return requestNoDataResult(ApiRoutes.shop_deletePriceItems,
                new BasicNameValuePair("ids", ids),
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public NoDataResult savePriceItem(long shopId, String title, String priceRange) {
        return requestNoDataResult(ApiRoutes.shop_savePriceItem,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("title", title),
                new BasicNameValuePair("priceRange", priceRange));
    }

    public PageResult<BookingListApi> getSubscribes(long shopId, int pageIndex, int pageSize, int status) {
        return requestPageResult(ApiRoutes.getSubscribes, BookingListApi.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("status", String.valueOf(status)));
    }

    public SingleResult<Shop> getShop(long shopId) {
        return requestSingleResult(ApiRoutes.shop_detail, Shop.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public SingleResult<ShopSummary> getShopSummaryByUser(long userId) {
        return requestSingleResult(ApiRoutes.shop_getShopSummaryByOwner, ShopSummary.class,
                new BasicNameValuePair("userId", String.valueOf(userId)));
    }

    public SingleResult<ShopActivity> saveAdDraft(ShopActivity adDraft) {
        return requestSingleResult(ApiRoutes.shop_SaveActivityDraft, ShopActivity.class,
                DataParam.of(adDraft));
    }

    /**
     * a and b are always null at the only caller; their meaning is unknown. A null is left out.
     */
    public PageResult<ShopActivity> getActivities(long shopId, int activityStatus, Integer a,
            int billStatus, Integer b, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.shop_GetActivities, ShopActivity.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("activityStatus", String.valueOf(activityStatus)),
                new BasicNameValuePair("a", a == null ? null : a.toString()),
                new BasicNameValuePair("billStatus", String.valueOf(billStatus)),
                new BasicNameValuePair("b", b == null ? null : b.toString()),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public PageResult<ShopActivityApply> getAdApplies(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.shop_getApplies, ShopActivityApply.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public SingleResult<ShopMessage> SaveShopMessage(ShopMessage msg) {
        return requestSingleResult(ApiRoutes.saveShopMessage, ShopMessage.class, DataParam.of(msg));
    }

    public NoDataResult submitPublishApply(long adId) {
        return requestNoDataResult(ApiRoutes.shop_SubmitPublishApply,
                new BasicNameValuePair("adId", String.valueOf(adId)));
    }

    public NoDataResult submitOffShelfApply(long adId) {
        return requestNoDataResult(ApiRoutes.shop_SubmitOffShelvesApply,
                new BasicNameValuePair("adId", String.valueOf(adId)));
    }

    public NoDataResult deleteActivityDraft(long adId) {
        return requestNoDataResult(ApiRoutes.shop_deleteactivitydraft,
                new BasicNameValuePair("adId", String.valueOf(adId)));
    }

    public NoDataResult deleteActivityApply(long applyId) {
        return requestNoDataResult(ApiRoutes.shop_DeleteActivityApply,
                new BasicNameValuePair("applyId", String.valueOf(applyId)));
    }

    public PageResult<ShopSummary> search(int pageIndex, int pageSize, String keyword, long categoryId) {
        return requestPageResult(ApiRoutes.shop_search, ShopSummary.class,
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("keyword", keyword),
                new BasicNameValuePair("categoryId", String.valueOf(categoryId)));
    }

    public NoDataResult addWorker(long shopId, String mobile) {
        return requestNoDataResult(ApiRoutes.shop_addWorker,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("mobile", mobile));
    }

    public PageResult<ShopMessage> getShopMessage(long shopId, int pageIndex, int pageSize,
            Integer status, int type) {
        return requestPageResult(ApiRoutes.getShopMessage, ShopMessage.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("status", status == null ? null : status.toString()),
                new BasicNameValuePair("type", String.valueOf(type)));
    }

    public SingleResult<ShopMessage> getShopMessageItem(long messageId) {
        return requestSingleResult(ApiRoutes.shop_message_detail, ShopMessage.class,
                new BasicNameValuePair("messageId", String.valueOf(messageId)));
    }

    public NoDataResult deleteMessage(String ids, long shopId) {
        return requestNoDataResult(ApiRoutes.shop_deleteMessageItems,
                new BasicNameValuePair("ids", ids),
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public SingleResult<BookingDetail> getSubscribeByid(long id) {
        return requestSingleResult(ApiRoutes.getSubscribeByid, BookingDetail.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    public NoDataResult saveConfirm(long subscribeId, int status) {
        return requestNoDataResult(ApiRoutes.saveConfirm,
                new BasicNameValuePair("subscribeId", String.valueOf(subscribeId)),
                new BasicNameValuePair("status", String.valueOf(status)));
    }

    public NoDataResult deleteShopWorkerItems(String ids, long shopId) {
        return requestNoDataResult(ApiRoutes.delete_shop_Worker_list,
                new BasicNameValuePair("ids", ids),
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public PageResult<ShopWorker> getShopWorkerList(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.get_shop_Worker_list, ShopWorker.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public PageResult<ActivitySignUpRecord> getAcUserSubsList(long shopId, Long acId,
            int pageIndex, int pageSize, int ticketStatus) {
        return requestPageResult(ApiRoutes.getAcUserSubsList, ActivitySignUpRecord.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("acId", acId == null ? null : acId.toString()),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("ticketStatus", String.valueOf(ticketStatus)));
    }

    public NoDataResult saveClaimShop(ShopClaim shopClaim) {
        return requestNoDataResult(ApiRoutes.shop_SubmitClaim, DataParam.of(shopClaim));
    }

    public NoDataResult offShelfActivity(long activityId) {
        return requestNoDataResult(ApiRoutes.shop_OffShelfActivity,
                new BasicNameValuePair("activityId", String.valueOf(activityId)));
    }

    public SingleResult<ShopCount> getShopNewMessageCount(long shopId, String timeLast) {
        return requestSingleResult(ApiRoutes.shop_ShopCounts, ShopCount.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("timeLast", timeLast));
    }

    public SingleResult<ShopPointAccount> getShopPointAccount(long shopId) {
        return requestSingleResult(ApiRoutes.shop_GetShopPointAccount, ShopPointAccount.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public PageResult<AccountDetailZhangHu> getZhuangHuDetails(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.shop_GetZhuangHuDetails, AccountDetailZhangHu.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public PageResult<AccountDetailTuiGuang> getTuiGuangDetails(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.shop_GetTuiGuangDetails, AccountDetailTuiGuang.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public PageResult<AccountDetailDongJie> getDongJieDetails(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.shop_GetDongJieDetails, AccountDetailDongJie.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public NoDataResult replyUserEvaluation(long evaluationId, String content) {
        return requestNoDataResult(ApiRoutes.shop_ReplyUserEvaluation,
                new BasicNameValuePair("evaluationId", String.valueOf(evaluationId)),
                new BasicNameValuePair("content", content));
    }
}
