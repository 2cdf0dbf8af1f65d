package com.iflytek.xrtcsdk.confmanager.callback;

import com.iflytek.xrtcsdk.basic.entity.IXConference;

/**
 * onSuccess is called even when parsing fails, with a default IXConference.
 */
public interface IXCreateConferenceCallBack {

    /**
     * 请求成功的回调
     */
    void onSuccess(IXConference conference);

    /**
     * 请求失败的回调
     * @param errorCode 错误码
     * @param error 错误信息
     */
    void onFail(int errorCode, String error);
}
