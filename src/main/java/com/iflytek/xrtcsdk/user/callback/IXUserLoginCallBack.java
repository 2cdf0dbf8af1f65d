/*
 * Receives a login's result: the nested user on success, else an error code and message.
 */
package com.iflytek.xrtcsdk.user.callback;

import com.iflytek.xrtcsdk.basic.entity.IXUser;

public interface IXUserLoginCallBack {
    /**
     * 登录成功回调
     */
    void onSuccess(IXUser loginUser);

    /**
     * 登录失败回调
     */
    void onFail(int errorCode, String errorInfo);
}
