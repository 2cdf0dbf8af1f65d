package com.iflytek.xrtcsdk.confmanager.callback;

import com.iflytek.xrtcsdk.basic.entity.IXConference;

import java.util.List;

/**
 * Receives the conference list parsed by IXConfListResultListener, with start and end times
 * already in milliseconds.
 */
public interface IXConfListResultCallBack {
    /**
     * 请求成功的回调
     */
    void onSuccess(List<IXConference> conferenceList);

    /**
     * 请求失败的回调
     * @param errorCode 错误码
     * @param error 错误信息
     */
    void onFail(int errorCode, String error);
}
