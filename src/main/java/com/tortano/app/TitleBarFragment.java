/*
 * A Fragment base that builds one ImmersionBar config per instance on first use and applies it
 * again on every resume while the status bar is enabled, so coming back from another screen
 * restores this fragment's status bar. The title bar is looked up from the root view once and then
 * cached.
 */
package com.tortano.app;

import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

/**
 * 带标题栏和沉浸式状态栏的 Fragment：每次回到前台重新应用自己的状态栏配置
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 创建沉浸式状态栏工具类
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public TitleBar getTitleBar() {
        // The search runs only when the fragment's root view is a ViewGroup; before onCreateView,
        // or with a non-group root, it returns null and tries again on the next call.
        if (mTitleBar == null && getView() instanceof ViewGroup) {
            mTitleBar = obtainTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }
}
