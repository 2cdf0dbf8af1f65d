/*
 * Converts the user-list HTTP reply for IXUserListResultCallBack. The body must be a JSON object
 * with a "data" array, which Gson maps to a list of IXUser and passes to onSuccess without further
 * changes. Transport errors keep their code and message, while an empty body, a missing "data" key
 * or malformed JSON is reported as onFail with code 11002.
 */
package com.iflytek.xrtcsdk.confmanager.listener;

import app.network.http.HttpCallback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.xrtcsdk.basic.entity.IXUser;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.confmanager.callback.IXUserListResultCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IXUserListResultListener implements HttpCallback {
    public static final String TAG = "IFVUserListResultListener";
    /**
     * Null is allowed; each call into it is guarded, so results are then only logged.
     */
    public IXUserListResultCallBack mUserListCallBack;

    public IXUserListResultListener(IXUserListResultCallBack userListCallBack) {
        mUserListCallBack = userListCallBack;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        IXLog.e(TAG, "mUserListResultListener onError errorCode: " + errorCode + " errorMsg:" + errorMessage);
        if (mUserListCallBack != null) {
            mUserListCallBack.onFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String response, String tip) {
        IXLog.d(TAG, "onSuccess: " + response);
        IXLog.d(TAG, "mUserListResultListener onSuccess: " + response);

        // Null and "" both stop here with code 11002, before the JSONObject constructor sees them.
        if (TextUtils.isEmpty(response)) {
            if(mUserListCallBack != null) {
                mUserListCallBack.onFail(11002, "返回数据异常");
            }
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            // A missing "data" makes getJSONArray throw JSONException,
            // which the catch below reports as a failure.
            List<IXUser> userList = gson.fromJson(jsonArray.toString(), new TypeToken<List<IXUser>>(){}.getType());
            // Unlike the conference listeners, no time conversion is applied to the users before
            // delivery.
            if (mUserListCallBack != null) {
                mUserListCallBack.onSuccess(userList);
            }
        } catch (JSONException e) {
            IXLog.e(TAG, "onSuccess JSONException: ", e);
            if(mUserListCallBack != null) {
                mUserListCallBack.onFail(11002, "返回数据异常");
            }
        }
    }
}
