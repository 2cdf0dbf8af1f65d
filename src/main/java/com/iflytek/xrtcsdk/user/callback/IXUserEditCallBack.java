/*
 * Receives an account edit's result: the parsed user, or an error code and message.
 */
package com.iflytek.xrtcsdk.user.callback;

import com.iflytek.xrtcsdk.basic.entity.IXUser;

public interface IXUserEditCallBack {
    /**
     * 编辑用户成功回调
     */
    void onSuccess(IXUser loginUser);

    /**
     * 编辑失败回调
     */
    void onFail(int errorCode, String errorInfo);
}
