/*
 * Collects the URL, headers, body, query map, encryption mode and body type through Builder and
 * freezes them into an HttpRequest. Construction copies the builder's fields, then adds the client
 * type, user id, device id, token and app key headers. Each send method then hands those fields to
 * the HttpManager singleton, which runs the call asynchronously.
 */
package app.network.http;

import app.sdk.UrlConstants;

import com.iflytek.xrtcsdk.basic.IXConstant;
import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HttpRequest {
    public enum EncryptMode {
        DES_BASE64, NONE
    }

    public enum BodyType {
        JSON, STREAM
    }

    /**
     * Setters return this so calls can be chained. build() may be called more than once, and each
     * call stamps the identity headers into the same header map again.
     */
    public static class Builder {

        public String url;
        public HashMap<String, String> headers = new HashMap<>();
        public JSONObject body;
        public Map<String, String> queryParams;
        public EncryptMode encryptMode;
        /**
         * Defaults to JSON, so only uploads need to call setBodyType.
         */
        public BodyType bodyType = BodyType.JSON;

        public Builder() {
        }

        /**
         * Prepends the base URL from UrlConstants, so path must be relative to it. A second call
         * replaces the URL rather than appending to it.
         */
        public Builder path(String path) {
            this.url = UrlConstants.getHttpUrl() + path;
            return this;
        }

        /**
         * Re-creates the map if setHeaders stored null. A repeated key keeps only the latest
         * value.
         */
        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        /**
         * The given map itself becomes the header store, so the constructor's identity headers are
         * written into the caller's map.
         */
        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public Builder setEncryptMode(EncryptMode encryptMode) {
            this.encryptMode = encryptMode;
            return this;
        }

        public Builder setBodyType(BodyType bodyType) {
            this.bodyType = bodyType;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static HashMap getHeaders(Builder builder) {
            return builder.headers;
        }

        public static JSONObject getBody(Builder builder) {
            return builder.body;
        }

        public static Map getQueryParams(Builder builder) {
            return builder.queryParams;
        }

        public static EncryptMode getEncryptMode(Builder builder) {
            return builder.encryptMode;
        }

        public static BodyType getBodyType(Builder builder) {
            return builder.bodyType;
        }
    }

    public String url;
    public HashMap<String, String> headers;
    public JSONObject body;
    public Map<String, String> queryParams;
    public EncryptMode encryptMode;
    public BodyType bodyType;

    /**
     * The identity headers are put after any caller headers. A caller header named userId or
     * Authorization is overwritten with the SDK and ApiConstants values.
     */
    public HttpRequest(Builder builder){
        this.url = Builder.getUrl(builder);
        this.body = Builder.getBody(builder);
        this.encryptMode = Builder.getEncryptMode(builder);
        this.queryParams = Builder.getQueryParams(builder);
        this.bodyType = Builder.getBodyType(builder);
        String userId = IXCoolVideoSDK.getUserId();
        String deviceId = IXConstant.log_uuid;
        builder.addHeader("clientType", "android");
        builder.addHeader("userId", userId);
        builder.addHeader("deviceId", deviceId);
        String token = ApiConstants.getToken();
        builder.addHeader("Authorization", token).addHeader("appKey", ApiConstants.getAppKey());
        this.headers = Builder.getHeaders(builder);
    }

    /**
     * Forwards to deleteRequest, so the call goes out as an HTTP DELETE with the JSON body.
     */
    public void postJson(HttpCallback listener) {
        HttpManager.getInstance().deleteRequest(url, headers, body, listener);
    }

    public void getRequest(HttpCallback listener) {
        HttpManager.getInstance().getRequest(url, queryParams, headers, listener);
    }

    /**
     * Uses bodyType to choose between a JSON body and a multipart upload.
     */
    public void postWithBodyType(HttpCallback listener) { HttpManager.getInstance().postRequest(url, headers, body, bodyType, listener);}

    public void putRequest(HttpCallback listener) {
        HttpManager.getInstance().putRequest(url, headers, body, encryptMode, listener);
    }

}
