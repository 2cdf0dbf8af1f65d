/*
 * Handles the create-conference HTTP reply by building an IXConference from the body with Gson and
 * normalising its start and end times to milliseconds. It then always reports success to
 * IXCreateConferenceCallBack; only the transport's onError reaches onFail.
 */
package com.iflytek.xrtcsdk.confmanager.listener;

import app.network.http.HttpCallback;

import com.google.gson.Gson;
import com.iflytek.xrtcsdk.basic.entity.IXConference;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.confmanager.callback.IXCreateConferenceCallBack;

public class IXCreateConferenceListener implements HttpCallback {
    public static final String TAG = "IXCreateMeetingListener";
    public IXCreateConferenceCallBack mCallBack;

    public IXCreateConferenceListener(IXCreateConferenceCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMessage);
        if (mCallBack != null) {
            mCallBack.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        // Starts from a default object, so a parse failure or a null result still yields a
        // conference to hand over, carrying the default field values of IXConference.
        IXConference conference = new IXConference();
        try {
            Gson gson = new Gson();
            IXConference parsed = gson.fromJson(response, IXConference.class);
            // 空响应时 Gson 返回 null，保留默认对象
            if (parsed != null) {
                conference = parsed;
            }
        } catch (Exception e) {
            // Parse errors are only logged at debug level, and control carries on with the default
            // object.
            IXLog.d(TAG, "onSuccess: 数据转换异常" + e.getMessage());
        }
        // 时间为秒时转换为毫秒
        if (conference.getStartTime() < 1000000000000L) {
            conference.setStartTime(conference.getStartTime() * 1000);
        }
        if (conference.getEndTime() < 1000000000000L) {
            conference.setEndTime(conference.getEndTime() * 1000);
        }
        if (mCallBack != null) {
            mCallBack.onSuccess(conference);
        }
    }
}
