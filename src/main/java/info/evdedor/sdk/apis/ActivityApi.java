package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;

import org.apache.http.message.BasicNameValuePair;

/**
 * 活动Api
 */
public class ActivityApi extends ApiBase {

    public ActivityApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public NoDataResult confirmCome(long userId, long activityId) {
        return requestNoDataResult(ApiRoutes.activity_ComeActivity,
                new BasicNameValuePair("userId", String.valueOf(userId)),
                new BasicNameValuePair("activityId", String.valueOf(activityId)));
    }

    public ListResult<ActivityColumn> getActivityColumns() {
        return requestListResult(ApiRoutes.activity_columns, ActivityColumn.class);
    }
}
