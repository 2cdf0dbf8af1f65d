/*
 * Turns an HTTP response body that is itself a conference JSON object into an IXConference for
 * IXConferenceResultCallBack. Its second-based start and end times are converted to milliseconds
 * before onSuccess is called. Transport errors keep their code, while an empty body or any
 * exception during parsing or conversion is reported as onFail with code 11002.
 */
package com.iflytek.xrtcsdk.confmanager.listener;

import app.network.http.HttpCallback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.xrtcsdk.basic.entity.IXConference;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceResultCallBack;

public class IXConfResultListener implements HttpCallback {
    public static final String TAG = "IFVConfResultListener";
    public IXConferenceResultCallBack mConfResultCallBack;

    public IXConfResultListener(IXConferenceResultCallBack confCallBack) {
        mConfResultCallBack = confCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMessage);
        if (mConfResultCallBack != null) {
            mConfResultCallBack.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        if (TextUtils.isEmpty(response)) {
            if(mConfResultCallBack != null) {
                mConfResultCallBack.onFail(11002, "返回数据异常");
            }
            return;
        }

        try {
            Gson gson = new Gson();
            // The whole body is mapped, with no "data" wrapper. If Gson returns null, the
            // getStartTime call below throws, and the broad catch turns that into code 11002.
            IXConference conference = gson.fromJson(response, IXConference.class);
            // 时间为秒时转换为毫秒
            if (conference.getStartTime() < 1000000000000L) {
                conference.setStartTime(conference.getStartTime() * 1000);
            }
            if (conference.getEndTime() < 1000000000000L) {
                conference.setEndTime(conference.getEndTime() * 1000);
            }
            if (mConfResultCallBack != null) {
                mConfResultCallBack.onSuccess(conference);
            }
        } catch (Exception e) {
            IXLog.e(TAG, "onSuccess JSONException: ", e);
            if(mConfResultCallBack != null) {
                mConfResultCallBack.onFail(11002, "返回数据异常");
            }
        }
    }
}
