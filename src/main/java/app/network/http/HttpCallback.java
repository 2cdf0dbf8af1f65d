package app.network.http;

/**
 * <p>Http请求回调接口，提供成功和失败回调方法</p>
 */
public interface HttpCallback {
    /**
     * <p>成功回调</p>
     */
    void onSuccess(String data, String tip);

    /**
     * <p>失败回调</p>
     */
    void onError(int code, String errorMsg);
}
