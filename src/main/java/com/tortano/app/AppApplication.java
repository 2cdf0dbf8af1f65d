/*
 * Sets up shared services once at process start and leaves each library's concrete setup to
 * subclasses through abstract hooks. onCreate calls them in a fixed order on the main thread:
 * activity tracking, logging, data, toast, title bar, refresh layout, and then crash reporting
 * when it is enabled.
 */
package com.tortano.app;

import android.app.Application;

import com.tortano.manager.ActivityManager;
import com.tortano.other.AppConfig;

import timber.log.Timber;

/**
 * Application 基类：登记 Activity 管理，依次调用各个初始化钩子
 */
public abstract class AppApplication extends Application {

    /**
     * 安全锁（手势 / 指纹）验证的标记：打开锁屏时写入，验证完成后清空
     */
    private String mSafeLockArguments = "";

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager.getInstance().init(this);
        if (AppConfig.isLogEnable()) {
            // Planted before the hooks, so their log calls are already printed.
            Timber.plant(new Timber.DebugTree());
        }
        initDataManager(this);
        initToast(this);
        initTitleBar(this);
        initSmartRefreshLayout(this);
        if (AppConfig.isBuglyEnable()) {
            // Subclasses must still implement initBugly even when the flag keeps it from being
            // called.
            initBugly(this);
        }
    }

    public abstract void initSmartRefreshLayout(Application application);

    public abstract void initBugly(Application application);

    public abstract void initToast(Application application);

    public abstract void initTitleBar(Application application);

    public abstract void initDataManager(Application application);

    public String getSafeLockArguments() {
        return mSafeLockArguments;
    }

    public void setSafeLockArguments(String safeLockArguments) {
        mSafeLockArguments = safeLockArguments;
    }
}
