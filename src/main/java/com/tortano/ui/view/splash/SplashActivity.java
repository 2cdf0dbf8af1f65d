/*
 * Routes app start-up. The screen shows the build type as a debug label. It then continues at once
 * or first asks for device-identifier consent through DisclaimerDialog. goNext decides whether the
 * install must be reported through the ISystemContract presenter, which answers through
 * uploadInstallSuccess or onError. Each of these paths ends in openMain, which starts MainActivity
 * after a delay and finishes this screen.
 */
package com.tortano.ui.view.splash;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.base.BaseDialog;
import com.tortano.bugly.BuglyManager;
import com.tortano.manager.ActivityManager;
import com.tortano.other.AppConfig;
import com.tortano.push.ali.ALiNotificationManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.util.SpUtils;
import com.tortano.widget.view.SlantedTextView;

/**
 * desc   : 启动页
 */
public final class SplashActivity extends AbsActivity implements ISystemContract.IView{

    private SlantedTextView mDebugView;

    private ISystemContract.Presenter mSystemContract;

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        mIsNeedCheckToken = false;
        mDebugView = findViewById(R.id.activity_splash_debug_iv);
        getStatusBarConfig().statusBarDarkFont(false).init();
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        addToPresenters(mSystemContract = new SystemContractImpl());
    }

    @Override
    protected void initData() {
        mDebugView.setText(AppConfig.getBuildType().toUpperCase());
        // The label always carries the upper-cased build type but is visible only in debug builds;
        // INVISIBLE keeps its layout space.
        if (!AppConfig.isDebug()) {
            mDebugView.setVisibility(View.INVISIBLE);
        } else {
            mDebugView.setVisibility(View.VISIBLE);
        }
        boolean isEnableImei = SpUtils.getBoolean(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_BOOLEAN_IS_ENABLE_IMEI);
        String IMEI = mDataManager.getDeviceId();
        // Skips the dialog only when consent was saved and the stored id is real: neither empty
        // nor KEY_STRING_DEFAULT_IMEI, which a refusal stores.
        if (isEnableImei && !TextUtils.isEmpty(IMEI) && !SpUtils.SpConstant.KEY_STRING_DEFAULT_IMEI.equals(IMEI)){
            goNext(true);
        }else {
            // Touching outside cannot close the dialog and neither can Back, so the user must
            // choose agree or cancel to leave this screen.
            new DisclaimerDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(R.string.common_disclaimer_imei)
                    .setContent(getString(R.string.common_disclaimer_enable_imei,getString(R.string.app_name)))
                    .setCancelable(false)
                    .setListener(new DisclaimerDialog.OnListener() {
                        @Override
                        public void onClick(BaseDialog dialog, int viewId) {
                            // A tap on content_tv also arrives here but matches no case, so
                            // nothing happens and the dialog stays open.
                            switch (viewId){
                                case R.id.agree_tv:
                                    // The consent flag and device id are saved before
                                    // ALiNotificationManager, ALiPushManager and BuglyManager are
                                    // initialised with the application.
                                    Application application = ActivityManager.getInstance().getApplication();
                                    SpUtils.saveBoolean(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_BOOLEAN_IS_ENABLE_IMEI,true);
                                    String deviceId = AppConfig.getDeviceId(application);
                                    SpUtils.saveString(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_STRING_IMEI,deviceId);
                                    mDataManager.setDeviceId(deviceId);
                                    ALiNotificationManager.getInstance().init(application);  //阿里推送 创建渠道
                                    ALiPushManager.getInstance().init(application).initPush();
                                    BuglyManager.getInstance().init(application);
                                    goNext(true);
                                    break;
                                case R.id.cancel_tv:
                                    // Storing the placeholder makes the check above fail on the
                                    // next launch, so the dialog returns then; goNext(false) skips
                                    // the install upload.
                                    SpUtils.saveString(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_STRING_IMEI,SpUtils.SpConstant.KEY_STRING_DEFAULT_IMEI);
                                    mDataManager.setDeviceId(SpUtils.SpConstant.KEY_STRING_DEFAULT_IMEI);
                                    goNext(false);
                                    break;
                            }
                        }
                    }).show();
        }
    }

    /**
     * Example: with isUploadInstall true and a stored version code of 0,
     * KEY_BOOLEAN_IS_SHOW_DISCLAIMER is saved as false and uploadInstall runs while the screen
     * waits; once 250721 is stored, this goes straight to openMain.
     */
    private void goNext(boolean isUploadInstall){
        if (isUploadInstall){
            if (250721 != mDataManager.getSysInfoData().getVersionCode()){
                SpUtils.saveBoolean(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_BOOLEAN_IS_SHOW_DISCLAIMER,false);
                mSystemContract.uploadInstall();
                return;
            }
        }
        openMain();
    }

    @Override
    public void uploadInstallSuccess() {
        // Storing 250721 here makes later launches skip the upload in goNext.
        mDataManager.setSysInfoData(mDataManager.getSysInfoData().setVersionCode(250721));
        openMain();
    }

    private void openMain(){
        // Waits 500 ms; the transition override must follow startActivity, and finish removes the
        // splash from the back stack.
        postDelayed(() -> {
            MainActivity.start(getContext());
            getActivity().overridePendingTransition(R.anim.search_in_window, R.anim.search_out_window);  //自定进入和离开动画
            finish();
        }, 500);
    }

    @Override
    public void onError(String msg) {
        // A failed upload still opens the main screen without storing the version code, so the
        // next launch tries the upload again.
        super.onError(msg);
        openMain();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // A launcher intent reaching a splash that is not the task root means the task already
        // exists; finishing before super.initActivity stops a second start-up flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.initActivity();
    }

    /**
     * Left empty so Back cannot leave the splash while routing or the consent dialog is pending.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }
}
