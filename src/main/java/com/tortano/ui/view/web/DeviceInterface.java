/*
 * A second JavaScript bridge, for device features, working the same way as AndroidInterface. Each
 * @JavascriptInterface method posts a CallJsType code, with an optional parsed bean, to the
 * Handler of the owning WebActivity or WebFragment. JSON arguments go through the shared Gson.
 * When setScreenBright or openThirdApp cannot parse their input, JsManager reports a data error to
 * the matching JavaScript callback. openThirdApp also returns a sample of the expected format.
 */
package com.tortano.ui.view.web;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.web.bean.ScreenBrightBean;

import java.net.URLEncoder;

import timber.log.Timber;

/**
 * Exactly one of mWebActivity and mWebFragment is set, by whichever constructor runs.
 */
public class DeviceInterface {
    /**
     * 对象名称
     */
    public static final String OBJECT_NAME = "DeviceInfo";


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
    public DeviceInterface(WebActivity activity, JsManager jsManager) {
        mWebActivity = activity;
        this.mJsManager = jsManager;
        mGson = GsonUtil.getGson();
    }

    /***
     * 构造方法（Fragment）
     * @param fragment   Fragment
     * @param mJsManager JsManager
     */
    public DeviceInterface(WebFragment fragment, JsManager jsManager) {
        mWebFragment = fragment;
        this.mJsManager = jsManager;
        mGson = GsonUtil.getGson();
    }


    /**
     * 获取扫二维码信息
     */
    @JavascriptInterface
    public void getScan() {
        sendMessage(CallJsType.TYPE_GET_SCAN, null);
    }

    /**
     * 获取扫二维码信息 -- 2
     */
    @JavascriptInterface
    public void getScan2() {
        sendMessage(CallJsType.TYPE_GET_SCAN_2, null);
    }

    @JavascriptInterface
    public void getShock() {
        // Despite its get prefix, this posts TYPE_SET_SHOCK with no payload.
        sendMessage(CallJsType.TYPE_SET_SHOCK, null);
    }

    /**
     * 获取蓝牙信息
     */
    @JavascriptInterface
    public void bluetoothInfo() {
        sendMessage(CallJsType.TYPE_GET_BLUETOOTH_INFO, null);
    }

    /**
     * 获取电池
     */
    @JavascriptInterface
    public void deviceLevel() {
        sendMessage(CallJsType.TYPE_GET_DEVICE_LEVEL, null);
    }


    /**
     * 获取网络连接信息
     */
    @JavascriptInterface
    public void getConnectionInfo() {
        sendMessage(CallJsType.TYPE_GET_CONNECTION_INFO, null);
    }

    //Need Callback---------------------------------------------------------------------------------------------

    /***
     * 设置屏幕亮度
     * @param bean bean
     */
    @JavascriptInterface
    public void setScreenBright(String bean) {
        ScreenBrightBean brightBean = null;
        try {
            // Null, empty or malformed JSON all leave brightBean null and lead to
            // setScreenBrightCallback, which is the value of JsFun.FUN_SET_SCREEN_BRIGHT_CALLBACK.
            brightBean = mGson.fromJson(bean, ScreenBrightBean.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface setShowTopView -->>\n" + e);
        }
        if (brightBean != null) sendMessage(CallJsType.TYPE_SET_SCREEN_BRIGHT, brightBean);
        else callDataError("setScreenBrightCallback");
    }

    /***
     * 获取位置信息
     */
    @JavascriptInterface
    public void getLocation() {
        sendMessage(CallJsType.TYPE_GET_GAODE_LOCATION, null);
    }

    /**
     * 获取位置信息 -- 高德地图
     */
    @JavascriptInterface
    public void getAMapLocation() {
        // Posts the same TYPE_GET_GAODE_LOCATION code as getLocation, so the receiver cannot tell
        // the two calls apart.
        sendMessage(CallJsType.TYPE_GET_GAODE_LOCATION, null);
    }

    /***
     * 打开第三方应用
     * @param bean 打开的Bean对象
     */
    @JavascriptInterface
    public void openThirdApp(String bean) {
        ModuleBean jumpBean = null;
        try {
            jumpBean = mGson.fromJson(bean, ModuleBean.class);
        } catch (Exception e) {
            Timber.e("AndroidInterface openThirdApp -->>\n" + e);
        }
        if (jumpBean != null) sendMessage(CallJsType.TYPE_OPEN_THIRD_APP, jumpBean);
        else {
            // 解析失败时回传参数格式示例
            bean = "参照以下格式，请用decode解码" + "{" +
                    "\"url\":\" http://thirdAppJump?iosUrl#https://app.example/web/demo/index.html" +
                    "|iosSchems#demoTest" +
                    "|androidUrl#https://app.example/web/demo/index.html?t=1" +
                    "|androidPacket#com.example.demo" +
                    "|androidScheme#open_demo://demo/login?account=ACCOUNT&password=PASSWORD" +
                    "\"," +
                    "\"title\":\"第三应用\"" +
                    "}";
            // The second argument is a sample of the expected JSON, URL-encoded with the
            // one-argument URLEncoder.encode, which uses the platform default charset. Spaces
            // become '+' and each '"' becomes %22, so the page must decode the sample before
            // reading it.
            callDataError("openThirdAppCallback", URLEncoder.encode(bean));
        }
    }

    /***
     * 发送消息
     * @param type 消息类型
     * @param obj  obj
     */
    private void sendMessage(int type, Object obj) {
        // Uses the same lazy, cached Handler lookup as AndroidInterface. Nothing is sent when
        // neither host is set, and a delay of 0 simply enqueues the message for the Handler's
        // thread.
        if (mHandler == null) {
            if (mWebActivity == null && mWebFragment == null) return;
            if (mWebActivity != null) mHandler = mWebActivity.getWebHandler();
            if (mWebFragment != null) mHandler = mWebFragment.getWebHandler();
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(type, obj), 0);
    }

    /**
     * 回调Data错误的数据
     *
     * @param function 回调的方法
     */
    private void callDataError(String function) {
        mJsManager.callDataError(function);
    }

    /**
     * Overload that also passes a format hint to JsManager; only openThirdApp uses it.
     */
    private void callDataError(String function, String format) {
        mJsManager.callDataError(function, format);
    }
}
