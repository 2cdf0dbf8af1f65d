package com.iflytek.xrtcsdk.confmanager.callback;

/**
 * Receives the raw response body unparsed, which may be null or empty.
 */
public interface IXConferenceCallBack {
    /**
     * 请求成功的回调
     */
    void onSuccess(String conferenceInfo);

    /**
     * 请求失败的回调
     * @param errorCode 错误码
     * @param error 错误信息
     */
    void onFail(int errorCode, String error);
}
