/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers whichever
 * handler was set before. On a crash it gathers the app version and the Build fields into a map,
 * then logs the full stack trace. It then either passes the crash to the previous handler or, when
 * there was none, waits three seconds and kills the process. init must run first because the crash
 * path uses the context it stores.
 */
package app.sdk.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.iflytek.xrtcsdk.basic.log.IXLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常捕获
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "IXCrashHandler";
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    public static CrashHandler INSTANCE = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;
    public Map<String, String> collectedInfo = new HashMap<>();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // handleException returns false for every input, so whenever a previous handler exists it
        // receives the crash after logging. The sleep-and-kill branch runs only when init found no
        // earlier handler.
        if (!handleException(error) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, error);
        } else {
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable error) {
        // A null error is neither collected nor logged.
        if (error == null) {
            return false;
        }
        collectDeviceInfo(context);
        saveCrashLog(error);
        return false;
    }

    public void collectDeviceInfo(Context context){
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                collectedInfo.put("versionName", versionName);
                collectedInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            IXLog.e(TAG, "an error occured when collect package info",e);
        }
        // Every declared field of Build is read through reflection. A field whose read fails,
        // including one whose null value makes toString throw, is logged and skipped without
        // stopping the loop. Keys overwrite earlier entries, so the map keeps the latest values.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                collectedInfo.put(field.getName(), field.get(null).toString());
                IXLog.d(TAG,field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                IXLog.e(TAG, "an error occured when collect crash info",e);
            }
        }

    }

    private void saveCrashLog(Throwable error) {
        IXLog.i(TAG,error.getMessage());
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        error.printStackTrace(printWriter);
        // Walks the cause chain and appends the full trace of each cause to the same writer after
        // the top-level trace.
        Throwable cause = error.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        IXLog.c(TAG,result);
    }

}
