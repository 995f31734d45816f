package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.City;
import info.evdedor.sdk.models.CommonImageAttachment;
import info.evdedor.sdk.models.NewVersion;
import info.evdedor.sdk.models.ShopBanner;
import info.evdedor.sdk.models.ShopLicense;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

/**
 * 其他Api: 版本、城市、验证码、附件、反馈
 */
public class OtherApi extends ApiBase {

    public OtherApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public SingleResult<NewVersion> checkShopEditionNewVersion() {
        return requestSingleResult(ApiRoutes.other_shopEditionNewVersion, NewVersion.class);
    }

    public ListResult<City> getCities() {
        return requestListResult(ApiRoutes.other_cities, City.class);
    }

    public NoDataResult sendVerifyCode(String mobile, String token, boolean isCall) {
        return requestNoDataResult(ApiRoutes.other_send_verify_code,
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("token", token),
                new BasicNameValuePair("isCall", String.valueOf(isCall)));
    }

    public SingleResult<Attachment> uploadAttachment(String type, long associateId, File file) {
        return requestSingleResult(ApiRoutes.upload_attachment, Attachment.class, file,
                new BasicNameValuePair("type", type),
                new BasicNameValuePair("associateId", String.valueOf(associateId)));
    }

    public NoDataResult deleteAttachment(long attachmentId) {
        return requestNoDataResult(ApiRoutes.delete_attachment,
                new BasicNameValuePair("attachmentId", String.valueOf(attachmentId)));
    }

    public ListResult<ShopBanner> getBanners(long shopId) {
        return requestListResult(ApiRoutes.get_banners, ShopBanner.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public ListResult<ShopLicense> getLicenses(long shopId) {
        return requestListResult(ApiRoutes.get_license, ShopLicense.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }

    public ListResult<ShopBanner> getMessage(long msgId) {
        return requestListResult(ApiRoutes.get_message, ShopBanner.class,
                new BasicNameValuePair("msgId", String.valueOf(msgId)));
    }

    public ListResult<CommonImageAttachment> getImageAttachments(String tenantCode, long tenantId) {
        return requestListResult(ApiRoutes.get_image_attachments, CommonImageAttachment.class,
                new BasicNameValuePair("tenantCode", tenantCode),
                new BasicNameValuePair("tenantId", String.valueOf(tenantId)));
    }

    public NoDataResult feedBack(String mobile, String content, String name) {
        return requestNoDataResult(ApiRoutes.other_feedBack,
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("content", content),
                new BasicNameValuePair("name", name));
    }
}
