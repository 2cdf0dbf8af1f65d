/*
 * Shows the fingerprint and gesture lock switches, stores the fingerprint flag in the user data,
 * and launches FingerPrintActivity or GestureLockActivity when the user flips a switch. Each
 * switch has an auto-change flag: while it is true, a change reaching onCheckedChanged starts the
 * matching screen. Code that sets a switch itself clears the flag first and restores it
 * afterwards, so only the views and the stored flag change. Result callbacks set the switch from
 * the returned code and then call initData, which reloads both switches from the stored user data
 * with both flags cleared.
 */
package com.tortano.ui.view.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.wislearn.fingerprint.FingerprintIdentify;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.layout.SettingBar;
import com.tortano.widget.view.SwitchButton;

/**
 * 安全设置界面
 * 实现指纹和手势功能
 */
public class SettingSafeActivity extends AbsActivity implements SwitchButton.OnCheckedChangeListener {
    private SwitchButton fingerSB;//指纹开关控件
    private LinearLayout fingerLL;//指纹解锁详情
    private FingerprintIdentify mFingerprintIdentify;//指纹工具
    /**
     * True means a switch change should start a check; it is false only around programmatic
     * setChecked calls.
     */
    private boolean mIsFingerAutoChange = true;//是否为自动操作
    private String mFingerErrorMessage = "";//指纹解锁错误信息

    private SwitchButton gestureSb;//手势开关控件
    private LinearLayout gestureLL;//手势解锁详情
    private SettingBar mGestureSettingBar;//重设手势密码选项
    private boolean mIsGestureAutoChange = true;//是否为自动操作

    @Override
    protected int getLayoutId() {
        return R.layout.xd_activity_setting_safe;
    }

    @Override
    protected void initView() {
        fingerSB = findViewById(R.id.activity_setting_safe_finger_sb);
        fingerSB.setColor(ResourcesUtil.getColor(R.color.colorPrimary),
                ResourcesUtil.getColor(R.color.colorPrimary));
        gestureSb = findViewById(R.id.activity_setting_safe_gesture_sb);
        gestureSb.setColor(ResourcesUtil.getColor(R.color.colorPrimary),
                ResourcesUtil.getColor(R.color.colorPrimary));

        mGestureSettingBar = findViewById(R.id.activity_setting_safe_gesture_SettingBar);

        fingerLL = findViewById(R.id.activity_setting_safe_finger_hint_ll);
        gestureLL = findViewById(R.id.activity_setting_safe_gesture_hint_ll);

        int[] ids = {
                R.id.activity_setting_safe_update_password_sb,//修改密码
                R.id.activity_setting_safe_gesture_SettingBar,//修改手势密码
        };
        setOnClickListener(ids);
        fingerSB.setOnCheckedChangeListener(this);
        gestureSb.setOnCheckedChangeListener(this);

        // Used here only for the hardware, enrolment and readiness checks made before
        // FingerPrintActivity is launched.
        mFingerprintIdentify = new FingerprintIdentify(this);
    }

    @Override
    protected void initData() {
        // Clearing both flags first keeps the two setChecked calls from launching either screen
        // while the stored state is shown.
        mIsGestureAutoChange = false;
        mIsFingerAutoChange = false;
        UserLoginBean userLoginBean = mDataManager.getUserInfoData();
        fingerSB.setChecked(userLoginBean.isSetFingerPassword());
        gestureSb.setChecked(!userLoginBean.getGestureLockPassword().isEmpty());
        mIsFingerAutoChange = true;
        mIsGestureAutoChange = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_safe_gesture_SettingBar://修改手势密码
                Intent intent = new Intent(SettingSafeActivity.this, GestureLockActivity.class);
                intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_EDIT);
                startGestureActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        int id = button.getId();
        switch (id) {
            case R.id.activity_setting_safe_gesture_sb:
                // The reset-gesture option shows only while gesture lock is on, and the hint only
                // while it is off.
                mGestureSettingBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                gestureLL.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (mIsGestureAutoChange) {
                    Intent intent = new Intent(SettingSafeActivity.this, GestureLockActivity.class);
                    if (isChecked) {
                        intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_OPEN);
                    } else {
                        intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_CLOSE);
                    }
                    startGestureActivity(intent);
                }
                break;
            case R.id.activity_setting_safe_finger_sb:
                // Cleared on every call, including the nested one from setChecked below, so any
                // message left reflects only this call's checks.
                mFingerErrorMessage = "";
                fingerLL.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // The chosen state is saved before any verification; a failing result later sets
                // the switch back, and that nested call saves the reverted value. For example,
                // switching on and getting 5002 first stores true, then setChecked(false) stores
                // false.
                mDataManager.setUserInfoData(mDataManager.getUserInfoData().setSetFingerPassword(isChecked));
                if (mIsFingerAutoChange) {
                    // Checks run in the order hardware, enrolled fingerprint, readiness; the first
                    // one that fails sets the message to show, and no screen is launched.
                    if (mFingerprintIdentify.isHardwareEnable()) {
                        if (mFingerprintIdentify.isRegisteredFingerprint()) {
                            if (mFingerprintIdentify.isFingerprintEnable()) {
                                Intent intent = new Intent(SettingSafeActivity.this, FingerPrintActivity.class);
                                if (isChecked) {
                                    intent.putExtra("FINGER_PRINT_LOCK_ACTION", FingerPrintActivity.ACTION_OPEN);
                                } else {
                                    intent.putExtra("FINGER_PRINT_LOCK_ACTION", FingerPrintActivity.ACTION_CLOSE);
                                }
                                startFingerPrintActivity(intent);
                            } else {
                                mFingerErrorMessage = "当前手机指纹设备还未准备好！";
                            }
                        } else {
                            mFingerErrorMessage = "当前手机还未注册指纹！";
                        }
                    } else {
                        mFingerErrorMessage = "当前手机硬件不支持！";
                    }
                    if (!mFingerErrorMessage.isEmpty()) {
                        // Copied before setChecked(false), because that call re-enters this method
                        // and clears mFingerErrorMessage.
                        String errorMessage = mFingerErrorMessage;
                        mIsFingerAutoChange = false;
                        // The switch is forced off on any error, even when the user was turning it
                        // off.
                        fingerSB.setChecked(false);
                        mIsFingerAutoChange = true;
                        onWarning(errorMessage);
                    }
                }
                break;
        }
    }

    //启动指纹页面
    private void startFingerPrintActivity(Intent intent) {
        startActivityForResult(intent, (resultCode, intent1) -> {
            // Codes 5001 and 5004 leave fingerprint on, and 5002 and 5003 leave it off, matching
            // the results FingerPrintActivity sets; any other code leaves the switch as it was.
            switch (resultCode) {
                case 5001://指纹解锁开启成功
                case 5004://指纹解锁关闭失败
                    mIsFingerAutoChange = false;
                    fingerSB.setChecked(true);
                    mIsFingerAutoChange = true;
                    break;
                case 5002://指纹解锁开启失败
                case 5003://指纹解锁关闭成功
                    mIsFingerAutoChange = false;
                    fingerSB.setChecked(false);
                    mIsFingerAutoChange = true;
                    break;
            }
            // Reloading after the switch update makes both switches match whatever the user data
            // now holds, including changes the launched screen saved.
            initData();
        });
        // Slides the new screen in from the bottom, paired with the bottom-out exit in
        // FingerPrintActivity.finish.
        overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
    }

    //启动手势页面
    private void startGestureActivity(Intent intent) {
        startActivityForResult(intent, (resultCode, intent1) -> {
            // 4002 and 4003 turn the gesture switch off, while 4001, 4004, 4005 and 4006 turn it
            // on; other codes change nothing before initData runs.
            switch (resultCode) {
                case 4002:
                case 4003:
                    mIsGestureAutoChange = false;
                    gestureSb.setChecked(false);
                    mIsGestureAutoChange = true;
                    break;
                case 4001:
                case 4004:
                case 4005:
                case 4006:
                    mIsGestureAutoChange = false;
                    gestureSb.setChecked(true);
                    mIsGestureAutoChange = true;
                    break;
            }
            initData();
        });
        overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
    }

}
