/*
 * Turns an HttpRequest's URL, headers and body into OkHttp calls on one shared client and sends
 * them asynchronously. Each public request method first checks that the client exists, then builds
 * a Request.Builder with the URL, query and headers and attaches the body. It then enqueues the
 * call with a ResponseCallback. Any exception while building is reported as INVALID_URL.
 * ResponseCallback reads the JSON envelope's "code", "tip" and "data" fields and calls onSuccess
 * only when code is 200. Every other outcome becomes onError with a numeric code built from a
 * prefix plus the HTTP or server code.
 */
package app.network.http;

import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.net.IXConstant;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * <p>网络请求管理类，封装了Get，Post，Delete，Put请求</p>
 */
public final class HttpManager {

    public static final String LOG_TAG = "IXHttpManager";

    /**
     * Created lazily on first getInstance call. There is no locking, so two threads racing on the
     * first call can each create an instance.
     */
    public static HttpManager instance = null;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Connect, read and write timeouts are each 15,000 ms. All requests share this client and its
     * connection pool.
     */
    public OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * A malformed URL makes HttpUrl.parse return null, so newBuilder throws. That exception is
     * caught below and reported as INVALID_URL instead of escaping to the caller.
     */
    public void getRequest(String url, Map<String, String> params, HashMap<String, String> headers,
                           HttpCallback httpListener) {
        if (!isClientReady(httpListener)) {
            return;
        }

        try {
            Request.Builder reqBuilder = buildUrlRequest(url, params, headers);
            execute(reqBuilder.get(), httpListener);
        } catch (Exception e) {
            IXLog.e(LOG_TAG, "get all error: " + url);

            if (httpListener != null) {
                httpListener.onError(ErrorCode.INVALID_URL, ApiConstants.MSG_INVALID_URL);
            }
        }
    }

    /**
     * Any bodyType other than STREAM, including null, sends the JSON body. With STREAM, a null
     * params object throws inside buildMultipartBody and lands in the catch as INVALID_URL.
     */
    public void postRequest(String url, HashMap<String, String> headers, JSONObject params,
                            HttpRequest.BodyType bodyType, HttpCallback httpListener) {
        if (!isClientReady(httpListener)) {
            return;
        }

        try {
            Request.Builder reqBuilder = buildHeaderRequest(url, headers);
            Request.Builder post;
            if (bodyType == HttpRequest.BodyType.STREAM){
                post = reqBuilder.post(buildMultipartBody(params));
            } else {
                post = reqBuilder.post(buildJsonBody(params));
            }
            execute(post, httpListener);
        } catch (Exception e) {
            IXLog.e(LOG_TAG, "post all error: " + url);

            if (httpListener != null) {
                httpListener.onError(ErrorCode.INVALID_URL, ApiConstants.MSG_INVALID_URL);
            }
        }
    }

    /**
     * Sends a DELETE that carries a JSON body. With null params the body is still present but
     * empty.
     */
    public void deleteRequest(String url, HashMap<String, String> headers, JSONObject params,
                              HttpCallback httpListener) {
        if (!isClientReady(httpListener)) {
            return;
        }

        try {
            Request.Builder reqBuilder = buildHeaderRequest(url, headers);
            execute(reqBuilder.delete(buildJsonBody(params)), httpListener);
        } catch (Exception e) {
            IXLog.e(LOG_TAG, "delete all error: " + url);

            if (httpListener != null) {
                httpListener.onError(ErrorCode.INVALID_URL, ApiConstants.MSG_INVALID_URL);
            }
        }
    }

    /**
     * Only url, headers and params shape this request. encryptMode does not change what is sent.
     */
    public void putRequest(String url, HashMap<String, String> headers, JSONObject params,
                           HttpRequest.EncryptMode encryptMode, HttpCallback httpListener) {
        if (!isClientReady(httpListener)) {
            return;
        }

        try {
            Request.Builder reqBuilder = buildHeaderRequest(url, headers);
            execute(reqBuilder.put(buildJsonBody(params)), httpListener);
        } catch (Exception e) {
            IXLog.e(LOG_TAG, "put all error: " + url);

            if (httpListener != null) {
                httpListener.onError(ErrorCode.INVALID_URL, ApiConstants.MSG_INVALID_URL);
            }
        }
    }

    /**
     * optString turns a missing key into an empty string rather than null. The file is opened only
     * when OkHttp writes the body, so a missing file fails during sending and reaches onFailure as
     * REQUEST_FAILED.
     */
    private RequestBody buildMultipartBody(JSONObject params){
        String fileName = params.optString(ApiConstants.KEY_FILE_NAME);
        String path = params.optString(ApiConstants.KEY_FILE_PATH);
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        requestBody.addFormDataPart(ApiConstants.KEY_FILE_NAME, fileName);
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        requestBody.addFormDataPart(ApiConstants.KEY_FILE, file.getName(), fileBody);
        return requestBody.build();
    }

    /**
     * Always returns a body, even for null params, because OkHttp requires one for POST and PUT. A
     * null params object yields an empty body that is still labelled as JSON.
     */
    private RequestBody buildJsonBody(JSONObject params) {
        String json = "";
        if (params != null) {
            json = params.toString();
            IXLog.d(LOG_TAG, "request param: " + json);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
    }

    /**
     * Request.Builder.url throws on a string OkHttp cannot parse. The calling request method
     * catches that and reports INVALID_URL.
     */
    private Request.Builder buildHeaderRequest(String url, HashMap<String, String> headers) {

        // 解析URL，设置地址
        Request.Builder reqBuilder = new Request.Builder().url(url);
        IXLog.d(LOG_TAG, "url:" + url);

        // 设置请求头
        if (headers != null) {
            for (String key : headers.keySet()) {
                reqBuilder = reqBuilder.addHeader(key, headers.get(key));
            }
        }
        return reqBuilder;
    }

    /**
     * addQueryParameter percent-encodes names and values and appends them after any query already
     * in the URL. For example, "a?x=1" with {y: "2 3"} becomes "a?x=1&y=2%203".
     */
    private Request.Builder buildUrlRequest(String url, Map<String, String> params,
                                            HashMap<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        IXLog.d(LOG_TAG, "url:" + url);
        // 设置请求参数
        if (params != null && !params.isEmpty()) {
            IXLog.d(LOG_TAG, "params:" + params.toString());
            Iterator<Entry<String, String>> ite = params.entrySet().iterator();
            while (ite.hasNext()) {
                Entry<String, String> entry = ite.next();
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // 解析URL，设置地址
        Request.Builder reqBuilder = new Request.Builder().url(builder.build());

        // 设置请求头
        if (headers != null) {
            for (String key : headers.keySet()) {
                reqBuilder = reqBuilder.addHeader(key, headers.get(key));
            }
        }
        return reqBuilder;
    }


    /**
     * Guards against a client set to null. In that case the listener gets UNKNOWN_ERROR and no
     * call is made.
     */
    private boolean isClientReady(HttpCallback httpListener) {
        if (client == null) {
            if (httpListener != null) {
                httpListener.onError(ErrorCode.UNKNOWN_ERROR, ApiConstants.MSG_UNKNOWN_ERROR);
            }
            return false;
        }
        return true;
    }

    /**
     * enqueue returns at once. ResponseCallback then runs on an OkHttp worker thread, not the
     * Android main thread, so listeners must switch threads before touching UI.
     */
    private void execute(Request.Builder requestBuilder, HttpCallback httpListener) {
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new ResponseCallback(httpListener));
    }

    /**
     * Maps OkHttp outcomes onto the two HttpCallback methods. It holds the caller's listener for
     * that one call.
     */
    public final class ResponseCallback implements Callback {

        public HttpCallback listener;

        public ResponseCallback(HttpCallback httpListener) {
            this.listener = httpListener;
        }

        /**
         * Transport failures such as timeouts, DNS errors or unreadable upload files arrive here.
         * Each of them is reported as REQUEST_FAILED.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            if (e != null) {
                IXLog.e(LOG_TAG, "error:" + e);
            }
            if (listener != null) {
                listener.onError(ErrorCode.REQUEST_FAILED, ApiConstants.MSG_REQUEST_FAILED);
            }
        }

        /**
         * Called when the HTTP response was successfully returned by the remote server. The callback
         * may proceed to read the response body with {@link Response#body}. The response is still live
         * until its response body is closed with {@code response.body().close()}. The recipient of the
         * callback may even consume the response body on another thread.
         * <p>Note that transport-layer success (receiving a HTTP response code,
         * headers and body) does not necessarily indicate application-layer
         * success: {@code response} may still indicate an unhappy HTTP response
         * code like 404 or 500.
         */
        @Override
        public void onResponse(Call call, Response response) {
            if (listener == null) {
                return;
            }
            // code keeps the HTTP status once it is read. The catch block reports it, so a failure
            // before the status is read still yields UNKNOWN_ERROR.
            int code = ErrorCode.UNKNOWN_ERROR;
            int errCode = ErrorCode.UNKNOWN_ERROR;
            try {
                if (response == null) {
                    listener.onError(errCode, ApiConstants.MSG_REQUEST_FAILED);
                    return;
                }

                IXLog.d(LOG_TAG, "onResponse: " + response.toString());
                code = response.code();    // code
                ResponseBody responseBody = response.body();  // body
                if (responseBody == null) {
                    // The prefix and the status are joined as text and then parsed, so status 404
                    // becomes the prefix's digits followed by "404".
                    errCode = Integer.parseInt(IXConstant.CODE_PRE_HTTP + code);
                    IXLog.e(LOG_TAG, "onResponse: " + response.toString());
                    listener.onError(errCode, ApiConstants.MSG_REQUEST_FAILED);
                    return;
                }

                // isSuccessful means a status from 200 to 299. Any other status skips body parsing
                // and is reported with the HTTP-prefixed code.
                if (response.isSuccessful()) {
                    // string() reads the whole body once. After this the body cannot be read
                    // again, and it is released by the close in finally.
                    String resStr = responseBody.string();
                    IXLog.d(LOG_TAG, "onResponse body: " + resStr);
                    if (!TextUtils.isEmpty(resStr)) {
                        JSONObject resObj = new JSONObject(resStr);
                        // optInt gives 0 when "code" is missing, so a body without it is treated
                        // as a server error with code 0.
                        int resultCode = resObj.optInt("code");
                        String tips = resObj.optString("tip");
                        String result = resObj.optString("data");
                        if (resultCode == ApiConstants.RESULT_OK) {
                            listener.onSuccess(result, tips);
                        } else {
                            // Server result codes get their own prefix. This keeps them apart from
                            // HTTP status codes, so a body code of 500 does not clash with HTTP
                            // 500.
                            errCode = Integer.parseInt(IXConstant.CODE_PRE_SERVER + resultCode);
                            IXLog.e(LOG_TAG, "onResponse: " + response.toString());
                            listener.onError(errCode, tips);
                        }
                    } else {
                        // A 2xx reply with an empty body is reported like an HTTP failure, using
                        // the status code.
                        errCode = Integer.parseInt(IXConstant.CODE_PRE_HTTP + code);
                        IXLog.e(LOG_TAG, "onResponse: " + response.toString());
                        listener.onError(errCode, ApiConstants.MSG_REQUEST_FAILED);
                    }
                } else {
                    errCode = Integer.parseInt(IXConstant.CODE_PRE_HTTP + code);
                    IXLog.e(LOG_TAG, "onResponse: " + response.toString());
                    listener.onError(errCode, ApiConstants.MSG_REQUEST_FAILED);
                }
            } catch (Exception e) {
                // Non-JSON bodies and codes that do not parse after prefixing end up here. They
                // are reported with the raw HTTP status instead of a prefixed code.
                IXLog.e(LOG_TAG, "error:", e);
                listener.onError(code, ApiConstants.MSG_REQUEST_FAILED);
            } finally {
                // Closing releases the connection back to the pool. It runs for every path inside
                // the try, including the early returns.
                try {
                    if (response != null) {
                        response.close();
                    }
                } catch (Exception e) {
                    IXLog.e(LOG_TAG, "error:", e);
                }
            }
        }
    }
}
