/*
 * Sends POST requests through a shared YouQiuHttpClient and turns each response string into a
 * typed result object. Every typed method follows the same steps: build the URL from the server
 * prefix and the route, post, parse the response, then hand the access token read from the parsed
 * result back to the client so later requests carry it. Each of the three SDK exception kinds
 * becomes a failed result with a fixed message, so callers check the result rather than catch.
 */
package info.evdedor.sdk.apis;

import info.evdedor.sdk.YouQiuHttpClient;
import info.evdedor.sdk.exceptions.YouQiuException;
import info.evdedor.sdk.exceptions.YouQiuIOException;
import info.evdedor.sdk.exceptions.YouQiuServerException;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;

import org.apache.http.NameValuePair;

/**
 * Api基类
 */
public class ApiBase {

    /**
     * Shared with the caller; each typed request calls setAccessToken on it after a successful
     * parse, so the token it holds changes as responses arrive.
     */
    private YouQiuHttpClient client;
    /**
     * Joined to the route by plain concatenation with no separator, so routes must start with a
     * slash; a trailing slash here would give a double slash in every URL.
     */
    private String apiServer;

    /**
     * 构造方法
     * @param client http客户端
     * @param server 请求基地址
     */
    public ApiBase(YouQiuHttpClient client, String server){
        this.client = client;
        this.apiServer = server;
    }

    /**
     * Posts and returns the response text as is, without building a result or updating the access
     * token; every exception, checked or unchecked, is swallowed and the method returns null.
     */
    public String requestJsonString(String apiUrl, NameValuePair... nameValuePairs){
        String result = null;
        try {
            result = this.client.post(apiServer + apiUrl, nameValuePairs);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 请求无数据返回的请求·
     * @param apiUrl api地址
     * @param nameValuePairs 请求参数列表
     * @return 操作结果
     */
    public NoDataResult requestNoDataResult(String apiUrl, NameValuePair... nameValuePairs){
        NoDataResult result;
        try {
            String response = this.client.post(apiServer + apiUrl, nameValuePairs);
            result = new NoDataResult(response);
            // Runs only after post and parsing both succeed; the catch branches skip it, so a
            // failed call leaves the client's previous token in place. Exceptions of any other
            // type are not caught here and propagate to the caller.
            this.client.setAccessToken(result.getAccessToken());
        } catch (YouQiuIOException ex){
            // A YouQiuIOException becomes a failed result built from false and a fixed message;
            // the two branches below follow the same pattern with their own messages.
            result = new NoDataResult(false, "\u7f51\u7edc\u5f02\u5e38");
        } catch (YouQiuServerException ex){
            result = new NoDataResult(false, "\u670d\u52a1\u5668\u5f02\u5e38");
        } catch (YouQiuException ex){
            result = new NoDataResult(false, "\u672a\u77e5\u5f02\u5e38");
        }
        return result;
    }

    /**
     * 请求单一数据返回的请求·
     * @param apiUrl api地址
     * @param resultDataType 数据类型
     * @param nameValuePairs 请求参数列表
     * @return 泛型数据
     */
    public <T> SingleResult<T> requestSingleResult(String apiUrl, Class<T> resultDataType, NameValuePair... nameValuePairs){
        SingleResult<T> result;
        try {
            String response = this.client.post(apiServer + apiUrl, nameValuePairs);
            result = new SingleResult<T>(response, resultDataType);
            this.client.setAccessToken(result.getAccessToken());
        } catch (YouQiuIOException ex){
            result = new SingleResult<T>(false, "\u7f51\u7edc\u5f02\u5e38");
        } catch (YouQiuServerException ex){
            result = new SingleResult<T>(false, "\u670d\u52a1\u5668\u5f02\u5e38");
        } catch (YouQiuException ex){
            result = new SingleResult<T>(false, "\u672a\u77e5\u5f02\u5e38");
        }
        return result;
    }

    /**
     * Same flow as the overload above, but it uses the client's file post, and the file goes under
     * the form field name "file" alongside the name-value pairs.
     */
    public <T> SingleResult<T> requestSingleResult(String apiUrl, Class<T> resultDataType, File file, NameValuePair... nameValuePairs){
        SingleResult<T> result;
        try {
            String response = this.client.post(apiServer + apiUrl, "file", file, nameValuePairs);
            result = new SingleResult<T>(response, resultDataType);
            this.client.setAccessToken(result.getAccessToken());
        } catch (YouQiuIOException ex){
            result = new SingleResult<T>(false, "\u7f51\u7edc\u5f02\u5e38");
        } catch (YouQiuServerException ex){
            result = new SingleResult<T>(false, "\u670d\u52a1\u5668\u5f02\u5e38");
        } catch (YouQiuException ex){
            result = new SingleResult<T>(false, "\u672a\u77e5\u5f02\u5e38");
        }
        return result;
    }

    /**
     * Same steps as requestSingleResult, with ListResult parsing the response; the class argument
     * tells the parser which type to build for T.
     */
    public <T> ListResult<T> requestListResult(String apiUrl, Class<T> resultDataType, NameValuePair... nameValuePairs){
        ListResult<T> result;
        try {
            String response = this.client.post(apiServer + apiUrl, nameValuePairs);
            result = new ListResult<T>(response, resultDataType);
            this.client.setAccessToken(result.getAccessToken());
        } catch (YouQiuIOException ex){
            result = new ListResult<T>(false, "\u7f51\u7edc\u5f02\u5e38");
        } catch (YouQiuServerException ex){
            result = new ListResult<T>(false, "\u670d\u52a1\u5668\u5f02\u5e38");
        } catch (YouQiuException ex){
            result = new ListResult<T>(false, "\u672a\u77e5\u5f02\u5e38");
        }
        return result;
    }

    /**
     * Same sequence again for PageResult; this class adds no parameters of its own, so everything
     * the route needs must be in the pairs passed in.
     */
    public <T> PageResult<T> requestPageResult(String apiUrl, Class<T> resultDataType, NameValuePair... nameValuePairs){
        PageResult<T> result;
        try {
            String response = this.client.post(apiServer + apiUrl, nameValuePairs);
            result = new PageResult<T>(response, resultDataType);
            this.client.setAccessToken(result.getAccessToken());
        } catch (YouQiuIOException ex){
            result = new PageResult<T>(false, "\u7f51\u7edc\u5f02\u5e38");
        } catch (YouQiuServerException ex){
            result = new PageResult<T>(false, "\u670d\u52a1\u5668\u5f02\u5e38");
        } catch (YouQiuException ex){
            result = new PageResult<T>(false, "\u672a\u77e5\u5f02\u5e38");
        }
        return result;
    }
}
