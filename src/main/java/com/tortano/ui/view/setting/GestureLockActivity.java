/*
 * Drives a gesture-pattern screen in one of four modes chosen by the GESTURE_LOCK_ACTION intent
 * extra: setting a new pattern, verifying the stored one, clearing it after verification, or
 * verifying and then setting a new one. initData picks the mode, fills the title and hint, loads
 * the stored pattern as the layout's answer, and registers the reset listener, the verify listener
 * or both. The listeners save or clear the pattern through mDataManager and update the hint. They
 * report the outcome through result codes that the caller reads to set its switch. The success and
 * locked-out paths show a message and finish after a 2000 ms delay.
 */
package com.tortano.ui.view.setting;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.app.AppApplication;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.widget.lock.GestureLockDisplayView;
import com.tortano.widget.lock.GestureLockLayout;
import com.tortano.widget.lock.JDLockView;

import java.util.List;

/**
 * 手势密码
 */
@SuppressWarnings("ALL")
public final class GestureLockActivity extends AbsActivity {
    
    private static final String TAG = GestureLockActivity.class.getSimpleName();
    
    /**
     * Values of the GESTURE_LOCK_ACTION extra that initData switches on; any other non-empty value
     * falls through to the edit path.
     */
    public static final String ACTION_OPEN = "ACTION_OPEN";
    
    public static final String ACTION_VERIFY = "ACTION_VERIFY";
    
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    
    public static final String ACTION_EDIT = "ACTION_EDIT";
    
    private TitleBar mTitleBar;
    
    private GestureLockDisplayView mDisplayView;
    
    private AppCompatTextView mHintTV;
    
    private GestureLockLayout mLockLayout;
    
    private UserLoginBean mUserLoginBean;
    
    /**
     * Stored pattern, empty until initData replaces it with the value from the user data; the
     * verify modes hand it to the layout as the answer.
     */
    private String mPassword = "";
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_lock;
    }
    
    /**
     * Mode read from the intent; onBackPressed and the verify listener branch on it later.
     */
    private String mActionState;
    
    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.activity_gesture_lock_TitleBar);
        mDisplayView = findViewById(R.id.activity_gesture_lock_GestureLockDisplayView);
        mHintTV = findViewById(R.id.activity_gesture_lock_hint_tv);
        mLockLayout = findViewById(R.id.activity_gesture_lock_GestureLockLayout);
        
        // The preview and the input layout get the same dot count so the preview can mirror a
        // pattern drawn in the input layout; setMinCount supplies the minCount that
        // onConnectCountUnmatched reports.
        mDisplayView.setDotCount(3);
        mDisplayView.setDotSelectedColor(R.color.colorPrimary);
        mDisplayView.setDotUnSelectedColor(0);
        
        mLockLayout.setDotCount(3);
        mLockLayout.setMinCount(3);
        // Supplies a factory that builds JDLockView instances for the layout.
        mLockLayout.setLockView(() -> {
            return new JDLockView(GestureLockActivity.this);
        });
    }
    
    @Override
    protected void initData() {
        mUserLoginBean = mDataManager.getUserInfoData();
        
        // An absent or empty extra finishes the screen at once, before any mode-specific setup,
        // because no mode can be chosen.
        mActionState = getIntent().getStringExtra("GESTURE_LOCK_ACTION");
        
        if (TextUtils.isEmpty(mActionState)) {
            finish();
            return;
        }
        
        mPassword = mDataManager.getUserInfoData().getGestureLockPassword();
        
        switch (mActionState) {
            case ACTION_OPEN:
                //设置手势密码
                setResult(4002);
                // The 4002 result set above is what the caller receives if the user leaves before
                // finishing, and the caller reads it as lock off; a matched pattern replaces it
                // with 4001.
                mTitleBar.setVisibility(View.VISIBLE);
                mHintTV.setText("请设置手势密码");
                mTitleBar.setTitle("设置手势密码");
                // Reset mode takes the pattern twice: the first draw reaches
                // onFirstPasswordFinished and the second reaches onSetPasswordFinished.
                mLockLayout.setMode(GestureLockLayout.MODE_RESET);
                
                getStatusBarConfig()
                        .statusBarDarkFont(false)
                        .init();
                
                initSetEvent();
                break;
            case ACTION_CLOSE:
                //关闭手势密码验证
                setResult(4004);
                // The default 4004 makes the caller keep its switch on if the user backs out; a
                // successful verification replaces it with 4003.
                mTitleBar.setVisibility(View.VISIBLE);
                mHintTV.setText("请绘制手势密码");
                mTitleBar.setTitle("关闭手势密码");
                mLockLayout.setAnswer(mPassword);
                mLockLayout.setMode(GestureLockLayout.MODE_VERIFY);
                
                getStatusBarConfig()
                        .statusBarDarkFont(false)
                        .init();
                
                initSetEvent();
                initVerifyEvents();
                
                break;
            case ACTION_VERIFY:
                // Verify mode sets no result code and hides the title bar while keeping its space;
                // since onBackPressed ignores back here, the screen closes only from the verify
                // listener.
                mTitleBar.setVisibility(View.INVISIBLE);
                mHintTV.setText("请绘制手势密码");
                mLockLayout.setAnswer(mPassword);
                mLockLayout.setMode(GestureLockLayout.MODE_VERIFY);
                
                getStatusBarConfig()
                        .statusBarDarkFont(true)
                        .init();
                
                initVerifyEvents();
                break;
            case ACTION_EDIT:
            default:
                //修改手势密码验证
                setResult(4006);
                // The default 4006 keeps the caller's switch on if the edit is abandoned; a
                // successful verification sets 4005, and saving the new pattern then sets 4001.
                mTitleBar.setTitle("修改手势密码");
                mTitleBar.setVisibility(View.VISIBLE);
                mHintTV.setText("请绘制手势密码");
                mLockLayout.setAnswer(mPassword);
                mLockLayout.setMode(GestureLockLayout.MODE_VERIFY);
                
                getStatusBarConfig()
                        .statusBarDarkFont(false)
                        .init();
                
                // Both listeners are needed because the screen starts in verify mode and moves to
                // reset mode once the old pattern is confirmed.
                initSetEvent();
                initVerifyEvents();
                break;
        }
    }
    
    private void initSetEvent() {
        mLockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onConnectCountUnmatched(int connectCount, int minCount) {
                // The hint names the minimum dot count, and the short attempt is cleared after the
                // reset delay.
                mHintTV.setText("最少连接" + minCount + "个点");
                resetGesture();
            }
            
            @Override
            public void onFirstPasswordFinished(List<Integer> answerList) {
                mHintTV.setText("确认解锁图案");
                // The first pattern is shown on the display view while the user draws it again to
                // confirm.
                mDisplayView.setAnswer(answerList);
                resetGesture();
            }
            
            @Override
            public void onSetPasswordFinished(boolean isMatched, List<Integer> answerList) {
                if (isMatched) {
                    // Stored in the list's toString form; for example, indices 0, 4 and 8 are
                    // saved as "[0, 4, 8]", and the verify modes pass this string back to
                    // setAnswer.
                    setGesturePassword(answerList.toString());
                    setResult(4001);
                    // Saving a gesture pattern also switches fingerprint verification off in the
                    // stored user data, and the message tells the user.
                    if (mUserLoginBean.isSetFingerPassword()) {
                        mDataManager.setUserInfoData(mUserLoginBean.setSetFingerPassword(false));
                        onConfirm("已关闭指纹验证！请用手势密码验证！");
                    } else {
                        onConfirm("手势密码已保存！");
                    }
                    // Finishing waits 2000 ms so the confirmation stays visible.
                    postDelayed(() -> {
                        finish();
                    }, 2000);
                } else {
                    onError("两次设置的手势不同，请重新设置！");
                    resetGesture();
                }
            }
        });
    }
    
    private void initVerifyEvents() {
        mLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
            }
            
            @Override
            public void onGestureFinished(boolean success) {
                if (success) {
                    // Success handling depends on the mode read in initData.
                    switch (mActionState) {
                        case ACTION_VERIFY:
                            //验证成功
                            ((AppApplication) (getApplication())).setSafeLockArguments("");
                            
                            onConfirm("验证成功");
                            postDelayed(() -> {
                                finish();
                            }, 2000);
                            break;
                        case ACTION_CLOSE:
                            //关闭手势密码验证成功
                            setResult(4003);
                            // With an empty stored pattern, SettingSafe2Activity shows the gesture
                            // switch as off when it reloads its data.
                            setGesturePassword("");
                            
                            onConfirm("手势密码关闭成功！");
                            postDelayed(() -> {
                                finish();
                            }, 2000);
                            
                            break;
                        case ACTION_EDIT:
                            //修改手势密码验证成功
                            setResult(4005);
                            // Edit goes on in the same screen: in reset mode the next drawings are
                            // handled by the reset listener that initData registered.
                            mHintTV.setText("请设置手势密码");
                            mLockLayout.setMode(GestureLockLayout.MODE_RESET);
                            resetGesture();
                            break;
                    }
                } else {
                    // A wrong pattern shows the remaining attempts reported by getTryTimes.
                    mHintTV.setText("还有" + mLockLayout.getTryTimes() + "次机会");
                    resetGesture();
                }
            }
            
            @Override
            public void onGestureTryTimesBoundary() {
                //验证失败
                mDataManager.setUserInfoData(null);
                ((AppApplication) (getApplication())).setSafeLockArguments("");
                
                // Once attempts run out, the stored user info has already been replaced with null
                // and the application's safe-lock arguments cleared, and the screen finishes after
                // 2000 ms.
                onError("验证失败，请重新登录！");
                postDelayed(() -> {
                    finish();
                }, 2000);
            }
        });
    }
    
    /**
     * Writes the pattern into the user bean loaded in initData and stores that bean; the close
     * path passes an empty string.
     */
    private void setGesturePassword(String password) {
        //保存到本地用户信息
        mDataManager.setUserInfoData(mUserLoginBean
                .setGestureLockPassword(password));
    }
    
    /**
     * 重置手势
     */
    private void resetGesture() {
        //延迟一段时间重置
        postDelayed(() -> {
            // The 500 ms delay keeps the drawn pattern on screen briefly before the layout clears
            // it.
            mLockLayout.resetGesture();
        }, 500);
    }
    
    @Override
    public void finish() {
        // Every finish, including the one from back, plays this exit transition, which pairs with
        // the launch transition set in SettingSafe2Activity.
        super.finish();
        overridePendingTransition(R.anim.anim_activity_none, R.anim.bottom_out_window);
    }
    
    @Override
    public void onBackPressed() {
        // 验证模式下不允许返回
        if (!mActionState.equals(ACTION_VERIFY)) {
            // Back is ignored in verify mode, so that screen is left only by passing or running
            // out of attempts.
            super.onBackPressed();
        }
    }
    
}
