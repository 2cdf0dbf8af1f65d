/*
 * Client-side entry point for account operations: registering, logging in, editing a user and
 * fetching the user list. Each public method checks its arguments first and throws
 * IllegalArgumentException before any request is made. It then builds a JSON body or a query map
 * and passes it to the inherited BaseHttpSender send method, along with a listener that wraps the
 * caller's callback. The listener, not this class, reads the reply and calls onSuccess or onFail,
 * so results reach the caller only through that callback. A single shared instance is obtained
 * through getInstance.
 */
package com.iflytek.xrtcsdk.user;

import app.sdk.UrlConstants;
import app.network.http.BaseHttpSender;

import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.entity.IXUser;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.net.IXConstant;
import com.iflytek.xrtcsdk.basic.util.IXStringUtil;
import com.iflytek.xrtcsdk.confmanager.callback.IXUserListResultCallBack;
import com.iflytek.xrtcsdk.confmanager.listener.IXUserListResultListener;
import com.iflytek.xrtcsdk.user.callback.IXUserEditCallBack;
import com.iflytek.xrtcsdk.user.callback.IXUserLoginCallBack;
import com.iflytek.xrtcsdk.user.callback.IXUserRegisterCallBack;
import com.iflytek.xrtcsdk.user.listener.IXUserEditListener;
import com.iflytek.xrtcsdk.user.listener.IXUserLoginListener;
import com.iflytek.xrtcsdk.user.listener.IXUserRegisterListener;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class IXUserApi extends BaseHttpSender {
    public static final String TAG = "UserApi";

    /**
     * Holds the lazily created shared instance; it is set on the first getInstance call and never
     * reset in this class.
     */
    public static IXUserApi mInstance;

    /**
     * 单例模式 获取实例
     */
    public synchronized static IXUserApi getInstance() {
        // The method is synchronized on the class, so two threads making the first call together
        // cannot both construct an instance here.
        if (mInstance == null) {
            mInstance = new IXUserApi();
        }
        return mInstance;
    }

    /**
     * 注册新用户
     */
    @SneakyThrows
    public void register(IXUser loginUser, IXUserRegisterCallBack userResultCallBack) {
        if (loginUser == null) {
            IXLog.e(TAG, "register: loginUser cannot be null");
            throw new IllegalArgumentException("loginUser cannot be null");
        }
        if (!TextUtils.isEmpty(loginUser.getUserId())) {
            IXLog.e(TAG, "register: Id of loginUser must be empty");
            throw new IllegalArgumentException("Id of loginUser must be empty");
        }
        if (TextUtils.isEmpty(loginUser.getLoginName()) || loginUser.getLoginName().length() > IXConstant.MAX_LENGTH_LOGIN_NAME) {
            IXLog.e(TAG, "register: LoginName of loginUser is illegal");
            throw new IllegalArgumentException("LoginName of loginUser is illegal");
        }
        if (TextUtils.isEmpty(loginUser.getPwd()) || loginUser.getPwd().length() > IXConstant.MAX_LENGTH_PASSWORD || IXStringUtil.isContainsChinese(loginUser.getPwd())) {
            IXLog.e(TAG, "register: PassWord of loginUser is illegal");
            throw new IllegalArgumentException("PassWord of loginUser is illegal");
        }
        if (!TextUtils.isEmpty(loginUser.getRealName()) && loginUser.getRealName().length() > IXConstant.MAX_LENGTH_REAL_NAME) {
            IXLog.e(TAG, "register: RealName of loginUser is illegal");
            throw new IllegalArgumentException("RealName of loginUser is illegal");
        }

        JSONObject jsonBody = new JSONObject();
        try {
            // Login name and password are known to be non-empty at this point. Real name and nick
            // name are left out of the body when null or empty, rather than sent as empty strings.
            if (!TextUtils.isEmpty(loginUser.getLoginName())) {
                jsonBody.put("loginName", loginUser.getLoginName());
            }
            if (!TextUtils.isEmpty(loginUser.getPwd())) {
                jsonBody.put("pwd", loginUser.getPwd());
            }
            if (!TextUtils.isEmpty(loginUser.getRealName())) {
                jsonBody.put("realName", loginUser.getRealName());
            }
            if (!TextUtils.isEmpty(loginUser.getNickName())) {
                jsonBody.put("nickName", loginUser.getNickName());
            }
        } catch (JSONException e) {
            IXLog.e(TAG, "", e);
            // Rethrown after logging, so a failure while building the body reaches the caller and
            // no request is sent.
            throw e;
        }
        sendPostRequest(UrlConstants.ACCOUNT_PATH, jsonBody, new IXUserRegisterListener(userResultCallBack));
    }

    /**
     * 账号登录
     */
    @SneakyThrows
    public void login(String loginName, String pwd, IXUserLoginCallBack userLoginCallBack) {
        if (TextUtils.isEmpty(loginName) || loginName.length() > IXConstant.MAX_LENGTH_LOGIN_NAME) {
            IXLog.e(TAG, "login: LoginName is illegal");
            throw new IllegalArgumentException("LoginName is illegal");
        }
        if (TextUtils.isEmpty(pwd) || pwd.length() > IXConstant.MAX_LENGTH_PASSWORD) {
            IXLog.e(TAG, "login: PassWord is illegal");
            throw new IllegalArgumentException("PassWord is illegal");
        }

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("loginName", loginName);
            jsonBody.put("pwd", pwd);
        } catch (JSONException e) {
            IXLog.e(TAG, "", e);
            throw e;
        }
        sendPostRequest(UrlConstants.LOGIN_PATH, jsonBody, new IXUserLoginListener(userLoginCallBack));
    }

    /**
     * 编辑账号
     */
    @SneakyThrows
    public void edit(IXUser loginUser, IXUserEditCallBack userEditCallBack) {
        if (loginUser == null) {
            IXLog.e(TAG, "register: user cannot be null");
            throw new IllegalArgumentException("loginUser cannot be null");
        }
        if (TextUtils.isEmpty(loginUser.getId())) {
            IXLog.e(TAG, "register: Id of user is empty");
            throw new IllegalArgumentException("Id of user is empty");
        }
        if (TextUtils.isEmpty(loginUser.getRealName())) {
            IXLog.e(TAG, "register: RealName of user is illegal");
            throw new IllegalArgumentException("RealName of user is illegal");
        }
        JSONObject jsonBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(loginUser.getId())) {
                jsonBody.put("userId", loginUser.getUserId());
            }
            if (!TextUtils.isEmpty(loginUser.getRealName())) {
                jsonBody.put("realName", loginUser.getRealName());
            }
            if (!TextUtils.isEmpty(loginUser.getAvatar())) {
                jsonBody.put("avatar", loginUser.getAvatar());
            }
            if (!TextUtils.isEmpty(loginUser.getNickName())) {
                jsonBody.put("nickName", loginUser.getNickName());
            }
        } catch (JSONException e) {
            IXLog.e(TAG, "", e);
            throw e;
        }
        sendPutRequest(UrlConstants.USER_PATH, jsonBody, new IXUserEditListener(userEditCallBack));
    }

    /**
     * 获取所有用户 接口
     * 请求方式 get
     */
    public void getAllUsers(IXUserListResultCallBack callBack) {
        Map<String, String> mRequestParams = new HashMap<String, String>();
        mRequestParams.put("pageNum", "0");
        mRequestParams.put("pageSize", "0");
        sendGetRequest(UrlConstants.USER_PATH, mRequestParams, new IXUserListResultListener(callBack));
    }
}
