/*
 * Builds a crash report and uploads it when the activity opens, then relaunches the app once the
 * user taps the screen. A caller hands the Throwable to start, which puts it in the launch intent.
 * initData reads it back, puts device, screen, OS, app-version and install-time details before its
 * stack trace, and passes the resulting UploadErrorBean to the system presenter. initData needs
 * mSystemContract to be set, so addPresenters must run before it. If the upload reports an error,
 * onError stores the same bean through DataManager so it can be sent again later.
 */
package com.tortano.ui.view.error;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.view.splash.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * 收集设备信息和异常堆栈并上报，点击界面后重新启动应用
 */
public final class UploadErrorActivity extends AppActivity implements ISystemContract.IView {

    /**
     * Set in addPresenters; initData calls uploadError on it.
     */
    private ISystemContract.Presenter mSystemContract;

    /**
     * Shared by all instances; formats timestamps as month-day hour:minute, with no year.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    private String mErrorType = "unexpectedexit"; //非正常退出

    private UploadErrorBean mUploadErrorBean;

    private StringBuilder mErrorInfo;

    /**
     * Takes the Application so a report can be launched from outside any activity; a null
     * throwable launches nothing.
     */
    public static void start(Application app, Throwable e) {
        if (e == null) return;
        Intent intent = new Intent(app, UploadErrorActivity.class);
        // The throwable travels as a Serializable extra under the key "other", which initData
        // reads back.
        intent.putExtra("other", e);
        // Needed when starting an activity from a non-activity context such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // Kept in a field as well as registered, so initData can call it directly.
        addToPresenters(mSystemContract = new SystemContractImpl());
    }

    @Override
    protected void initView() {
        super.initView();
        // The full-screen container is the only click target, and tapping it restarts the app.
        setOnClickListener(R.id.activity_upload_error_fl);
    }

    @Override
    protected void initData() {
        mErrorInfo = new StringBuilder();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;

        StringBuilder screenDensity = new StringBuilder();
        // Buckets densityDpi with strict greater-than tests, so a boundary value falls into the
        // lower bucket: 480 gives xxhdpi, 440 also gives xxhdpi, 160 gives mdpi, and anything up
        // to 120 gives ldpi.
        if (displayMetrics.densityDpi > 480) {
            screenDensity.append("xxxhdpi");
        } else if (displayMetrics.densityDpi > 320) {
            screenDensity.append("xxhdpi");
        } else if (displayMetrics.densityDpi > 240) {
            screenDensity.append("xhdpi");
        } else if (displayMetrics.densityDpi > 160) {
            screenDensity.append("hdpi");
        } else if (displayMetrics.densityDpi > 120) {
            screenDensity.append("mdpi");
        } else {
            screenDensity.append("ldpi");
        }

        mErrorInfo.append("设备品牌：").append(Build.BRAND).append("设备型号：").append(Build.MODEL).append("设备类型：").append(isTablet() ? "平板" : "手机");
        mErrorInfo.append("屏幕宽高：").append(w).append(" x ").append(h).append("屏幕密度：").append(displayMetrics.densityDpi).append("目标资源：").append(screenDensity.toString());
        // Reports only the first entry of SUPPORTED_ABIS, which is the device's preferred ABI.
        mErrorInfo.append("安卓版本：").append(Build.VERSION.RELEASE).append("SDK版本：").append(Build.VERSION.SDK_INT).append("CPU架构：").append(Build.SUPPORTED_ABIS[0]);
        mErrorInfo.append("应用版本：").append(AppConfig.getVersionName()).append("版本代码：").append(AppConfig.getVersionCode());

        // If the package info cannot be found, the install times and crash time are left out of
        // the report and only a log line is written.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
            mErrorInfo.append("首次安装：").append(DATE_FORMAT.format(new Date(packageInfo.firstInstallTime)))
                    .append("最近安装：").append(DATE_FORMAT.format(new Date(packageInfo.lastUpdateTime)))
                    .append("崩溃时间：").append(DATE_FORMAT.format(new Date()));

            Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(this.getClass().getSimpleName(), "error -- >> \n" + e.toString());
        }

        mErrorInfo.append("\n代码定位：\n");
        // Reads back the throwable that start put in the intent.
        Throwable throwable = (Throwable) getSerializable("other");
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Writes the full stack trace, including causes, into the StringWriter so it can be
        // appended as text.
        throwable.printStackTrace(printWriter);
        mErrorInfo.append(result.toString());

        // The timestamp is taken here, separately from the formatted crash time above.
        mUploadErrorBean = new UploadErrorBean(mErrorInfo.toString(), mErrorType, System.currentTimeMillis());

        Log.e("UploadErrorActivity", "uploadError------->>> \n%s" + mUploadErrorBean.toString());
        // The report is sent as soon as it is built, without waiting for any user action.
        mSystemContract.uploadError(mUploadErrorBean, true);
    }

    /**
     * IView接口
     */
    @Override
    public void uploadErrorSuccess(UploadErrorBean bean) {
        Timber.e("uploadError uploadErrorSuccess");
    }

    @Override
    public void onError(String message) {
        // Runs the base error handling first, then saves the failed report for a later retry.
        super.onError(message);
        // 上传失败的报告留给 MainActivity 下次启动时重传
        DataManager.getInstance().setErrorLog(mUploadErrorBean);
    }

    /**
     * Opens the splash screen and closes this activity, so the app starts again from its entry
     * screen.
     */
    private void restartApp() {
        startActivity(SplashActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_upload_error;
    }

    /**
     * @return 判断当前手机是否为平板
     */
    public boolean isTablet() {
        // Masks out the size bits of screenLayout. Because the size constants rise from small to
        // xlarge, both large and xlarge count as tablets.
        return (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.activity_upload_error_fl:
                restartApp();
                break;
            default:
                break;
        }
    }
}
