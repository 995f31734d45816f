package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.models.PointAccountSummary;
import info.evdedor.sdk.models.PointProductExchangeRecords;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.models.ProductApply;
import info.evdedor.sdk.models.User;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分商品Api
 */
public class ProductApi extends ApiBase {

    public ProductApi(YouQiuHttpClient client, String server) {
        super(client, server);
    }

    public PageResult<Product> getProductList(long shopId, int pageIndex, int pageSize, int status) {
        return requestPageResult(ApiRoutes.getProductList, Product.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("status", String.valueOf(status)));
    }

    public SingleResult<Product> saveProduct(Product product) {
        return requestSingleResult(ApiRoutes.saveProduct, Product.class, DataParam.of(product));
    }

    public NoDataResult submitProductApply(long proId, int status) {
        return requestNoDataResult(ApiRoutes.submitProductApply,
                new BasicNameValuePair("proId", String.valueOf(proId)),
                new BasicNameValuePair("status", String.valueOf(status)));
    }

    public PageResult<ProductApply> getProductApplyList(long shopId, int pageIndex, int pageSize) {
        return requestPageResult(ApiRoutes.getProductApplyList, ProductApply.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    public PageResult<PointProductExchangeRecords> getExchangeRecordList(long shopId, int pageIndex,
            int pageSize, int status) {
        return requestPageResult(ApiRoutes.getExchangeRecordList, PointProductExchangeRecords.class,
                new BasicNameValuePair("shopId", String.valueOf(shopId)),
                new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)),
                new BasicNameValuePair("pageSize", String.valueOf(pageSize)),
                new BasicNameValuePair("status", String.valueOf(status)));
    }

    public SingleResult<User> getUserById(long id) {
        return requestSingleResult(ApiRoutes.getUserById, User.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    public SingleResult<Product> getProductById(long id) {
        return requestSingleResult(ApiRoutes.getProductById, Product.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    public SingleResult<PointProductExchangeRecords> saveExchangeStatus(long recordId, int status) {
        return requestSingleResult(ApiRoutes.saveExchangeStatus, PointProductExchangeRecords.class,
                new BasicNameValuePair("recordId", String.valueOf(recordId)),
                new BasicNameValuePair("status", String.valueOf(status)));
    }

    public SingleResult<PointAccountSummary> getPointByCcId(long id, String ccType) {
        return requestSingleResult(ApiRoutes.getPointByCcId, PointAccountSummary.class,
                new BasicNameValuePair("id", String.valueOf(id)),
                new BasicNameValuePair("ccType", ccType));
    }

    public SingleResult<Product> getExchangRecords(long id) {
        return requestSingleResult(ApiRoutes.getExchangRecords, Product.class,
                new BasicNameValuePair("id", String.valueOf(id)));
    }

    public NoDataResult saveChangeInventory(long productId, int quantity, String reason) {
        return requestNoDataResult(ApiRoutes.saveChangeInventory,
                new BasicNameValuePair("productId", String.valueOf(productId)),
                new BasicNameValuePair("quantity", String.valueOf(quantity)),
                new BasicNameValuePair("reason", reason));
    }

    public NoDataResult productSoldOut(long productId) {
        return requestNoDataResult(ApiRoutes.productSoldOut,
                new BasicNameValuePair("productId", String.valueOf(productId)));
    }

    public NoDataResult deleteProduct(long productId, long shopId) {
        return requestNoDataResult(ApiRoutes.deleteProduct,
                new BasicNameValuePair("productId", String.valueOf(productId)),
                new BasicNameValuePair("shopId", String.valueOf(shopId)));
    }
}
