/*
 * Samples process and total CPU usage on a dedicated background thread and records each value as
 * an event. The constructor starts a looper thread and binds a HeartbeatTimer whose ticks post the
 * sampling work to that thread, so the timer callback does no measuring itself. getInstance keeps
 * one shared monitor. startTimer must be called to begin sampling, and stopTimer ends the timer.
 */
package app.sdk.logging;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.HeartbeatTimer;
import com.iflytek.xrtcsdk.basic.util.IXCPUUtil;

/**
 * 采集CPU
 */

public class CpuMonitor {
    public static final String TAG = "IXCPUHelper";
    public static CpuMonitor instance;
    public Handler handler;
    public static final String WORKER_THREAD_NAME = "cpu_manage_worker";
    public HeartbeatTimer timer;

    /**
     * Each tick records event 2023 with the current usage and 2024 with the total usage, both
     * truncated toward zero, so 37.9 becomes "37". Any exception in a sample is printed and does
     * not end the worker thread.
     */
    public HeartbeatTimer.OnScheduleListener scheduleListener = new HeartbeatTimer.OnScheduleListener() {
        @Override
        public void onSchedule() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        float cpuUsage = IXCPUUtil.getCurCpuUsage();
                        float totalCpuUsage = IXCPUUtil.getTotalCpuUsage();
                        XRecordOptLog.recordEvent(LogConstants.EVENT_CODE_2023,String.valueOf((int)cpuUsage));//当前cpu使用率
                        XRecordOptLog.recordEvent(LogConstants.EVENT_CODE_2024,String.valueOf((int)totalCpuUsage));//总cpu使用率
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public CpuMonitor(Context context) {
        HandlerThread handlerThread = new HandlerThread(WORKER_THREAD_NAME);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        timer = new HeartbeatTimer();
        timer.setOnScheduleListener(scheduleListener);
    }

    public void stopTimer() {
        IXLog.d(TAG, "stopTimer: ");
        if (timer != null) {
            timer.exit();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one monitor. Once the instance
     * exists, the context passed in later calls is ignored.
     */
    public static synchronized CpuMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new CpuMonitor(context);
        }
        return instance;
    }

    public void startTimer() {
        // The interval is read from LogConstants at each start, so SdkHelper.applyServerConfig
        // must run first for a server metricCollectPeriod to take effect.
        int cpuTime = LogConstants.metricCollectIntervalMs;
        IXLog.d(TAG, "startTimer cpuTime: " + cpuTime);
        if (timer != null) {
            timer.startTimer(cpuTime, cpuTime);
        }
    }


}
