package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.models.UserInfo;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import org.apache.http.message.BasicNameValuePair;

/**
 * 账户Api
 */
public class AccountApi extends ApiBase {

    public AccountApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public SingleResult<LoginUser> userLogin(String mobile, String password) {
        return requestSingleResult(ApiRoutes.account_login, LoginUser.class,
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("password", password));
    }

    public SingleResult<LoginUser> userRegister(String mobile, String shareMobile,
            String verifyCode, String password, int gender) {
        return requestSingleResult(ApiRoutes.account_register, LoginUser.class,
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("shareMobile", shareMobile),
                new BasicNameValuePair("verifyCode", verifyCode),
                new BasicNameValuePair("password", password),
                new BasicNameValuePair("gender", String.valueOf(gender)));
    }

    public SingleResult<LoginUser> completeRegister(String nickName, String password, int gender) {
        return requestSingleResult(ApiRoutes.account_CompleteRegister, LoginUser.class,
                new BasicNameValuePair("nickName", nickName),
                new BasicNameValuePair("password", password),
                new BasicNameValuePair("gender", String.valueOf(gender)));
    }

    public SingleResult<LoginUser> resetPassword(String mobile, String password, String verifycode) {
        return requestSingleResult(ApiRoutes.account_resetPassword, LoginUser.class,
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("password", password),
                new BasicNameValuePair("verifycode", verifycode));
    }

    public NoDataResult userLogout() {
        return requestNoDataResult(ApiRoutes.account_logout);
    }

    public SingleResult<LoginUser> updateNickName(String newNickName) {
        return requestSingleResult(ApiRoutes.account_updatenickname, LoginUser.class,
                new BasicNameValuePair("newNickName", newNickName));
    }

    public SingleResult<LoginUser> updateMobile(String newMobile, String verifyCode, String password) {
        return requestSingleResult(ApiRoutes.account_updatephone, LoginUser.class,
                new BasicNameValuePair("newMobile", newMobile),
                new BasicNameValuePair("verifyCode", verifyCode),
                new BasicNameValuePair("password", password));
    }

    public NoDataResult isMobileAvailable(String mobile) {
        return requestNoDataResult(ApiRoutes.account_IsMobileAvailable,
                new BasicNameValuePair("mobile", mobile));
    }

    public NoDataResult isNickNameAvailable(String nickName) {
        return requestNoDataResult(ApiRoutes.account_IsNickNameAvailable,
                new BasicNameValuePair("nickName", nickName));
    }

    public NoDataResult checkPhone(String phone) {
        return requestNoDataResult(ApiRoutes.check_phone,
                new BasicNameValuePair("phone", phone));
    }

    public SingleResult<UserInfo> getUserInfo(long id) {
        return requestSingleResult(ApiRoutes.getUserInfo, UserInfo.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    public NoDataResult bindGeTui(String appId, String clientId) {
        return requestNoDataResult(ApiRoutes.bind_getui,
                new BasicNameValuePair("appId", appId),
                new BasicNameValuePair("clientId", clientId));
    }

    public NoDataResult unbindGeTui(String appId, String clientId) {
        return requestNoDataResult(ApiRoutes.unbind_getui,
                new BasicNameValuePair("appId", appId),
                new BasicNameValuePair("clientId", clientId));
    }
}
