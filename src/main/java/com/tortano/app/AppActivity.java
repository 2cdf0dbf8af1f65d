/*
 * Base activity that combines a title bar, an immersive status bar, a presenter list and one
 * shared, counted wait dialog. initPresenter builds the list and lets subclasses attach presenters
 * through addPresenters. Request callbacks drive the dialog: onRequestStart raises a counter and
 * schedules the dialog, and onRequestEnd lowers it and dismisses the dialog at zero. Errors appear
 * as hint dialogs rate-limited through timestamps kept in the HttpClient singleton. onDestroy
 * drops the dialog and detaches every presenter.
 */
package com.tortano.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.action.TitleBarAction;
import com.tortano.action.ToastAction;
import com.tortano.base.BaseActivity;
import com.tortano.base.BaseDialog;
import com.tortano.http.ok.HttpClient;
import com.tortano.ui.dialog.HintDialog;
import com.tortano.ui.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class AppActivity extends BaseActivity
        implements ToastAction, TitleBarAction, IAppView {

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;


    /**
     * Number of showDialog calls not yet matched by hideDialog. Example: two requests start (2),
     * one ends (1, dialog stays), the other ends (0, dialog dismissed).
     */
    private int mDialogTotal;
    private BaseDialog mDialog;
    /**
     * True while a string-message hint dialog is open, cleared by its dismiss listener; the
     * resource-id overload never sets it.
     */
    public boolean isErrorDialogShowing = false;
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // getStatusBarConfig builds the ImmersionBar lazily, and init applies it to the window.
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                // Lets ImmersionBar adjust the title bar for the area under the transparent status
                // bar.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    protected List<IAppPresenter> mPresenters;

    @Override
    protected void initPresenter() {
        // The list must exist before addPresenters runs, because addToPresenters adds to it
        // without a null check.
        mPresenters = new ArrayList<>();
        addPresenters();
    }

    protected void addPresenters() {
    }

    protected void addToPresenters(IAppPresenter presenter) {
        mPresenters.add(presenter);
        // Each presenter is attached to this activity as its view as soon as it is added, and is
        // detached in onDestroy.
        presenter.onAttach(this, getContext());
    }

    // 延迟加载对话框
    public void showDialog() {
        // The count rises at once, but showing waits 300 ms; if hideDialog brings the count back
        // to 0 first, the delayed check fails and no dialog appears for quick requests.
        mDialogTotal++;
        postDelayed(() -> {
            if (mDialogTotal > 0 && !isFinishing()) {
                // The dialog is built once and reused, so its cancelable setting is fixed by
                // whichever overload creates it first.
                if (mDialog == null) {
                    mDialog = new WaitDialog.Builder(this).setCancelable(false).create();
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }, 300);
    }

    public void showDialog(boolean isBack) {
        mDialogTotal++;
        postDelayed(() -> {
            // The isBack flag only matters if this call creates the dialog; an existing dialog
            // keeps its setting.
            if (mDialogTotal > 0 && !isFinishing()) {
                if (mDialog == null) {
                    mDialog = new WaitDialog.Builder(this).setCancelable(isBack).create();
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }, 300);
    }

    /**
     * 隐藏dialog
     */
    public void hideDialog() {
        // The floor at zero keeps extra hide calls from driving the count negative and swallowing
        // a later show.
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0) {
            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * 创建沉浸式状态栏工具类
     */
    protected ImmersionBar createStatusBarConfig() {
        // Font darkness comes from isStatusBarDarkFont; the auto dark-mode calls switch bar icons
        // using a 0.2 threshold.
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                .barColor(R.color.transparent)
                .navigationBarAlpha(0.01f)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .fullScreen(false);
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        // Created on first use and cached, so overriding createStatusBarConfig affects only that
        // first creation.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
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


    @Override
    public void setTitle(int id) {
        // Resolves the resource and goes through the CharSequence overload so the title bar is
        // updated too.
        setTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }


    @Override
    public TitleBar getTitleBar() {
        // Looked up from the content view once and cached; it stays null when the layout has no
        // title bar, which callers check.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's left button behaves like the system back action.
        onBackPressed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Activity.startActivity routes through this method, so plain starts also get the slide-in
        // transition.
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) showDialog();
    }

    @Override
    public void onRequestEnd() {
        hideDialog();
    }

    @Override
    public void onError(String message) {
        // Drops errors arriving within the shared interval of the last one shown. Example:
        // interval 2000 ms and last error 800 ms ago, so this one is skipped.
        if ((System.currentTimeMillis() - HttpClient.getInstance().getShowErrorTime()) < HttpClient.getInstance().getIntervalTime()) {
            return;
        }
        // The timestamp lives in the HttpClient singleton, so the limit applies across all
        // activities.
        HttpClient.getInstance().setShowErrorTime(System.currentTimeMillis());
        // An empty message is replaced with a fixed built-in text.
        showDialog( TextUtils.isEmpty(message) ? "\u672a\u77e5\u9519\u8bef" : message, R.drawable.error_ic);

    }

    public void onWarning(int messageId) {
        showDialog(messageId, R.drawable.warning_ic);
    }

    public void onWarning(String message) {
        showDialog(message, R.drawable.warning_ic);
    }

    public void onConfirm(int messageId) {
        showDialog(messageId, R.drawable.finish_ic);
    }

    public void onConfirm(String message) {
        showDialog(message, R.drawable.finish_ic);
    }

    private void showDialog(int resId, int drawable) {
        new HintDialog.Builder(this)
                .setIcon(drawable)
                .setMessage(resId)
                .show();
    }

    public void showDialog(String message, int drawable) {
        isErrorDialogShowing=true;
        new HintDialog.Builder(this)
                .setIcon(drawable)
                .setMessage(message)
                .addOnDismissListener(v->{
                    isErrorDialogShowing=false;
                })
                .show();
    }


    @Override
    protected void onDestroy() {
        // hideDialog lowers the count by one and dismisses only when it reaches zero.
        if (isShowDialog()) {
            hideDialog();
        }
        mDialog = null;
        if (mPresenters != null) {
            // Presenters are detached before super.onDestroy.
            for (IAppPresenter presenter : mPresenters) {
                presenter.onDetach();
            }
        }
        super.onDestroy();
    }

}
