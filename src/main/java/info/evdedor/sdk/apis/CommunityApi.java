package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.Community;
import info.evdedor.sdk.results.PageResult;

import org.apache.http.message.BasicNameValuePair;

/**
 * 社区Api
 */
public class CommunityApi extends ApiBase {

    public CommunityApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public PageResult<Community> searchCommunities(String keyword, Integer range, double lat,
            double lng, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.searchCommunities, Community.class,
                new BasicNameValuePair("keyword", keyword),
                new BasicNameValuePair("range", range == null ? null : range.toString()),
                new BasicNameValuePair("lat", String.valueOf(lat)),
                new BasicNameValuePair("lng", String.valueOf(lng)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }
}
