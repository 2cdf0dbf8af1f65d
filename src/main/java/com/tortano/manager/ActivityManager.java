/*
 * Tracks each live Activity through the Application lifecycle callbacks, keyed by a
 * class-name-plus-hash tag. It keeps the tags of the last shown and last hidden Activity to answer
 * getTopActivity and isForeground. It also counts resumed activities: the exit time is recorded
 * when the count falls to zero. When the count rises from zero, the app may show a safe-lock
 * warning or start a lock screen. init must run first, since the callbacks and getApplication
 * depend on it.
 */
package com.tortano.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.tortano.R;
import com.tortano.app.AppApplication;
import com.tortano.base.action.AnimAction;
import com.tortano.base.action.HandlerAction;
import com.tortano.base.utils.MD5;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.setting.GestureLockActivity;
import com.tortano.ui.view.setting.SoterFingerActivity;
import com.tortano.ui.view.splash.SplashActivity;

import timber.log.Timber;

/**
 * 描述 用于管理 Activity 的辅助类
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks, HandlerAction {

    private static volatile ActivityManager sInstance;

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    private ActivityManager() {

    }

    private Application mApplication;

    /**
     * Keyed by getObjectTag, so two instances of the same Activity class get separate entries.
     */
    private final ArrayMap<String, Activity> mActivitySet = new ArrayMap<>();
    /**
     * Number of activities between onResume and onPause; zero means none of the app's activities
     * is resumed.
     */
    private int mActivityCount = 0;
    private String mLastVisibleTag, mLastInvisibleTag;

    /**
     * 初始化
     */
    public void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取 Application 对象
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取栈顶的 Activity
     */
    public Activity getTopActivity() {
        return mActivitySet.get(mLastVisibleTag);
    }

    /**
     * 当前的 Activity 是否处于前台状态
     */
    public boolean isForeground() {
        String lastVisibleTag = mLastVisibleTag;
        if (lastVisibleTag == null) {
            lastVisibleTag = "";
        }
        // If the last shown tag was later paused, stopped or destroyed, the app is in the
        // background. A null visible tag becomes an empty string so that equals can run.
        if (lastVisibleTag.equals(mLastInvisibleTag)) {
            return false;
        }
        return getTopActivity() != null;
    }

    /**
     * 结束所有的 Activity
     */
    public void finishAllActivities() {
        // The cast passes an array holding one null class, which matches no Activity, so every
        // Activity is finished.
        finishAllActivities((Class<? extends Activity>) null);
    }


    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // Keys are copied into an array first because entries are removed from the map inside the
        // loop.
        for (String key : mActivitySet.keySet().toArray(new String[0])) {
            Activity activity = mActivitySet.get(key);
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            boolean whetherAlone = false;
            if (classArray != null) {
                for (Class<? extends Activity> clazz : classArray) {
                    if (activity.getClass() == clazz) {
                        whetherAlone = true;
                    }
                }
            }
            if (!whetherAlone) {
                activity.finish();
                mActivitySet.remove(key);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.e("%s - onCreate", activity.getClass().getSimpleName());
        mLastVisibleTag = getObjectTag(activity);
        mActivitySet.put(getObjectTag(activity), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.e("%s - onStart", activity.getClass().getSimpleName());
        mLastVisibleTag = getObjectTag(activity);
    }

    /**
     * Grace period in milliseconds compared against the time since mExitTime.
     */
    private int mReturnTime = 5000;
    private long mExitTime;

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.e("%s - onResume", activity.getClass().getSimpleName());
        // A count of zero means this resume brings the app back from having no resumed Activity,
        // or is the first resume after launch.
        if (mActivityCount == 0) {
            //APP 重新进入保存回退时长
            Timber.e("getSafeLockArguments -----  " + ((AppApplication) getApplication()).getSafeLockArguments());
            // The splash and the two lock screens skip these checks.
            if (activity instanceof SplashActivity || activity instanceof GestureLockActivity || activity instanceof SoterFingerActivity) {
            } else {
                // The safe-lock arguments may still be non-empty at this point. Then the dialog
                // clears user info, empties the value, and finishes every Activity two seconds
                // later.
                if (!TextUtils.isEmpty(((AppApplication) getApplication()).getSafeLockArguments())) {
                    new MessageDialog.Builder(activity)
                            .setMessage("非法打开应用程序！")
                            .setTitle("警告")
                            .setAutoDismiss(false)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setAnimStyle(AnimAction.ANIM_IOS)
                            .setListener(dialog -> {
                                DataManager.getInstance().clearUserInfo();
                                ((AppApplication) getApplication()).setSafeLockArguments("");
                                dialog.dismiss();
                                postDelayed(this::finishAllActivities, 2000L);
                            }).create().show();
                }
                // Example: the app paused at 10000 ms and resumes at 13000 ms, a gap of 3000, so
                // no lock runs. Resuming at 16000 gives 6000, which is above 5000, so the locks
                // run. On first launch mExitTime is 0, so the gap is large.
                if (System.currentTimeMillis() - mExitTime > mReturnTime) {
                    mExitTime = System.currentTimeMillis();
                    //判断密码锁权限
                    if (!DataManager.getInstance().getUserInfoData().getGestureLockPassword().isEmpty()) {
                        ((AppApplication) getApplication()).setSafeLockArguments(MD5.md5(String.valueOf(mExitTime)));
                        // Just before this, the safe-lock arguments are set to the MD5 of the exit
                        // time, which the check above reads on the next return.
                        Intent intent = new Intent(activity, GestureLockActivity.class);
                        intent.putExtra("GESTURE_LOCK_ACTION", GestureLockActivity.ACTION_VERIFY);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
                    }
                    //判断指纹锁权限
                    if (DataManager.getInstance().getUserInfoData().isSetFingerPassword()) {
                        ((AppApplication) getApplication()).setSafeLockArguments(MD5.md5(String.valueOf(mExitTime)));
                        // The two checks are independent, so a user with both a gesture password
                        // and a fingerprint lock gets both screens started.
                        Intent intent = new Intent(activity, SoterFingerActivity.class);
                        intent.putExtra("FINGER_PRINT_LOCK_ACTION", SoterFingerActivity.ACTION_VERIFY);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.bottom_in_window, R.anim.anim_activity_none);
                    }
                }
            }
        }
        // Incremented only after the checks, so the zero test sees the state before this resume.
        // Clearing the hidden tag makes isForeground report true.
        mActivityCount++;
        mLastVisibleTag = getObjectTag(activity);
        mLastInvisibleTag = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.e("%s - onPause", activity.getClass().getSimpleName());
        mActivityCount--;
        //APP 退出记录时间
        if (!(activity instanceof SplashActivity) && mActivityCount == 0) {
            mExitTime = System.currentTimeMillis();
        }
        mLastInvisibleTag = getObjectTag(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.e("%s - onStop", activity.getClass().getSimpleName());
        mLastInvisibleTag = getObjectTag(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.e("%s - onSaveInstanceState", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.e("%s - onDestroy", activity.getClass().getSimpleName());
        mActivitySet.remove(getObjectTag(activity));
        mLastInvisibleTag = getObjectTag(activity);
        // Clears the top tag only when it names the destroyed Activity, so getTopActivity returns
        // null rather than a dead one.
        if (getObjectTag(activity).equals(mLastVisibleTag)) {
            mLastVisibleTag = null;
        }
    }

    private static String getObjectTag(Object object) {
        // The tag is the full class name followed by the hash code in hex.
        return object.getClass().getName() + Integer.toHexString(object.hashCode());
    }
}
