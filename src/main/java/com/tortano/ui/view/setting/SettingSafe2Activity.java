/*
 * Security center screen with switches for fingerprint and gesture lock. initData sets each switch
 * from the stored user data. A user toggle launches SoterFingerActivity or GestureLockActivity
 * with an open or close action; the returned result code sets the switch, and initData then
 * reloads the stored state. mIsFingerAutoChange and mIsGestureAutoChange are cleared around the
 * programmatic setChecked calls so that the change listener, if it fires, only updates rows and
 * stored data and launches no screen. Tapping the gesture setting bar starts the edit flow.
 */
package com.tortano.ui.view.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.soter.SoterManager;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.util.ResourcesUtil;
import com.tortano.widget.layout.SettingBar;
import com.tortano.widget.view.SwitchButton;

/**
 * 安全中心
 */
public class SettingSafe2Activity extends AbsActivity
        implements SwitchButton.OnCheckedChangeListener {
    
    private SwitchButton fingerSB, faceSB, gestureSb;
    
    private LinearLayout fingerLL, faceLL, gestureLL;
    
    private SettingBar mGestureSettingBar;
    
    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_setting_safe;
    }
    
    @Override
    protected void initView() {
        fingerSB = findViewById(R.id.activity_setting_safe_finger_sb);
        fingerSB.setColor(ResourcesUtil.getColor(R.color.colorPrimary),
                ResourcesUtil.getColor(R.color.colorPrimary));
        faceSB = findViewById(R.id.activity_setting_safe_face_sb);
        faceSB.setColor(ResourcesUtil.getColor(R.color.colorPrimary),
                ResourcesUtil.getColor(R.color.colorPrimary));
        
        gestureSb = findViewById(R.id.activity_setting_safe_gesture_sb);
        gestureSb.setColor(ResourcesUtil.getColor(R.color.colorPrimary),
                ResourcesUtil.getColor(R.color.colorPrimary));
        
        mGestureSettingBar = findViewById(R.id.activity_setting_safe_gesture_SettingBar);
        
        fingerLL = findViewById(R.id.activity_setting_safe_finger_hint_ll);
        faceLL = findViewById(R.id.activity_setting_safe_face_ll);
        gestureLL = findViewById(R.id.activity_setting_safe_gesture_hint_ll);
        
        setOnClickListener(R.id.activity_setting_safe_update_password_sb,
                R.id.activity_setting_safe_gesture_SettingBar);
        
        fingerSB.setOnCheckedChangeListener(this);
        
        gestureSb.setOnCheckedChangeListener(this);
    }
    
    /**
     * True while a change comes from the user; set false around the programmatic setChecked calls.
     */
    private boolean mIsGestureAutoChange = true;
    private boolean mIsFingerAutoChange = true;
    
    private SoterManager mSoterManager;
    
    @Override
    protected void initData() {
        // Flags are cleared so that loading switch states from stored data does not start the
        // finger or gesture screens.
        mIsGestureAutoChange = false;
        mIsFingerAutoChange = false;
        
        mSoterManager = SoterManager.getInstance();
        
        UserLoginBean mUserLoginBean = mDataManager.getUserInfoData();
        
        fingerSB.setChecked(mUserLoginBean.isSetFingerPassword());
        
        // Any non-empty stored pattern counts as gesture lock on.
        gestureSb.setChecked(!mUserLoginBean.getGestureLockPassword().isEmpty());
        
        mIsFingerAutoChange = true;
        mIsGestureAutoChange = true;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_safe_update_password_sb:
                break;
            case R.id.activity_setting_safe_gesture_SettingBar:
                Intent intent = new Intent(this, GestureLockActivity.class);
                // The bar is visible only while the gesture switch is on, so editing is offered
                // only when a pattern is set.
                intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_EDIT);
                startGestureActivity(intent);
                break;
        }
    }
    
    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.activity_setting_safe_finger_sb) {
            // Reset on each toggle so a warning from an earlier toggle is not repeated.
            mFingerErrorMessage = "";
            
            fingerLL.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            
            // The new state is written before the flag check, so programmatic changes are stored
            // too.
            mDataManager.setUserInfoData(mDataManager.getUserInfoData().setSetFingerPassword(isChecked));
            
            if (mIsFingerAutoChange) {
                // Without fingerprint support no screen opens; the block below turns the switch
                // back off with the flag cleared, so that change does not come back into this
                // launch code.
                if (mSoterManager.isSupportFinger()) {
                    Intent intent = new Intent(this, SoterFingerActivity.class);
                    if (isChecked) {
                        intent.putExtra("FINGER_PRINT_LOCK_ACTION", SoterFingerActivity.ACTION_OPEN);
                    } else {
                        intent.putExtra("FINGER_PRINT_LOCK_ACTION", SoterFingerActivity.ACTION_CLOSE);
                    }
                    startFingerPrintActivity(intent);
                } else {
                    mFingerErrorMessage = "当前手机硬件不支持！";
                }
                
                if (!mFingerErrorMessage.isEmpty()) {
                    mIsFingerAutoChange = false;
                    onWarning(mFingerErrorMessage);
                    fingerSB.setChecked(false);
                    mIsFingerAutoChange = true;
                }
            }
        } else if (buttonView.getId() == R.id.activity_setting_safe_gesture_sb) {
            // The gesture settings bar and the gesture hint row are always shown in opposite
            // states.
            mGestureSettingBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            gestureLL.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            
            if (mIsGestureAutoChange) {
                Intent intent = new Intent(this, GestureLockActivity.class);
                if (isChecked) {
                    intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_OPEN);
                } else {
                    intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_CLOSE);
                }
                
                startGestureActivity(intent);
            }
        }
    }
    
    private String mFingerErrorMessage = "";
    
    private void startFingerPrintActivity(Intent intent) {
        // Codes 5001 and 5004 leave the fingerprint switch on and 5002 and 5003 turn it off; any
        // other code changes nothing before initData resyncs.
        startActivityForResult(intent, (resultCode, data) -> {
            switch (resultCode) {
                case 5001:
                case 5004:
                    mIsFingerAutoChange = false;
                    fingerSB.setChecked(true);
                    mIsFingerAutoChange = true;
                    break;
                case 5002:
                case 5003:
                    mIsFingerAutoChange = false;
                    fingerSB.setChecked(false);
                    mIsFingerAutoChange = true;
                    break;
                default:
                    break;
            }
            
            // initData reads the stored user data again and resets both switches with the flags
            // cleared, so the stored state wins where it differs from the result code.
            initData();
        });
        overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
    }
    
    private void startGestureActivity(Intent intent) {
        startActivityForResult(intent, (resultCode, data) -> {
            // Codes 4001, 4004, 4005 and 4006 come from GestureLockActivity when a pattern stays
            // or becomes active, and 4002 and 4003 when opening is abandoned or closing succeeds;
            // for example, backing out of the open flow returns 4002 and turns the switch off.
            switch (resultCode) {
                case 4001:
                case 4004:
                case 4005:
                case 4006:
                    //GESTURE_OPEN
                    mIsGestureAutoChange = false;
                    gestureSb.setChecked(true);
                    mIsGestureAutoChange = true;
                    break;
                case 4002:
                case 4003:
                    //GESTURE_CLOSE
                    mIsGestureAutoChange = false;
                    gestureSb.setChecked(false);
                    mIsGestureAutoChange = true;
                    break;
            }
            
            initData();
        });
        
        // Launch transition; GestureLockActivity.finish plays the matching exit.
        overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
        
    }
    
}
