package com.iflytek.xrtcsdk.confmanager.callback;

import com.iflytek.xrtcsdk.basic.entity.IXUser;

import java.util.List;

/**
 * Receives the user list from the "data" array; the list may be null.
 */
public interface IXUserListResultCallBack {
    /**
     * 请求成功的回调
     */
    void onSuccess(List<IXUser> userList);

    /**
     * 请求失败的回调
     * @param errorCode 错误码
     * @param error 错误信息
     */
    void onFail(int errorCode, String error);
}
