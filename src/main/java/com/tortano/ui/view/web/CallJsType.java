/*
 * Holds the numeric message codes that the JavaScript bridge classes post to the host's Handler,
 * and the names of JavaScript functions called back in the page. AndroidInterface and
 * DeviceInterface pass the TYPE_ values as Message.what through their sendMessage methods. Each
 * value must therefore stay unique, because a receiver keyed on what cannot tell two equal codes
 * apart. Several JsFun strings also appear as bare literals in those classes, for example
 * "setMenusCallback" and "openThirdAppCallback". Renaming a value here means changing those
 * literals too.
 */
package com.tortano.ui.view.web;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The codes are plain ints so they fit Message.what directly. They use -1 for errors and every
 * value from 1 to 48 without gaps, with 0 unused. A new code can take 49 without clashing.
 */
public class CallJsType {

    /***
     * 错误
     */
    public static final int TYPE_SHOW_ERROR = -1;

    /***
     * 关闭加载Dialog
     */
    public static final int TYPE_STOP_PROGRESS = 1;

    /***
     * 清空搜索
     */
    public static final int TYPE_CLEAR_SEARCH = 2;

    /***
     * 设置顶层View的显示
     */
    public static final int TYPE_SET_TOP_VIEW = 3;

    /***
     * 设置菜单
     */
    public static final int TYPE_SET_MENUS = 4;

    /***
     * 设置操作栏
     */
    public static final int TYPE_SET_ACTION_BAR = 5;

    /***
     * 获取token
     */
    public static final int TYPE_GET_TOKEN = 6;

    /***
     * token过期
     */
    public static final int TYPE_TOKEN_EXPIRED = 7;

    /***
     * 设置屏幕亮度
     */
    public static final int TYPE_SET_SCREEN_BRIGHT = 8;

    /***
     * 打开第三方应用
     */
    public static final int TYPE_OPEN_THIRD_APP = 9;

    /***
     * 获取连接状态
     */
    public static final int TYPE_GET_CONNECTION_INFO = 10;

    /***
     * 获取设备电池信息
     */
    public static final int TYPE_GET_DEVICE_LEVEL = 11;

    /***
     * 获取设备蓝牙信息
     */
    public static final int TYPE_GET_BLUETOOTH_INFO = 12;

    /***
     * 设置震动
     */
    public static final int TYPE_SET_SHOCK = 13;

    /***
     * 打开扫描
     */
    public static final int TYPE_GET_SCAN = 14;

    /***
     * 打开扫描2
     */
    public static final int TYPE_GET_SCAN_2 = 15;

    /***
     * 跳转到用户信息
     */
    public static final int TYPE_GO_TO_USER_INFO_CODE = 16;

    /***
     * 跳转到到付款码
     */
    public static final int TYPE_GO_TO_PAY_CODE = 17;

    /***
     * 获取照片信息
     */
    public static final int TYPE_GET_USER_ICON = 18;

    /*
     * 跳转到首页
     */
    public static final int TYPE_GO_TO_MAIN = 19;

    /***
     * 设置标题
     */
    public static final int TYPE_SET_TITLE = 20;

    /***
     * 人脸识别和获取头像
     */
    public static final int TYPE_FACE_LIVE_AND_GET_IMG = 21;

    /*
     请求蓝牙权限
     */
    public static final int TYPE_BT_REQUEST_PERMISSION = 22;


    /***
     * 是否开启了蓝牙
     */
    public static final int TYPE_BT_IS_BTLE_OPEN = 23;

    /***
     * 打开蓝牙
     */
    public static final int TYPE_BT_OPEN_BTLE = 24;

    /***
     * 搜索蓝牙设备
     */
    public static final int TYPE_BT_SEARCH_BTLE = 25;

    /***
     * 连接蓝牙设备
     */
    public static final int TYPE_BT_CONNECT_BTLE = 26;

    /***
     * 推送蓝牙数据
     */
    public static final int TYPE_BT_PUSH_BTLE_DATA = 27;

    /***
     * 断开蓝牙连接
     */
    public static final int TYPE_BT_DISCONNECT_BTLE = 28;

    /***
     * Android设置头像
     */
    public static final int TYPE_ANDROID_REPLACE_CARD_AVATAR = 29;

    /*
     * 初始化设备
     */
    public static final int TYPE_FCBLE_INIT_DEVICE = 30;

    /***
     * 绑定设备
     */
    public static final int TYPE_FCBLE_BIND_DEVICE = 31;

    /***
     * 开锁
     */
    public static final int TYPE_FCBLE_OPEN_LOCK = 32;

    /***
     * 配网
     */
    public static final int TYPE_FCBLE_CONFIG_NETWORK = 33;

    /***
     * 初始化文件上传
     */
    public static final int TYPE_INIT_FILE_UPLOAD = 34;

    /***
     * 初始化图片上传
     */
    public static final int TYPE_INIT_IMAGE_UPLOAD = 35;

    /***
     * 加载页面结束
     */
    public static final int TYPE_WEB_PAGE_FINISH = 36;

    /***
     * 打开GAODE定位
     */
    public static final int TYPE_GET_GAODE_LOCATION = 37;

    /***
     * 打开网页图片
     */
    public static final int TYPE_OPEN_WEB_IMAGE = 38;

    /***
     * 打开网页图片2
     */
    public static final int TYPE_OPEN_WEB_IMAGE_2 = 39;

    /***
     * 设置网页图片的点击
     */
    public static final int TYPE_SET_WEB_IMAGE_CLICK = 40;

    /***
     * 是否需要刷新界面
     */
    public static final int TYPE_IS_NEED_REFRESH = 41;

    /***
     * 重新加载网页
     */
    public static final int TYPE_WEB_RELOAD = 42;

    /***
     * 页面加载完毕
     */
    public static final int TYPE_LOADING_COMPLETED = 43;

    /***
     * 打开选择框
     */
    public static final int TYPE_OPEN_SELECT_FILE = 44;

    /***
     * 保存错误日志
     */
    public static final int TYPE_SAVE_ERROR_LOG = 45;

    /***
     * 保存错误日志(不显示toast)
     */
    public static final int TYPE_SAVE_ERROR_LOG_NOT_SHOW = 46;

    /***
     * 展示错误日志
     */
    public static final int TYPE_SHOW_ERROR_LOG = 47;

    /***
     * 网页分享
     */
    public static final int TYPE_SHARE = 48;

    /**
     * SOURCE retention means the compiler discards the annotation itself. The String fields inside
     * it are still implicitly public static final compile-time constants, so code reading
     * CallJsType.JsFun.X gets the literal inlined into its own class file. Changing a value
     * therefore needs every user recompiled.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JsFun {
        /**
         * 打开第三方应用的Callback
         */
        String FUN_OPEN_THIRD_APP_CALLBACK = "openThirdAppCallback";

        /***
         * 扫描Callback
         */
        String FUN_SCAN_CALLBACK = "callbackScan";

        /***
         * 设置顶部Bar
         */
        String FUN_SET_SHOW_TOP_VIEW_CALLBACK = "callbackSetShowTopView";

        /***
         * 定位的Callback
         */
        String FUN_CALLBACK_LOCATION = "callbackLocation";

        /***
         * 获取Token的CallBack
         */
        String FUN_GET_TOKEN_CALLBACK_1 = "callbackGetToken";

        /***
         * 设置设备亮度的CallBack
         */
        String FUN_SET_SCREEN_BRIGHT_CALLBACK = "setScreenBrightCallback";

        /***
         * 普通Bluetooth的CallBack
         */
        String FUN_NORMAL_BLE_STATUS_CALLBACK = "callbackBluetooth";

        /***
         * 网络连接信息的CallBack
         */
        String FUN_CONNECTION_INFO_CALLBACK = "callbackConnectionInfo";

        /***
         * 电池信息的CallBack
         */
        String FUN_BATTERY_STATUS_CALLBACK = "callbackDeviceLevel";

        /***
         * 搜索的Callback
         */
        String FUN_SEARCH_CALLBACK = "callbackSearch";

        /***
         * 设置菜单的Callback
         */
        String FUN_SET_MENUS_CALLBACK = "setMenusCallback";

        /***
         * 设置ActionBar的Callback
         */
        String FUN_SET_ACTION_BAR_CALLBACK = "setActionBarCallback";

        /***
         * 获取Token
         */
        String FUN_GET_TOKEN_CALLBACK_2 = "getTokenOwn";

        /***
         * 获取Token
         */
        String FUN_GET_TOKEN_CALLBACK_3 = "getToken";

        /***
         * 获取头像
         */
        String FUN_SEND_USER_ICON = "FUN_SEND_USER_ICON";


        /*
         * 请求蓝牙权限
         */
        String FUN_BT_REQUEST_PERMISSIONS = "requestBlePermissions";

        /***
         * 是否开启了蓝牙
         */
        String FUN_BT_IS_BTLE_OPEN = "isBtLeOpen";

        /***
         * 打开蓝牙状态
         */
        String FUN_BT_OPEN_BTLE = "openBtLe";

        /***
         * 连接蓝牙
         */
        String FUN_BT_CONNECT_BTLE = "connectBtLe";

        /***
         * 断开蓝牙
         */
        String FUN_BT_DISCONNECT_BTLE = "disconnectBtLe";

        /***
         * 蓝牙的回调
         */
        String FUN_BT_ON_BTLE_CALLBACK = "onBtLeCallBack";

        /***
         * 蓝牙数据的发送
         */
        String FUN_BT_RECEIVE_BTLE_NOTIFY = "receiveBtLeNotify";

        /***
         * 搜索蓝牙
         */
        String FUN_BT_SEARCH_BTLE = "searchBtLe";

        /***
         * 推送数据
         */
        String FUN_BT_PUSH_BTLE_DATA = "pushBtLeData";

        /****
         * 头像
         */
        String FUN_BT_ON_USER_ICON_CALLBACK = "getUserIconCallback";

        /***
         * Fcble的回调
         */
        String FUN_FCBT_CONFIG_NETWORK="configNetworkCallback";
        /**
         * Bind-device callback name under the same Fcble heading. The string value, not the
         * constant name, is what must match the function defined in the page.
         */
        String FUN_FCBT_BIND_DEVICE="bindDeviceCallback";
        /**
         * Corresponds by name to TYPE_FCBLE_OPEN_LOCK, but nothing in this class links the two, so
         * the code using them must keep them aligned.
         */
        String FUN_FCBT_OPEN_LOCK="openLockCallback";

        /***
         * 上传图片的回调
         */
        String FUN_INIT_MIME_CALLBACK="initMimeCallback";
        /**
         * Named after the initMimeType bridge method, as FUN_INIT_MIME_CALLBACK is after initMime.
         * Neither bridge method references these constants itself.
         */
        String FUN_INIT_MIME_TYPE_CALLBACK="initMimeTypeCallback";
        /**
         * Distinct from FUN_CALLBACK_LOCATION, so a page that defines only one of the two names
         * will not see calls made to the other.
         */
        String FUN_CALLBACK_AMAP_LOCATION="callbackAMapLocation";
        /**
         * The constant name and the string differ in wording, so search for "androidGetImageData"
         * when tracing its use in the page.
         */
        String FUN_CALLBACK_SEND_IMG_BASE64_TO_VUE="androidGetImageData";
    }
}
