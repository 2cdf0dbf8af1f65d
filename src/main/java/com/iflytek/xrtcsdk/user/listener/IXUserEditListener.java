/*
 * Turns the HTTP reply to an account edit into IXUserEditCallBack calls. onError forwards the
 * transport's code and message unchanged. onSuccess maps the whole response body to an IXUser with
 * Gson and reports it; an empty body or any exception while parsing becomes onFail with code
 * 11002. Every path checks the callback for null first, so a null callback quietly drops the
 * result.
 */
package com.iflytek.xrtcsdk.user.listener;

import app.network.http.HttpCallback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.xrtcsdk.basic.entity.IXUser;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.user.callback.IXUserEditCallBack;

public class IXUserEditListener implements HttpCallback {
    public static final String TAG = "IXUserLoginListener";
    public IXUserEditCallBack mUserEditCallBack;

    public IXUserEditListener(IXUserEditCallBack userEditCallBack) {
        this.mUserEditCallBack = userEditCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMsg);
        if (mUserEditCallBack != null) {
            mUserEditCallBack.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        if (TextUtils.isEmpty(response)) {
            if (mUserEditCallBack != null) {
                mUserEditCallBack.onFail(11002, "返回数据异常");
            }
            return;
        }
        try {
            // The body itself is the user object; unlike in the login reply, it is not nested
            // under a key.
            IXUser user = new Gson().fromJson(response, IXUser.class);
            if (mUserEditCallBack != null) {
                mUserEditCallBack.onSuccess(user);
            }

        } catch (Exception e) {
            IXLog.e(TAG, "onSuccess JSONException: ", e);
            if (mUserEditCallBack != null) {
                mUserEditCallBack.onFail(11002, "返回数据异常");
            }
        }

    }
}
