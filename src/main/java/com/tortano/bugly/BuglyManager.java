/*
 * Lazily created singleton that configures upgrade checks and starts Bugly once per process; after
 * a first completed init, later calls return at once.
 */
package com.tortano.bugly;

import android.app.Application;
import android.os.Environment;

import com.tortano.R;
import com.tortano.other.AppConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class BuglyManager {

    private static BuglyManager mInstance;
    private boolean mIsInit = false;

    private BuglyManager() {
    }

    public static BuglyManager getInstance() {
        if (mInstance == null) {
            synchronized (BuglyManager.class) {
                if (mInstance == null) {
                    mInstance = new BuglyManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Application app) {
        if (mIsInit) {
            return;
        }

        //升级
        Beta.autoInit = true;
        // Upgrade check period in milliseconds: 60 * 1000 = 60000, one minute.
        Beta.upgradeCheckPeriod = 60 * 1000;
        Beta.largeIconId = R.mipmap.launcher_ic;
        Beta.smallIconId = R.mipmap.launcher_ic;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Runs after the Beta settings are assigned; the app id and debug flag come from
        // AppConfig.
        Bugly.init(app, AppConfig.getBuglyId(), AppConfig.isDebug());


        mIsInit = true;
    }
}
