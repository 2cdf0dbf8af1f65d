/*
 * Shows the settings screen with entries for the update check, cache clearing and the security
 * center. initData asks the system presenter for app version info; getAppInfoDataSuccess stores it
 * and decides whether an update is available. onClick then either opens UpdateDialog with the
 * stored info or shows a toast that the app is current. The security center opens only for a
 * logged-in user; otherwise a dialog offers to open the login screen.
 */
package com.tortano.ui.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.home.AndroidInfoBean;
import com.tortano.ui.common.dialog.UpdateDialog;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.widget.layout.SettingBar;

/**
 * 设置界面
 * 版本更新、清理缓存和安全中心
 */
public final class SettingActivity extends AbsActivity
        implements ISystemContract.IView {
    
    private SettingBar mCheckUpdateSB;
    
    // 是否有新版本
    private boolean isHasNewVersion = false;
    private AndroidInfoBean infoBean;
    private ISystemContract.Presenter mSystemContract;
    
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires to
     * launch an activity from outside a task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The presenter is kept in a field so initData can call it, and it is also registered with
        // the base class.
        addToPresenters(mSystemContract = new SystemContractImpl());
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_setting;
    }
    
    @Override
    protected void initView() {
        mIsNeedCheckToken = false;
        findView();
        setClick();
    }
    
    private void findView() {
        mCheckUpdateSB = findViewById(R.id.activity_setting_check_update_sb);
    }
    
    private void setClick() {
        setOnClickListener(
                R.id.activity_setting_safe_center_sb,
                R.id.activity_setting_clear_cache_sb,
                R.id.activity_setting_check_update_sb);
    }
    
    @Override
    protected void initData() {
        mSystemContract.getAppInfoData();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 检查新版本
            case R.id.activity_setting_check_update_sb:
                // Until getAppInfoDataSuccess reports a newer build, isHasNewVersion stays false,
                // so the dialog branch is never reached while infoBean is still null.
                if (isHasNewVersion) {
                    new UpdateDialog.Builder(getContext())
                            // 版本名
                            .setVersionName(infoBean.getVersionName())
                            // 是否强制更新
                            .setForceUpdate(infoBean.isForced())
                            // 文件的MD5
                            .setFileMd5(infoBean.getMd5())
                            // 更新日志
                            .setUpdateLog(infoBean.getContent())
                            // 下载 apk 文件的地址
                            .setDownloadUrl(infoBean.getDownload())
                            .show();
                } else {
                    toast(R.string.setting_is_latest);
                }
                break;
            
            case R.id.activity_setting_clear_cache_sb:
                startActivity(ClearCacheActivity.class);
                break;
            
            case R.id.activity_setting_safe_center_sb:
                if (!DataManager.isLogin()) {
                    new MessageDialog.Builder(getContext())
                            .setTitle("尚未登录")
                            .setMessage("尚未登录，点击确定进行登录")
                            // 确定按钮文本
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setCancelable(false)
                            .setListener((dialog) -> {
                                // Confirming opens login with the bottom-in transition; because
                                // the dialog is not cancelable, it closes only through its
                                // buttons.
                                LoginActivity.start(this);
                                overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
                            }).show();
                    // Returning here skips the security center when no user is logged in.
                    return;
                }
                startActivity(SettingSafe2Activity.class);
                
                break;
            default:
                break;
        }
    }
    
    @Override
    public void getAppInfoDataSuccess(AndroidInfoBean infoBean) {
        this.infoBean = infoBean;
        // The current version shown is the fixed string 2.0.5, and an update counts as available
        // only when versionCode is above 250721; for example, 250800 sets the flag and the update
        // icon, while 250721 itself does not.
        mCheckUpdateSB.setRightHint(getString(R.string.common_now_version_name, "2.0.5"));
        if (this.infoBean.getVersionCode() > 250721) {
            isHasNewVersion = true;
            mCheckUpdateSB.setRightIcon(R.drawable.a_ic_update_new);
        }
    }
    
}
