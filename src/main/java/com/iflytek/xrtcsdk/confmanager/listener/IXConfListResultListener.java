/*
 * Adapts the HTTP layer's HttpCallback to IXConfListResultCallBack. The response body is read as a
 * JSON object, and its "data" array is turned by Gson into a list of IXConference. Each start and
 * end time in that list is normalised to milliseconds before the list goes to onSuccess. Transport
 * errors pass through with their own code and message. An empty body, a missing array or a
 * JSONException all become onFail with code 11002.
 */
package com.iflytek.xrtcsdk.confmanager.listener;

import app.network.http.HttpCallback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.xrtcsdk.basic.entity.IXConference;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.confmanager.callback.IXConfListResultCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IXConfListResultListener implements HttpCallback {
    public static final String TAG = "IFVConfListResultListener";
    /**
     * May be null; every delivery path checks it first, so with a null callback the listener only
     * logs.
     */
    public IXConfListResultCallBack mConfResultListCallBack;

    public IXConfListResultListener(IXConfListResultCallBack confListCallBack) {
        mConfResultListCallBack = confListCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        IXLog.e(TAG, "onError errorCode: " + errorCode + " errorMsg:" + errorMessage);
        if (mConfResultListCallBack != null) {
            mConfResultListCallBack.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        // TextUtils.isEmpty is true for both null and "", so neither one reaches the JSONObject
        // constructor.
        if (TextUtils.isEmpty(response)) {
            if(mConfResultListCallBack != null) {
                mConfResultListCallBack.onFail(11002, "返回数据异常");
            }
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // optJSONArray returns null when "data" is missing or not an array; that case is
            // reported as failure code 11002.
            if (jsonArray == null) {
                if(mConfResultListCallBack != null) {
                    mConfResultListCallBack.onFail(11002, "返回数据异常");
                }
                return;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // IXConference objects rather than plain maps.
            List<IXConference> conferenceList = gson.fromJson(jsonArray.toString(), new TypeToken<List<IXConference>>(){}.getType());
            // 时间为秒时转换为毫秒
            for (IXConference conference : conferenceList) {
                // Values below 10^12 are taken as seconds, so 1,700,000,000 becomes
                // 1,700,000,000,000; a value already at or above 10^12 is left as it is, and 0
                // stays 0.
                if (conference.getStartTime() < 1000000000000L) {
                    conference.setStartTime(conference.getStartTime() * 1000);
                }
                if (conference.getEndTime() < 1000000000000L) {
                    conference.setEndTime(conference.getEndTime() * 1000);
                }
            }
            if (mConfResultListCallBack != null) {
                mConfResultListCallBack.onSuccess(conferenceList);
            }
        } catch (JSONException e) {
            IXLog.e(TAG, "onSuccess JSONException: ", e);
            if(mConfResultListCallBack != null) {
                mConfResultListCallBack.onFail(11002, "返回数据异常");
            }
        }
    }
}
