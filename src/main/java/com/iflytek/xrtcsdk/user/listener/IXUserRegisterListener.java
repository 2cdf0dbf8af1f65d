/*
 * Turns the HTTP reply to a registration request into IXUserRegisterCallBack calls. onError passes
 * the transport's code and message straight to onFail. onSuccess maps the entire body, not a
 * nested key, to an IXUser with Gson; an empty body or any exception while parsing yields onFail
 * with code 11002. A null callback is tolerated, because every path checks it first and then does
 * nothing.
 */
package com.iflytek.xrtcsdk.user.listener;

import app.network.http.HttpCallback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.xrtcsdk.basic.entity.IXUser;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.user.callback.IXUserRegisterCallBack;

/**
 * 注册用户之后的回调，主要是http请求回来的数据封装
 */
public class IXUserRegisterListener implements HttpCallback {
    public static final String TAG = "IFVUserResultListener";
    public IXUserRegisterCallBack mUserResultCallBack;

    public IXUserRegisterListener(IXUserRegisterCallBack userResultCallBack) {
        this.mUserResultCallBack = userResultCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMsg);
        if (mUserResultCallBack != null) {
            mUserResultCallBack.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        // A null response also counts as empty here, so Gson is never given null.
        if (TextUtils.isEmpty(response)) {
            if (mUserResultCallBack != null) {
                mUserResultCallBack.onFail(11002, "返回数据异常");
            }
            return;
        }
        try {
            IXUser user = new Gson().fromJson(response, IXUser.class);
            if (mUserResultCallBack != null) {
                mUserResultCallBack.onSuccess(user);
            }

        } catch (Exception e) {
            IXLog.e(TAG, "onSuccess JSONException: ", e);
            if (mUserResultCallBack != null) {
                mUserResultCallBack.onFail(11002, "返回数据异常");
            }
        }

    }
}
