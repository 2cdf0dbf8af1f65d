/*
 * Guards fingerprint unlock settings with one screen. Depending on the FINGER_PRINT_LOCK_ACTION
 * extra, it enables fingerprint unlock, disables it after a check, or just checks the user.
 * initData stores the mode and hands an anonymous listener to SoterManager. onResume then calls
 * initEvent, which sets a default result code, styles the screen and starts openFinger or
 * verifyFinger. The listener reacts to results, mismatches and lockout by updating the result
 * code, the user info, the application's safe-lock arguments and the on-screen text. Final
 * outcomes go through postFinish.
 */
package com.tortano.ui.view.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppApplication;
import com.tortano.manager.DataManager;
import com.tortano.soter.SoterListener;
import com.tortano.soter.SoterManager;

public class SoterFingerActivity extends AbsActivity {

    public static final String ACTION_OPEN = "ACTION_OPEN";
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    public static final String ACTION_VERIFY = "ACTION_VERIFY";
    private TitleBar mTitleBar;
    /**
     * Mode read from the intent; every switch compares it with the ACTION_ constants and does
     * nothing for other values.
     */
    private String mActionState;
    private AppCompatImageView mBackgroundIV;
    private AppCompatTextView mMessageTV;
    private AppCompatTextView mNumberTV;
    private int mMaxTryNum = 4;
    private SoterManager mSoterManager;
    private SoterListener mSoterListener;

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
        // Cancels any prompt in progress when the screen is no longer visible; the next onResume
        // starts it again.
        mSoterManager.cancelVerify();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initEvent runs on each resume, which resets the default result code and restarts the
        // prompt for the current mode.
        initEvent();
    }

    @Override
    protected void initData() {
        mSoterManager = SoterManager.getInstance();
        mActionState = getIntent().getStringExtra("FINGER_PRINT_LOCK_ACTION");
        // Without a mode the screen finishes immediately, and no listener is created or attached.
        if (TextUtils.isEmpty(mActionState)) {
            finish();
            return;
        }

        mSoterListener = new SoterListener() {

            @Override
            public void fingerOpenResult(boolean result) {
                // Enabling shares the verify handling; the ACTION_OPEN branch there sets 5001 and
                // settles the gesture lock.
                fingerVerifyResult(result);
            }

            @Override
            public void fingerCloseResult(boolean result) {
                // 5003 is only set after closeFinger reports success. Until then, or on failure,
                // the 5004 set in initEvent stands.
                if (result) {
                    setResult(5003);
                    onConfirm("验证成功！指纹解锁已关闭！");
                } else {
                    onError("指纹解锁关闭失败！");
                }
                postFinish(2000);
            }

            @Override
            public void fingerVerifyResult(boolean result) {
                if (result) {
                    switch (mActionState) {
                        case ACTION_OPEN:
                            setResult(5001);
                            // With no gesture password stored, the application's safe-lock
                            // arguments are reset to an empty string. Otherwise the gesture
                            // password is blanked and the changed user info is saved back.
                            if (mDataManager.getUserInfoData().getGestureLockPassword().isEmpty()) {
                                ((AppApplication) getApplication()).setSafeLockArguments("");
                                onConfirm("验证成功！");
                            } else {
                                mDataManager.setUserInfoData(mDataManager.getUserInfoData().setGestureLockPassword(""));
                                onConfirm("验证成功！手势解锁已关闭！");
                            }
                            postFinish(2000);
                            break;
                        case ACTION_CLOSE:
                            // Close mode needs a successful check first. Only then is closeFinger
                            // called, and the screen stays open here with 5004 still set.
                            mSoterManager.closeFinger();
                            break;
                        case ACTION_VERIFY:
                            // A successful check in verify mode closes the screen with no delay
                            // and no result code.
                            postFinish(0);
                            break;
                        default:
                            break;
                    }
                } else {
                    ((AppApplication) getApplication()).setSafeLockArguments("");
                    mMessageTV.setText("验证失败!");
                    mNumberTV.setText("请重新登录并开启指纹验证!");
                    // Safe-lock arguments are reset just above for every mode. User info is only
                    // cleared for close and verify failures, so a failed attempt to enable keeps
                    // the user signed in.
                    if (!ACTION_OPEN.equals(mActionState)) {
                        DataManager.getInstance().setUserInfoData(null);
                    }
                    onError("验证失败!" + "\n" + "请重新登录并开启指纹验证!");
                    postFinish(2000);
                }
            }

            @Override
            public void notMatching() {
                mMessageTV.setText("再试一次");
                // Shakes the text about its centre: CycleInterpolator(5) turns the 0 to 15 degree
                // rotation into a sine, giving 5 swings between -15 and +15 degrees in 400 ms.
                Animation shakeAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                shakeAnimation.setInterpolator(new CycleInterpolator(5));
                shakeAnimation.setDuration(400);
                mMessageTV.startAnimation(shakeAnimation);
            }

            @Override
            public void fingerLocked() {
                // Lockout leaves the mode's failure code in place. Verify mode sets none, but
                // clears the user info and forces a new login, as a failed verify does.
                switch (mActionState) {
                    case ACTION_OPEN:
                        setResult(5002);
                        break;
                    case ACTION_CLOSE:
                        setResult(5004);
                        break;
                    case ACTION_VERIFY:
                        ((AppApplication) getApplication()).setSafeLockArguments("");
                        DataManager.getInstance().setUserInfoData(null);
                        break;
                    default:
                        break;
                }

                mMessageTV.setText("无法验证!");
                mNumberTV.setText("设备被锁定!请稍后重试！");
                onError("设备被锁定！请稍后重试！");
                postFinish(2000);
            }
        };

        mSoterManager.setSoterListener(mSoterListener);

        // Starting prompt. The lower line stays empty until a failure or a lockout writes to it.
        mMessageTV.setText("请验证指纹");
        mNumberTV.setText("");
    }

    private void initEvent() {
        switch (mActionState) {
            case ACTION_OPEN:
                // Failure code for enabling, returned if the screen closes before
                // fingerVerifyResult sets 5001.
                setResult(5002);
                mTitleBar.setVisibility(View.VISIBLE);
                mBackgroundIV.setImageResource(R.color.white);
                mTitleBar.setTitle("开启指纹验证");
                getStatusBarConfig().statusBarDarkFont(false).init();
                mSoterManager.openFinger();
                break;
            case ACTION_CLOSE:
                setResult(5004);
                mBackgroundIV.setImageResource(R.color.white);
                mTitleBar.setVisibility(View.VISIBLE);
                mTitleBar.setTitle("关闭指纹验证");
                getStatusBarConfig().statusBarDarkFont(false).init();
                mSoterManager.verifyFinger();
                break;
            case ACTION_VERIFY:
                // Verify mode hides the title bar, dims the background, uses a dark status-bar
                // font and leaves the result code unset.
                mTitleBar.setVisibility(View.GONE);
                mBackgroundIV.setImageResource(R.color.black40);
                getStatusBarConfig().statusBarDarkFont(true).init();
                mSoterManager.verifyFinger();
                break;
            default:
                break;
        }
    }

    private void postFinish(long delayTime) {
        // Cancelling and removing the listener before the delay keeps late callbacks from changing
        // text or results while the message is shown for delayTime milliseconds.
        mSoterManager.cancelVerify();
        mSoterManager.removeSoterListener(mSoterListener);
        postDelayed(() -> {
            finish();
        }, delayTime);
    }

    @Override
    public void finish() {
        super.finish();
        // Adds the bottom-out exit animation to every close, including the early finish when no
        // mode is given.
        overridePendingTransition(R.anim.anim_activity_none, R.anim.bottom_out_window);
    }

    @Override
    public void onBackPressed() {
        // In verify mode the back key does nothing, so the user cannot leave without a verify
        // outcome.
        if (!mActionState.equals(ACTION_VERIFY)) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soter_finger;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
