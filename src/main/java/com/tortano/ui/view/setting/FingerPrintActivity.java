/*
 * Runs one fingerprint check in one of three modes read from the FINGER_PRINT_LOCK_ACTION extra:
 * open, close or verify. initData sets up the screen for the mode and a default failure result,
 * then initEvent starts identification with a listener. That listener's callbacks update the
 * texts, overwrite the result on success and schedule the finish through postFinish. The
 * FingerprintIdentify instance is shared with onStop and onResume, which cancel or resume it until
 * postFinish drops it. In verify mode back presses are ignored, and running out of attempts in any
 * mode clears the stored user data.
 */
package com.tortano.ui.view.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.wislearn.fingerprint.FingerprintIdentify;
import cn.wislearn.fingerprint.base.BaseFingerprint;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.manager.DataManager;
import com.tortano.ui.view.login.bean.UserLoginBean;

/**
 * 指纹解锁界面
 */
public final class FingerPrintActivity extends AbsActivity {

    // 跳转和请求参数
    public static final String ACTION_OPEN = "ACTION_OPEN";
    public static final String ACTION_VERIFY = "ACTION_VERIFY";
    public static final String ACTION_CLOSE = "ACTION_CLOSE";

    /**
     * Passed to startIdentify as the number of attempts allowed before onFailed is reached.
     */
    private int mMaxTryNum = 4;//最大尝试次数

    private TitleBar mTitleBar;//ActionBar
    private AppCompatImageView mBackgroundIV;//背景

    private AppCompatTextView mMessageTV;//消息
    private AppCompatTextView mNumberTV;//消息尝试次数

    /**
     * Null until initEvent runs and null again after postFinish, so every use outside the listener
     * checks for null first.
     */
    private FingerprintIdentify mFingerprintIdentify;//指纹
    private String mActionState;//导航模式
    private UserLoginBean mUserLoginBean;//登录成功的用户信息

    @Override
    protected int getLayoutId() {
        return R.layout.bnu_activity_safe_finger_print;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.activity_safe_finger_print_TitleBar);
        mBackgroundIV = findViewById(R.id.activity_safe_finger_print_bg_iv);

        mMessageTV = findViewById(R.id.activity_safe_finger_print_message_tv);
        mNumberTV = findViewById(R.id.activity_safe_finger_print_number_tv);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.resumeIdentify();
        }
    }

    @Override
    protected void initData() {
        mUserLoginBean = mDataManager.getUserInfoData();

        // A missing or empty action closes the screen at once, before any identification is
        // started.
        mActionState = getIntent().getStringExtra("FINGER_PRINT_LOCK_ACTION");
        if (TextUtils.isEmpty(mActionState)) {
            finish();
            return;
        }

        switch (mActionState) {
            case ACTION_OPEN:
                // The default result for open is the open-failure code, so leaving by back reports
                // failure unless onSucceed overwrites it with 5001; close does the same with 5004
                // and 5003.
                setResult(5002);
                mTitleBar.setVisibility(View.VISIBLE);
                mBackgroundIV.setImageResource(R.color.white);
                mTitleBar.setTitle("开启指纹验证");
                getStatusBarConfig().statusBarDarkFont(false).init();
                break;
            case ACTION_CLOSE:
                setResult(5004);
                mBackgroundIV.setImageResource(R.color.white);
                mTitleBar.setVisibility(View.VISIBLE);
                mTitleBar.setTitle("关闭指纹验证");
                getStatusBarConfig().statusBarDarkFont(false).init();
                break;
            // Verify sets no result and hides the title bar over a dimmed background instead of a
            // white one.
            case ACTION_VERIFY:
                mTitleBar.setVisibility(View.GONE);
                mBackgroundIV.setImageResource(R.color.black40);
                getStatusBarConfig().statusBarDarkFont(true).init();
                break;
        }

        //指纹相关界面文案
        mMessageTV.setText("请验证指纹");
        mNumberTV.setText("");

        initEvent();
    }

    //初始化指纹识别
    private void initEvent() {
        mFingerprintIdentify = new FingerprintIdentify(this);

        mFingerprintIdentify.startIdentify(mMaxTryNum, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                switch (mActionState) {
                    case ACTION_OPEN:
                        setResult(5001);
                        // Turning fingerprint on saves the user with an empty gesture password, so
                        // this path never leaves both locks on together.
                        if (mUserLoginBean.getGestureLockPassword().isEmpty()) {
                            onConfirm("验证成功！");
                        } else {
                            mDataManager.setUserInfoData(mUserLoginBean.setGestureLockPassword(""));
                            onConfirm("验证成功！手势解锁已关闭！");
                        }
                        postFinish(2000);
                        break;
                    case ACTION_CLOSE:
                        setResult(5003);
                        onConfirm("验证成功！指纹解锁已关闭！");
                        postFinish(2000);
                        break;
                    case ACTION_VERIFY:
                        // Verify closes with no delay, while open and close wait 2000 ms so the
                        // confirmation can be read.
                        postFinish(0);
                        break;
                }
            }

            /**
             * 匹配尝试失败
             */
            @Override
            public void onNotMatch(int availableTimes) {
                mMessageTV.setText("再试一次");
                // Rotates the message from 0 to 15 degrees about its centre; CycleInterpolator(5)
                // swings it back and forth five times within the 400 ms.
                Animation shake = new RotateAnimation(0f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                shake.setInterpolator(new CycleInterpolator(5));
                shake.setDuration(400);
                mMessageTV.startAnimation(shake);
                mNumberTV.setText("还剩下验证次数" + availableTimes);
            }

            /**
             * 失败超过次数
             */
            @Override
            public void onFailed(boolean isDeviceLocked) {
                mMessageTV.setText("验证失败!");
                mNumberTV.setText("请重新登录并开启指纹验证!");
                mFingerprintIdentify.cancelIdentify();
                // Writing null user info discards the saved login, which is why the texts ask the
                // user to log in again and enable fingerprint.
                DataManager.getInstance().setUserInfoData(null);
                onError("验证失败!\n请重新登录并开启指纹验证!");
                postFinish(2000);
            }

            /**
             * 设备被锁定，无法开始验证
             */
            @Override
            public void onStartFailedByDeviceLocked() {
                // Only open and close reset their failure result here; verify keeps whatever
                // result it already had.
                switch (mActionState) {
                    case ACTION_OPEN:
                        setResult(5002);
                        break;
                    case ACTION_CLOSE:
                        setResult(5004);
                        break;
                }
                mMessageTV.setText("无法验证!");
                mNumberTV.setText("设备被锁定!请稍后重试！");
                mFingerprintIdentify.resumeIdentify();
                onError("设备被锁定！请稍后重试！");
                postFinish(2000);
            }
        });
    }

    /**
     * Cancels and drops the instance before the delay starts, so onStop and onResume skip it
     * during the wait before finish.
     */
    private void postFinish(long delay) {
        mFingerprintIdentify.cancelIdentify();
        mFingerprintIdentify = null;
        postDelayed(() -> finish(), delay);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_activity_none, R.anim.bottom_out_window);
    }

    @Override
    public void onBackPressed() {
        // In verify mode back is swallowed, so the screen only leaves through a listener path that
        // calls postFinish.
        if (!mActionState.equals(ACTION_VERIFY)) {
            super.onBackPressed();
        }
    }
}
