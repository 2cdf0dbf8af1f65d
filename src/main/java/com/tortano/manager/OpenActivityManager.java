/*
 * Opens screens, web pages and other apps from the current top activity. openApp takes a
 * ModuleBean and requires login first when isOpen() is false. open then dispatches on the
 * redirect: the third-app prefix goes to openThirdApp, http and https addresses go to WebActivity,
 * and anything else goes to an ACTION_VIEW intent. openActivity takes a Class or a URI string with
 * an optional bundle and request code, behind the same login gate. Failures to open end in a
 * HintDialog.
 */
package com.tortano.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.tortano.R;
import com.tortano.action.ToastAction;
import com.tortano.base.action.AnimAction;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.dialog.HintDialog;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 作用：打开页面
 */
public class OpenActivityManager implements ToastAction {
    private static OpenActivityManager mInstance;
    private ActivityManager mActivityManager;

    private OpenActivityManager() {
        mActivityManager = ActivityManager.getInstance();
    }

    public static OpenActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (OpenActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new OpenActivityManager();
                }
            }
        }
        return mInstance;
    }

    public void openApp(final ModuleBean appInfo) {
        if (appInfo != null) {
            // An empty redirect returns silently, while a null bean shows a toast.
            if (TextUtils.isEmpty(appInfo.getRedirect())) {
                return;
            }
            // When isOpen() is false, the target is opened only after checkLogin passes.
            if (appInfo.isOpen()) {
                openOpenApp(appInfo);
            } else {
                openCloseApp(appInfo);
            }
        } else {
            ToastUtils.show("打开应用出错");
        }
    }

    private void openOpenApp(final ModuleBean appInfo) {
        open(appInfo);
    }

    private void openCloseApp(final ModuleBean appInfo) {
        if (checkLogin()) {
            open(appInfo);
        }
    }

    private void open(final ModuleBean appInfo) {
        if (appInfo.getRedirect().startsWith(JUMP_THIRD_APP_HEAD)) {
            try {
                openThirdApp(appInfo);
            } catch (Exception e) {
                showErrorDialog();
            }
        } else if (appInfo.getRedirect().startsWith("https://") || appInfo.getRedirect().startsWith("http://")) {
            openWeb(appInfo);
        } else {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getRedirect()));
                // For a school push, MainActivity is started beneath the target, so leaving the
                // target returns to the main screen.
                if (appInfo.isSchoolPush()) {
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(mActivityManager.getApplication(), MainActivity.class);
                    mActivityManager.getTopActivity().startActivities(new Intent[]{mainIntent, it});
                } else {
                    mActivityManager.getTopActivity().startActivity(it);
                }
            } catch (Exception t) {
                Timber.e("无法打开app" + t.toString());
                showErrorDialog();
            }
        }
    }

    public final static String KEY_WEB_CONTENT = "KEY_WEB_CONTENT";

    private void openWeb(final ModuleBean appInfo) {
        Intent it = new Intent();
        it.setClass(mActivityManager.getApplication(), WebActivity.class);
        // The whole bean is passed to WebActivity under KEY_WEB_CONTENT.
        it.putExtra(KEY_WEB_CONTENT, appInfo);
        if (appInfo.isSchoolPush()) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(mActivityManager.getApplication(), MainActivity.class);
            mActivityManager.getTopActivity().startActivities(new Intent[]{mainIntent, it});
        } else {
            mActivityManager.getTopActivity().startActivity(it);
        }
    }

    private final static String JUMP_THIRD_APP_HEAD = "http://thirdAppJump?";

    //http://thirdAppJump?androidPacket#包名|androidAction#动作|androidScheme#应用scheme|extraData#额外参数|androidDownLoadApkUrl#下载地址|androidUrl#跳转地址

    private void openThirdApp(final ModuleBean appInfo) {
        // The part after the prefix is a list of key#value pairs joined by "|", as in the format
        // comment above.
        String param = appInfo.getRedirect().substring(JUMP_THIRD_APP_HEAD.length());
        //解析参数
        Map<String, String> map = new HashMap<>(4);
        String list[] = param.split("\\|");
        for (String dt : list) {
            if (!TextUtils.isEmpty(dt)) {
                // Pairs without a "#" or without a value are dropped, and extra "#" signs cut the
                // value short: "extraData#a#b" stores only "a". A repeated key keeps its last
                // value.
                String k_v[] = dt.split("\\#");
                if (k_v.length > 1) {
                    map.put(k_v[0], k_v[1]);
                }
            }
        }
        //截取参数
        String packetName = map.get("androidPacket");
        String action = map.get("androidAction");
        String extraData = map.get("extraData");
        String androidUrl = map.get("androidUrl");
        String androidDownLoadApkUrl = map.get("androidDownLoadApkUrl");
        String androidScheme = map.get("androidScheme");

        // Targets are tried in this order: the scheme, the installed package's launch intent, a
        // download prompt, then androidUrl. The first one that applies returns. A scheme that
        // fails to start is only logged, and the next step is tried.
        if (!TextUtils.isEmpty(androidScheme)) {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(androidScheme));
                mActivityManager.getTopActivity().startActivity(it);
                return;
            } catch (Exception t) {
                Timber.e("无法打开app" + t);
            }
        }
        if (!TextUtils.isEmpty(packetName)) {
            // Null here means the package is not installed or has no launcher activity, so the
            // download step is tried next.
            Intent it = mActivityManager.getApplication().getPackageManager().getLaunchIntentForPackage(packetName);
            if (it != null) {
                it.setPackage(packetName);
                if (!TextUtils.isEmpty(action)) {
                    it.setAction(action);
                }
                if (!TextUtils.isEmpty(extraData)) {
                    it.putExtra("intentData", extraData);
                }
                // setFlags replaces the launch intent's own flags with FLAG_ACTIVITY_NEW_TASK
                // alone, so the other app starts in its own task.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivityManager.getTopActivity().startActivity(it);
                return;
            }
        }
        if (!TextUtils.isEmpty(androidDownLoadApkUrl)) {
            new MessageDialog.Builder(mActivityManager.getTopActivity())
                    .setMessage("尚未安装此app,点击确定进行下载")
                    .setTitle("下载应用")
                    .setCancel("取消")
                    .setAutoDismiss(true)
                    .setAnimStyle(AnimAction.ANIM_IOS)
                    .setListener((dialog) -> {
                        // Confirming sends a bean built from the download address back through
                        // open, which skips the login check.
                        open(new ModuleBean("下载", androidDownLoadApkUrl));
                    })
                    .create().show();
            return;
        }
        if (!TextUtils.isEmpty(androidUrl)) {
            // Routed through openApp, so this bean's redirect is checked and dispatched like any
            // other module.
            openApp(new ModuleBean("应用下载", androidUrl, true));
            return;
        }
        // Reached when no parameter led to a target.
        showErrorDialog();
    }

    public void openActivity(Object obj) {
        // By default no login check is made.
        openActivity(obj, true);
    }

    public void openActivity(Object obj, boolean isOpen) {
        openActivity(obj, null, isOpen);
    }

    public void openActivity(Object obj, Bundle bundle, boolean isOpen) {
        if (isOpen) {
            // A request code of -1 means no result is delivered back, so startActivityForResult
            // behaves like startActivity.
            openOpenApp(obj, bundle, -1);
        } else {
            openCloseApp(obj, bundle, -1);
        }
    }

    public void openActivity(Object obj, Bundle bundle, boolean isOpen, int requstCode) {
        if (isOpen) {
            openOpenApp(obj, bundle, requstCode);
        } else {
            openCloseApp(obj, bundle, requstCode);
        }
    }

    private void openOpenApp(Object obj, Bundle bundle, int requstCode) {
        openActivity(obj, bundle, requstCode);
    }

    private void openCloseApp(Object obj, Bundle bundle, int requstCode) {
        if (checkLogin()) {
            openActivity(obj, bundle, requstCode);
        }
    }

    /**
     * 判断是否登录
     */
    public boolean checkLogin() {
        // When not logged in, LoginActivity is opened for result with request code 1000 and slides
        // in from the bottom. The caller gets false, and this class does not open the requested
        // screen afterwards.
        if (!DataManager.isLogin()) {
            Activity activity = ActivityManager.getInstance().getTopActivity();
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1000);
            activity.overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
            return false;
        }
        return true;
    }

    private void openActivity(Object obj, Bundle bundle, int requstCode) {
        // A Class opens that activity with the bundle nested under ACTIVITY_BUNDLE_KEY. A String
        // is parsed as a URI for ACTION_VIEW, with the bundle's entries merged in as extras. Any
        // other type does nothing.
        if (obj instanceof Class) {
            Intent intent = new Intent(ActivityManager.getInstance().getTopActivity(), (Class<?>) obj);
            if (bundle != null) {
                intent.putExtra("ACTIVITY_BUNDLE_KEY", bundle);
            }
            ActivityManager.getInstance().getTopActivity().startActivityForResult(intent, requstCode);
            // The transition is set right after the start call so that it applies to that start.
            ActivityManager.getInstance().getTopActivity().overridePendingTransition(R.anim.search_in_window, R.anim.search_out_window);
        } else if (obj instanceof String) {
            // Only the String branch is guarded; a URI that no activity can handle ends in the
            // error dialog.
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse((String) obj));
                if (bundle != null) {
                    it.putExtras(bundle);
                }
                ActivityManager.getInstance().getTopActivity().startActivityForResult(it, requstCode);
                ActivityManager.getInstance().getTopActivity().overridePendingTransition(R.anim.search_in_window, R.anim.search_out_window);
            } catch (Exception e) {
                showErrorDialog();
            }
        }
    }

    private void showErrorDialog() {
        // Shown on whichever activity is on top at the moment of failure.
        new HintDialog.Builder(ActivityManager.getInstance().getTopActivity())
                .setIcon(R.drawable.error_ic)
                .setMessage("无法打开该应用")
                .show();
    }
}
