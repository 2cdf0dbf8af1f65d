/*
 * Bridges calls from a web page shown in an AgentWeb view to native device features and sends each
 * result back to the page as a named JavaScript callback. Each public method is one request: it
 * gathers data or opens a native screen, and it usually replies through callJS with a JsResultBean
 * string. One of the two constructors picks the host, either a WebActivity or a WebFragment. That
 * host supplies mActivity for system services and windows and decides which component receives
 * picker results. Token and user data come from the shared DataManager singleton.
 */
package com.tortano.ui.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.tortano.action.ToastAction;
import com.tortano.base.utils.NetworkUtils;
import com.tortano.http.glide.GlideEngine;
import com.tortano.manager.AddressManager;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.image.ImagePreviewActivity;
import com.tortano.ui.view.scan.ScanActivity;
import com.tortano.ui.view.share.ShareTextDialog;
import com.tortano.ui.view.web.bean.BatteryBean;
import com.tortano.ui.view.web.bean.ConnectionInfoBean;
import com.tortano.ui.view.web.bean.JsResultBean;
import com.tortano.ui.view.web.bean.ScreenBrightBean;
import com.tortano.ui.view.web.bean.ShareData;
import com.tortano.ui.view.web.bean.TokenBean;
import com.tortano.ui.view.web.bean.UploadFileBean;

import java.util.ArrayList;

import me.rosuh.filepicker.config.FilePickerManager;

import timber.log.Timber;

public class JsManager implements ToastAction {

    /**
     * Host activity used for system services, the window, finishing and starting screens; in the
     * fragment constructor it is taken from the fragment.
     */
    private Activity mActivity;
    /**
     * Set only by the activity constructor, so exactly one of this and mWebFragment is non-null.
     */
    private WebActivity mWebActivity;
    private WebFragment mWebFragment;
    private AgentWeb mAgentWeb;
    private DataManager mDataManager;

    /**
     * The activity is stored twice, as the generic Activity and as the WebActivity that
     * selectImgFile uses to create the picker.
     */
    public JsManager(WebActivity activity, AgentWeb agentWeb) {
        mActivity = activity;
        mWebActivity = activity;
        mAgentWeb = agentWeb;
        mDataManager = DataManager.getInstance();
    }

    public JsManager(WebFragment fragment, AgentWeb agentWeb) {
        mWebFragment = fragment;
        mAgentWeb = agentWeb;
        mDataManager = DataManager.getInstance();
        // The attached activity is read once at construction, so the fragment must already be
        // attached when this manager is built.
        mActivity = mWebFragment.getAttachActivity();
    }

    public void callDataError(String funName) {
        JsResultBean jsResultBean = new JsResultBean(-1, "数据解析错误！");
        callJS(funName, jsResultBean.toString());
    }


    /**
     * Same as the one-argument version but lets the caller supply the error text; the result code
     * is always -1.
     */
    public void callDataError(String funName, String message) {
        JsResultBean jsResultBean = new JsResultBean(-1, message);
        callJS(funName, jsResultBean.toString());
    }

    /**
     * Every argument is logged at error level before the call, and a null varargs array is skipped
     * rather than iterated. The call goes through AgentWeb's quickCallJs with an empty callback,
     * so any value the page returns is ignored.
     */
    public void callJS(String function, String... params) {
        Timber.e("JavaInterface -function->>" + function);
        if (params != null) {
            for (String param : params) {
                Timber.e("JavaInterface -parameter->>" + param);
            }
        }
        mAgentWeb.getJsAccessEntrace().quickCallJs(function, value -> {
        }, params);
    }

    /**
     * 关闭联网页面
     */
    public void closeWeb() {
        mActivity.finish();
    }

    /**
     * Replies on three callbacks. callbackGetToken receives a result bean that carries code -1 and
     * a message when no token is stored. Otherwise it carries code 0 with a TokenBean whose
     * access, refresh and plain token fields all hold the same value. getTokenOwn and getToken
     * always receive the raw token plus the string "android", even when the token is empty.
     */
    public void sendToken() {
        String token = mDataManager.getUserInfoData().getToken();
        JsResultBean jsResultBean;
        if (TextUtils.isEmpty(token)) {
            int resultCode = -1;
            String message = "当前用户尚未登录！";
            jsResultBean = new JsResultBean(resultCode, message);
        } else {
            TokenBean tb = new TokenBean();
            tb.setAccessToken(token);
            tb.setRefreshToken(token);
            tb.setToken(token);
            jsResultBean = new JsResultBean(0, "成功", tb);
        }

        callJS("callbackGetToken", jsResultBean.toString());
        callJS("getTokenOwn", token, "android");
        callJS("getToken", token, "android");
    }

    /**
     * 设置终端震动
     */
    public void setShock() {
        Vibrator vib = (Vibrator) mActivity.getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrator.vibrate(long) takes milliseconds, so this runs the motor for two seconds.
        vib.vibrate(2000);
    }


    /**
     * Reports the battery level on callbackDeviceLevel as a decimal string between 0 and 1; when
     * the BatteryManager service is unavailable, the bean carries -1 and an error message instead.
     */
    public void getDeviceLevel() {
        @SuppressLint("NewApi")
        BatteryManager batteryManager = (BatteryManager) mActivity.getApplication().getSystemService(Context.BATTERY_SERVICE);
        JsResultBean bean = new JsResultBean();
        if (batteryManager != null) {
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            int batteryPercent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (batteryPercent == 100) {
                bean.setD(new BatteryBean("1.0"));
            } else if (batteryPercent >= 0 && batteryPercent < 10) {
                // 个位数电量需补零，如 5% -> 0.05
                bean.setD(new BatteryBean("0.0" + batteryPercent));
            } else {
                // Two-digit values are prefixed directly, so 42 becomes "0.42"; 100 is handled
                // above because prefixing would give "0.100".
                bean.setD(new BatteryBean("0." + batteryPercent));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
            }
        } else {
            bean.setE(-1);
            bean.setMessage("无法获取到电量信息");
        }
        callJS("callbackDeviceLevel", bean.toString());
    }


    /**
     * The connection code from NetworkUtils decides the reply: -1 means no network, 0 and 1 send
     * the local IPv4 address, the MAC address and that code as a string, and any other value is
     * reported as an unknown error.
     */
    public void getConnectionInfo() {
        JsResultBean bean = new JsResultBean();
        switch (NetworkUtils.whichConnected(mActivity)) {
            case -1:
                bean.setE(-1);
                bean.setMessage("网络未连接");
                break;
            case 0:
                bean.setD(new ConnectionInfoBean(NetworkUtils.getLocalIpAddressV4(), NetworkUtils.getLocalMacAddressFromIp(), "0"));
                break;
            case 1:
                bean.setD(new ConnectionInfoBean(NetworkUtils.getLocalIpAddressV4(), NetworkUtils.getLocalMacAddressFromIp(), "1"));
                break;
            default:
                bean.setE(-1);
                bean.setMessage("未知错误");
                break;
        }
        callJS("callbackConnectionInfo", bean.toString());
    }

    /**
     * Parses the requested brightness from its string field and applies it to this window only.
     * The previous value is read before it is overwritten so that both can be reported back.
     */
    public void setScreenBright(ScreenBrightBean screenBrightBean) {
        JsResultBean bean = new JsResultBean();
        float oldScreenBright = -1;
        float newScreenBright = -1;
        try {
            newScreenBright = Float.parseFloat(screenBrightBean.getScreenBright());
            Window localWindow = mActivity.getWindow();
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            oldScreenBright = localLayoutParams.screenBrightness;
            localLayoutParams.screenBrightness = newScreenBright;
            localWindow.setAttributes(localLayoutParams);
        } catch (Exception e) {
            bean.setE(-1);
            bean.setMessage("数据解析错误，请按照规则传值！");
            e.printStackTrace();
        } finally {
            if (bean.getE() != -1) {
                screenBrightBean.setOldScreenBright(String.valueOf(oldScreenBright));
                screenBrightBean.setNewScreenBright(String.valueOf(newScreenBright));
                bean.setD(screenBrightBean);
            }
            callJS("setScreenBrightCallback", bean.toString());
        }
    }


    public void openThirdApp(ModuleBean moduleBean) {
        // The module is flagged as open before it is handed to OpenActivityManager.
        moduleBean.setOpen(true);
        OpenActivityManager.getInstance().openApp(moduleBean);
    }

    public void openShare(ShareData data) {
        // Only the URL is required; an empty URL shows a toast and opens no dialog, while the
        // title and description may be empty.
        if (TextUtils.isEmpty(data.getUrl())) {
            toast("待分享的内容不能为空！");
            return;
        }
        ShareTextDialog.Builder builder = new ShareTextDialog.Builder(mActivity);
        builder.setShareTitle(data.getTitle());
        builder.setShareDescription(data.getDsc());
        builder.setShareUrl(data.getUrl());
        builder.show();
    }

    public void openWebImage(String url) {
        // The preview screen takes a list and a start index, so the single URL is wrapped in a
        // one-item list starting at index 0.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        ImagePreviewActivity.start(mActivity, urls, 0);
    }

    public void openScan(int type) {
        OpenActivityManager.getInstance().openActivity(ScanActivity.class, null, true, 2000);
    }


    /**
     * Maps the requested type to a PictureSelector mime type. "all" switches to the generic file
     * picker and returns before any gallery setup, and an unrecognised type falls back to images.
     */
    public void selectImgFile(UploadFileBean upload) {
        int mimeType = -1;
        switch (upload.getMimeType()) {
            case "image":
                mimeType = SelectMimeType.ofImage();
                break;
            case "video":
                mimeType = SelectMimeType.ofVideo();
                break;
            case "audio":
                mimeType = SelectMimeType.ofAudio();
                break;
            case "all":
                openFileSelect();
                return;
            default:
                mimeType = SelectMimeType.ofImage();
                break;
        }
        if (mWebActivity == null && mWebFragment == null) {
            return;
        }
        PictureSelector selector = null;
        // When a fragment hosts the page, the picker is created from it so that the fragment, not
        // the activity, receives the result under request code 188.
        if (mWebActivity != null) {
            selector = PictureSelector.create(mWebActivity);
        }
        if (mWebFragment != null) {
            selector = PictureSelector.create(mWebFragment);
        }
        selector.openGallery(mimeType)
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setRecyclerAnimationMode(1)// 列表动画效果
                .isWithSelectVideoImage(true)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .setMaxSelectNum(upload.getMaxSelectNum())// 最大图片选择数量
                .setMinSelectNum(upload.getMinSelectNum())// 最小选择数量
                .setMaxVideoSelectNum(1)// 视频最大选择数
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 在点击确定按钮，没有选择图片的时候，直接返回Activity
                .isSyncWidthAndHeight(true)// 同步图片宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向不指定
                .isOriginalControl(true)// 是否显示原图
                .setSelectionMode(upload.getMaxSelectNum() <= 1 ? 1 : 2)// 单选或者多选
                .isDirectReturnSingle(true)// 当只有一个图片返回Activity
                .isPreviewImage(true)// 是否可以预览图片
                .isPreviewVideo(true)// 是否可以预览视频
                .isPreviewAudio(true)// 是否可以预览音频
                .isDisplayCamera(true)// 是否显示拍照按钮
                .isPreviewZoomEffect(true)// 预览时是否有缩放图片动画效果
                .isGif(false)// 是否显示gif图片
                .forResult(188);
    }

    //弹出文件选择器
    public void openFileSelect() {
        // Opens the generic file picker from the host activity; the selection comes back to that
        // activity under request code 10401.
        FilePickerManager.INSTANCE
                .from(mActivity)
                .forResult(10401);
    }


    /**
     * 获取定位
     */
    public void getLocation() {
        // Only starts the request through AddressManager; nothing is sent back to the page from
        // here.
        AddressManager.getInstance().getLocation();
    }

}
