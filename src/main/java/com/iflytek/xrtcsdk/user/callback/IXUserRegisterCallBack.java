/*
 * Receives a registration's result: the parsed user, or an error code and message.
 */
package com.iflytek.xrtcsdk.user.callback;

import com.iflytek.xrtcsdk.basic.entity.IXUser;

public interface IXUserRegisterCallBack {
    /**
     * 注册成功回调
     */
    void onSuccess(IXUser loginUser);

    /**
     * 注册失败回调
     */
    void onFail(int errorCode, String errorInfo);
}
