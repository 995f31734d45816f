package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.EntryType;
import info.evdedor.sdk.models.Evaluation;
import info.evdedor.sdk.models.PointAccountSummary;
import info.evdedor.sdk.models.PointRecord;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分Api
 */
public class PointApi extends ApiBase {

    public PointApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public PageResult<Evaluation> getEvaluations(long shopId, int pageIndex, int pageSize, String starLevel) {
        return requestPageResult(ApiRoutes.getEvaluations, Evaluation.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("starLevel", starLevel));
    }

    /**
     * The only caller passes entry null, which is left out.
     */
    public PageResult<PointRecord> getPointRecord(long shopId, int pageIndex, int pageSize, EntryType entry) {
        return requestPageResult(ApiRoutes.getShopPointRecords, PointRecord.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("entry", entry == null ? null : entry.toString()));
    }

    public SingleResult<PointAccountSummary> getShopPointAccount(long shopId) {
        return requestSingleResult(ApiRoutes.getShopPointAccount, PointAccountSummary.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }
}
