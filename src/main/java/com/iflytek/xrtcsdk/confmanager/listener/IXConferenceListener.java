/*
 * Passes the raw HTTP response text straight to IXConferenceCallBack.onSuccess, with no parsing or
 * checks. Transport errors are forwarded to onFail with their original code and message, and if
 * the callback is null nothing happens beyond logging.
 */
package com.iflytek.xrtcsdk.confmanager.listener;

import app.network.http.HttpCallback;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceCallBack;

public class IXConferenceListener implements HttpCallback {
    public static final String TAG = "IFVConferenceListener";
    public IXConferenceCallBack mConferenceCallBack;

    public IXConferenceListener(IXConferenceCallBack conferenceCallBack) {
        mConferenceCallBack = conferenceCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMessage);
        if (mConferenceCallBack != null) {
            mConferenceCallBack.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        // The response goes on unchanged, so an empty or null body is still delivered as a
        // success.
        if (mConferenceCallBack != null) {
            mConferenceCallBack.onSuccess(response);
        }
    }
}
