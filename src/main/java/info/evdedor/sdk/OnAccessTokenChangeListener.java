package info.evdedor.sdk;

/**
 * AccessToken变更回调监听接口
 */
public interface OnAccessTokenChangeListener {

    /**
     * AccessToken变更回调
     * @param newAccessToken 新的AccessToken
     */
    void onAccessTokenChange(String newAccessToken);
}
