/*
 * Runs a face-verification screen in one of three modes taken from the FINGER_PRINT_LOCK_ACTION
 * intent extra: turning face unlock on, turning it off, or checking the user. initData reads the
 * mode and registers a listener on the SoterManager instance. Each onResume calls initEvent, which
 * sets the mode's default result code, styles the screen and starts the matching prompt. Listener
 * callbacks update the result code, the stored user info and the messages. On a final outcome,
 * postFinish stops the prompt, detaches the listener and closes the screen after a delay.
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
import com.tortano.manager.DataManager;
import com.tortano.soter.SoterListener;
import com.tortano.soter.SoterManager;

public class SoterFaceActivity extends AbsActivity {

    public static final String ACTION_OPEN = "ACTION_OPEN";
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    public static final String ACTION_VERIFY = "ACTION_VERIFY";
    private TitleBar mTitleBar;
    /**
     * Mode string from the intent, compared against the three ACTION_ constants in every switch;
     * any other non-empty value makes each switch do nothing.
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
        // Stops a running prompt whenever the screen leaves view; onResume starts a fresh one
        // through initEvent.
        mSoterManager.cancelVerify();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the default result code and the prompt are set up again each
        // time the screen comes back to the foreground.
        initEvent();
    }

    @Override
    protected void initData() {
        mSoterManager = SoterManager.getInstance();
        mActionState = getIntent().getStringExtra("FINGER_PRINT_LOCK_ACTION");
        // A missing or empty mode closes the screen before the listener is built or registered.
        if (TextUtils.isEmpty(mActionState)) {
            finish();
            return;
        }

        mSoterListener = new SoterListener() {

            @Override
            public void faceOpenResult(boolean result) {
                // Opening reuses the verify handler, whose ACTION_OPEN branch does the follow-up
                // work.
                faceVerifyResult(result);
            }

            @Override
            public void faceCloseResult(boolean result) {
                // Success replaces the 5004 set in initEvent with 5003; on failure 5004 stays as
                // the result.
                if (result) {
                    setResult(5003);
                    onConfirm("验证成功！面容ID解锁已关闭！");
                } else {
                    onError("验证失败!");
                }
                postFinish(2000);
            }

            @Override
            public void faceVerifyResult(boolean result) {
                if (result) {
                    switch (mActionState) {
                        case ACTION_OPEN:
                            setResult(5001);
                            // When a gesture password is stored, it is blanked and the changed
                            // user info is written back through the data manager, and the message
                            // says gesture unlock was turned off.
                            if (mDataManager.getUserInfoData().getGestureLockPassword().isEmpty()) {
                                onConfirm("验证成功！");
                            } else {
                                mDataManager.setUserInfoData(mDataManager.getUserInfoData().setGestureLockPassword(""));
                                onConfirm("验证成功！手势解锁已关闭！");
                            }
                            postFinish(2000);
                            break;
                        case ACTION_CLOSE:
                            mSoterManager.closeFinger();
                            break;
                        case ACTION_VERIFY:
                            // Verify mode finishes at once and sets no result code in this
                            // activity.
                            postFinish(0);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A failed verification discards the stored user info in every mode, open mode
                    // included, so the user must sign in again.
                    mMessageTV.setText("验证失败!");
                    mNumberTV.setText("请重新登录并开启面容ID验证!");
                    DataManager.getInstance().setUserInfoData(null);
                    onError("验证失败!" + "\n" + "请重新登录并开启面容ID验证!");
                    postFinish(2000);
                }
            }

            @Override
            public void notMatching() {
                mMessageTV.setText("再试一次");
                // Rotates the text about its centre. CycleInterpolator(5) drives the 0 to 15
                // degree range as a sine, so over 400 ms the text swings 5 times between -15 and
                // +15 degrees, about 80 ms per swing.
                Animation shakeAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                shakeAnimation.setInterpolator(new CycleInterpolator(5));
                shakeAnimation.setDuration(400);
                mMessageTV.startAnimation(shakeAnimation);
            }

            @Override
            public void fingerLocked() {
                // Lockout keeps the "failed" result code of the current mode. Verify mode sets
                // none but clears the stored user info, as a failed verification does.
                switch (mActionState) {
                    case ACTION_OPEN:
                        setResult(5002);
                        break;
                    case ACTION_CLOSE:
                        setResult(5004);
                        break;
                    case ACTION_VERIFY:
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

        // Initial prompt text. The second line starts blank and is only filled on failure or
        // lockout.
        mMessageTV.setText("请验证面容ID");
        mNumberTV.setText("");
    }

    private void initEvent() {
        switch (mActionState) {
            case ACTION_OPEN:
                // Default result for open mode if the screen ends without success;
                // faceVerifyResult replaces it with 5001.
                setResult(5002);
                mTitleBar.setVisibility(View.VISIBLE);
                mBackgroundIV.setImageResource(R.color.white);
                mTitleBar.setTitle("开启面容ID验证");
                // Uses a light status-bar font over the white background; verify mode switches to
                // a dark font over its translucent background.
                getStatusBarConfig().statusBarDarkFont(false).init();
                mSoterManager.openFace();
                break;
            case ACTION_CLOSE:
                setResult(5004);
                mBackgroundIV.setImageResource(R.color.white);
                mTitleBar.setVisibility(View.VISIBLE);
                mTitleBar.setTitle("关闭面容ID验证");
                getStatusBarConfig().statusBarDarkFont(false).init();
                mSoterManager.verifyFace();
                break;
            case ACTION_VERIFY:
                // Verify mode hides the title bar, shows a translucent background and sets no
                // default result code.
                mTitleBar.setVisibility(View.GONE);
                mBackgroundIV.setImageResource(R.color.black40);
                getStatusBarConfig().statusBarDarkFont(true).init();
                mSoterManager.verifyFace();
                break;
            default:
                break;
        }
    }

    private void postFinish(long delayTime) {
        // The listener is cancelled and detached first so that no later callback reaches this
        // screen during the delay, while the message stays visible for delayTime milliseconds.
        mSoterManager.cancelVerify();
        mSoterManager.removeSoterListener(mSoterListener);
        postDelayed(() -> {
            finish();
        }, delayTime);
    }

    @Override
    public void finish() {
        super.finish();
        // Every way this screen closes uses this exit animation, including the early finish for a
        // missing mode.
        overridePendingTransition(R.anim.anim_activity_none, R.anim.bottom_out_window);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored in verify mode, so that screen only closes through postFinish.
        if (!mActionState.equals(ACTION_VERIFY)) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soter_face;
    }
}
