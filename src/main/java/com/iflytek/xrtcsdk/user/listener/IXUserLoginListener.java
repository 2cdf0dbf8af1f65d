/*
 * Turns the HTTP reply to a login request into IXUserLoginCallBack calls. Transport errors pass
 * their code and message through onError to onFail. A successful body is read as a JSON object,
 * and the user nested inside it is mapped with Gson. An empty body, a body that is not a JSON
 * object, a missing user, or any other exception all end in onFail with code 11002, so onSuccess
 * is only ever called with a non-null user.
 */
package com.iflytek.xrtcsdk.user.listener;

import app.network.http.HttpCallback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.xrtcsdk.basic.entity.IXUser;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.user.callback.IXUserLoginCallBack;

import org.json.JSONObject;

public class IXUserLoginListener implements HttpCallback {
    public static final String TAG = "IXUserLoginListener";
    public IXUserLoginCallBack mUserLoginCallBack;

    public IXUserLoginListener(IXUserLoginCallBack mUserLoginCallBack) {
        this.mUserLoginCallBack = mUserLoginCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMsg);
        if (mUserLoginCallBack != null) {
            mUserLoginCallBack.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        // TextUtils.isEmpty also treats a null response as empty, so no parse is attempted on
        // null.
        if (TextUtils.isEmpty(response)) {
            if (mUserLoginCallBack != null) {
                mUserLoginCallBack.onFail(11002, "返回数据异常");
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The user is nested under the "user" key; optString returns "" when the key is
            // absent, and Gson yields null for empty input, so a missing user is reported as
            // failure with code 11002.
            String result = jsonObject.optString("user");
            IXUser user = new Gson().fromJson(result, IXUser.class);
            if (mUserLoginCallBack != null) {
                // The null-user check sits inside the callback check, so with a null callback
                // nothing is reported in either case.
                if (user == null) {
                    mUserLoginCallBack.onFail(11002, "返回数据异常");
                } else {
                    mUserLoginCallBack.onSuccess(user);
                }
            }

        } catch (Exception e) {
            IXLog.e(TAG, "onSuccess JSONException: ", e);
            if (mUserLoginCallBack != null) {
                mUserLoginCallBack.onFail(11002, "返回数据异常");
            }
        }

    }
}
