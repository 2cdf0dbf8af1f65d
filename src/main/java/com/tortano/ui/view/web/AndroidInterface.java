/*
 * Bridges calls from a web page into the native screen that hosts it. Each @JavascriptInterface
 * method turns a page call into a Message and posts it to the Handler of the owning WebActivity or
 * WebFragment. The Message's what is a CallJsType code and its obj is an optional payload. JSON
 * arguments are first parsed into beans with the shared Gson. For several methods a failed parse
 * makes JsManager report a data error to a named JavaScript callback instead. The Handler is
 * looked up on the first send and cached for every later one.
 */
package com.tortano.ui.view.web;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.WebMenuBean;
import com.tortano.ui.view.web.bean.ShareData;
import com.tortano.ui.view.web.bean.TopActionBarBean;
import com.tortano.ui.view.web.bean.TopBarBean;
import com.tortano.ui.view.web.bean.UploadFileBean;

import java.io.File;

import timber.log.Timber;

/**
 * Each constructor fills exactly one of mWebActivity and mWebFragment, and sendMessage relies on
 * that to choose the Handler source. All bridge methods return void, so any answer to the page has
 * to come back asynchronously from whatever receives the Message.
 */
public class AndroidInterface {
    /**
     * 对象名称
     */
    public static final String OBJECT_NAME = "android";
    /**
     * 基础路径
     */
    private static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "Buddhism" + File.separator;
    /***
     * Activity
     */
    private WebActivity mWebActivity;
    /***
     * Fragment
     */
    private WebFragment mWebFragment;
    /**
     * JsManager
     */
    private JsManager mJsManager;
    /***
     * Handler
     */
    private Handler mHandler;
    /***
     * Gson
     */
    private Gson mGson;

    /***
     * 构造方法（Activity）
     * @param activity      Activity
     * @param mJsManager    JsManager
     */
    public AndroidInterface(WebActivity activity, JsManager jsManager) {
        mWebActivity = activity;
        this.mJsManager = jsManager;
        mGson = GsonUtil.getGson();
    }

    /***
     * 构造方法（Fragment）
     * @param fragment   Fragment
     * @param mJsManager JsManager
     */
    public AndroidInterface(WebFragment fragment, JsManager jsManager) {
        mWebFragment = fragment;
        this.mJsManager = jsManager;
        mGson = GsonUtil.getGson();
    }

    /**
     * 清空搜索内容
     */
    @JavascriptInterface
    public void clearSearch() {
        sendMessage(CallJsType.TYPE_CLEAR_SEARCH, null);
    }

    //Simple Information--------------------------------------------------------------------------------------------------------------------------

    /***
     * 获取token
     */
    @JavascriptInterface
    public void getToken() {
        Timber.e("JavascriptInterface -- getToken>>");
        // Carries no payload, and the method returns nothing, so the page gets no token from this
        // call itself.
        sendMessage(CallJsType.TYPE_GET_TOKEN, null);
    }

    /**
     * 用户没有登录或者token过期
     */
    @JavascriptInterface
    public void tokenExpired() {
        Timber.e("tokenExpired");
        sendMessage(CallJsType.TYPE_TOKEN_EXPIRED, null);
    }

    @JavascriptInterface
    public void contrastFaceLive() {
        sendMessage(CallJsType.TYPE_FACE_LIVE_AND_GET_IMG, null);
    }

    @JavascriptInterface
    public void replaceCardAvatar(String img) {
        // Shares TYPE_FACE_LIVE_AND_GET_IMG with contrastFaceLive. Here obj is always a String,
        // and null or empty input becomes "". contrastFaceLive sends a null obj instead.
        sendMessage(CallJsType.TYPE_FACE_LIVE_AND_GET_IMG, TextUtils.isEmpty(img) ? "" : img);
    }

    @JavascriptInterface
    public void goToMain() {
        sendMessage(CallJsType.TYPE_GO_TO_MAIN, null);
    }

    //INFO--------------------------------------------------------------------------------------------------------------------------

    /***
     * 跳转到用户信息
     * @param bean bean
     */
    @JavascriptInterface
    public void goToUserInfoCode(String bean) {
        // The raw string is forwarded unparsed and may be null; decoding it is left to the
        // receiver.
        sendMessage(CallJsType.TYPE_GO_TO_USER_INFO_CODE, bean);
    }

    /***
     * 跳转到到付款码
     */
    @JavascriptInterface
    public void goToPayCode() {
        sendMessage(CallJsType.TYPE_GO_TO_PAY_CODE, null);
    }

    /**
     * 获取用户证件照
     */
    @JavascriptInterface
    public void getUserIcon() {
        sendMessage(CallJsType.TYPE_GET_USER_ICON, null);
    }

    /***
     * 关闭加载进度条
     */
    @JavascriptInterface
    public void stopProgress() {
        sendMessage(CallJsType.TYPE_STOP_PROGRESS, null);
    }

    /***
     * 设置标题
     * @param  title 标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        // Null or empty titles become "", so the receiver always gets a non-null String.
        sendMessage(CallJsType.TYPE_SET_TITLE, TextUtils.isEmpty(title) ? "" : title);
    }

    /***
     * 设置顶层View的显示
     * @param bean bean
     */
    @JavascriptInterface
    public void setShowTopView(String bean) {
        TopBarBean topbean = null;
        try {
            // Gson returns null for null or empty input and throws on malformed JSON, and both
            // cases reach the error branch below. Example: bean "" gives topbean null, so
            // callDataError("callbackSetShowTopView") runs.
            topbean = mGson.fromJson(bean, TopBarBean.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface setShowTopView -->>\n" + e);
        }
        // The callback name equals JsFun.FUN_SET_SHOW_TOP_VIEW_CALLBACK. setMenus and setActionBar
        // below pair with FUN_SET_MENUS_CALLBACK and FUN_SET_ACTION_BAR_CALLBACK in the same way.
        if (topbean != null) sendMessage(CallJsType.TYPE_SET_TOP_VIEW, topbean);
        else callDataError("callbackSetShowTopView");
    }

    /**
     * 是否需要刷新
     *
     * @param str true or false
     */
    @JavascriptInterface
    public void isNeedRefresh(String str) {
        Timber.e("isNeedRefresh -- " + str);
        // The text is forwarded without boolean parsing. Null or "" becomes "false", while "true"
        // or any other value such as "1" passes through unchanged.
        sendMessage(CallJsType.TYPE_IS_NEED_REFRESH, TextUtils.isEmpty(str) ? "false" : str);
    }

    /**
     * 重新加载网页
     *
     * @param str Str
     */
    @JavascriptInterface
    public void webReload(String str) {
        sendMessage(CallJsType.TYPE_WEB_RELOAD, TextUtils.isEmpty(str) ? "false" : str);
    }

    /***
     * 设置菜单
     * @param bean bean
     */
    @JavascriptInterface
    public void setMenus(String bean) {
        WebMenuBean menubean = null;
        try {
            menubean = mGson.fromJson(bean, WebMenuBean.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface setMenus -->>\n" + e);
        }
        if (menubean != null) sendMessage(CallJsType.TYPE_SET_MENUS, menubean);
        else callDataError("setMenusCallback");
    }

    /***
     * 设置操作栏
     * @param bean bean
     */
    @JavascriptInterface
    public void setActionBar(String bean) {
        TopActionBarBean actionbean = null;
        try {
            actionbean = mGson.fromJson(bean, TopActionBarBean.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface setActionBar -->>\n" + e);
        }
        if (actionbean != null) sendMessage(CallJsType.TYPE_SET_ACTION_BAR, actionbean);
        else callDataError("setActionBarCallback");
    }

    /**
     * 初始化上传文件
     *
     * @param bean bean
     */
    @JavascriptInterface
    public void initMime(String bean) {
        UploadFileBean uploadFileBean = null;
        try {
            uploadFileBean = mGson.fromJson(bean, UploadFileBean.class);
        } catch (Exception e) {
            uploadFileBean = new UploadFileBean();
        }
        // This line and the catch above cover an exception and null or empty input alike, so a
        // bean is always sent and no error callback is ever made.
        if (uploadFileBean == null) uploadFileBean = new UploadFileBean();
        // Every bean sent as TYPE_INIT_IMAGE_UPLOAD is flagged with setVue(true), including the
        // defaults.
        uploadFileBean.setVue(true);
        sendMessage(CallJsType.TYPE_INIT_IMAGE_UPLOAD, uploadFileBean);
    }

    /***
     * 上传文件
     * @param bean bean
     */
    @JavascriptInterface
    public void initMimeType(String bean) {
        UploadFileBean uploadFileBean = null;
        try {
            uploadFileBean = mGson.fromJson(bean, UploadFileBean.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface initMimeType -->>\n" + e);
            uploadFileBean = new UploadFileBean();
        }
        // Only a parse exception falls back to a default bean here. Null or empty input leaves
        // uploadFileBean null, so TYPE_INIT_FILE_UPLOAD can arrive with a null obj, and setVue is
        // never called on this path.
        sendMessage(CallJsType.TYPE_INIT_FILE_UPLOAD, uploadFileBean);
    }

    /**
     * 打开新页面，暂不处理
     *
     * @param url 路径
     */
    @JavascriptInterface
    public void openWindow(String url) {
    }

    /**
     * 打开网页图片
     *
     * @param imgs 路径
     */
    @JavascriptInterface
    public void openWebImage(String imgs) {
        Timber.e("AndroidInterface openWebImage -->>\n" + imgs);
        // Null or empty input is dropped silently, with no error callback.
        if (!TextUtils.isEmpty(imgs)) sendMessage(CallJsType.TYPE_OPEN_WEB_IMAGE, imgs);
    }

    /**
     * 网页分享
     *
     * @param bean 分享的数据
     */
    @JavascriptInterface
    public void webShare(String bean) {
        ShareData shareData = null;
        try {
            shareData = mGson.fromJson(bean, ShareData.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface webShare -->>\n" + e);
        }
        // A failed or empty parse is only logged, and the page receives no error callback.
        if (shareData != null) sendMessage(CallJsType.TYPE_SHARE, shareData);
    }

//------------------------------------------------------------------------------------------------------------------------------

    /***
     * 发送消息
     * @param type 消息类型
     * @param obj  obj
     */
    private void sendMessage(int type, Object obj) {
        // Resolved lazily, and later calls reuse the cached mHandler. With no host set at all, the
        // message is silently dropped.
        if (mHandler == null) {
            if (mWebActivity == null && mWebFragment == null) return;
            if (mWebActivity != null) mHandler = mWebActivity.getWebHandler();
            if (mWebFragment != null) mHandler = mWebFragment.getWebHandler();
        }
        // obtainMessage(type, obj) takes a pooled Message with what = type and obj = payload. A
        // delay of 0 queues it behind anything already pending and hands it from the WebView's
        // bridge thread to the Handler's thread.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(type, obj), 0);
    }

    /**
     * 回调Data错误的数据
     *
     * @param function 回调的方法
     */
    private void callDataError(String function) {
        // Passes only the JavaScript function name; the error sent to the page is built inside
        // JsManager.
        mJsManager.callDataError(function);
    }
}
