// STUB: stand-in for the fingerprint helper library (cn.wislearn.fingerprint), which no registry here serves. Written from the app's callers.
package cn.wislearn.fingerprint.base;

/**
 * Stand-in for the fingerprint helper's base (cn.wislearn.fingerprint, not served by any registry
 * here). Written from FingerPrintActivity / SettingSafeActivity: it counts the failed attempts of
 * one identify session against the allowed maximum and turns the sensor's answers into the
 * listener's four calls; a subclass talks to the sensor.
 */
public abstract class BaseFingerprint {

    /** 识别结果 */
    public interface FingerprintIdentifyListener {

        void onSucceed();

        /** 这次没匹配上，还可以再试 availableTimes 次 */
        void onNotMatch(int availableTimes);

        /** 失败次数用完，或传感器出错；isDeviceLocked 表示被系统锁定 */
        void onFailed(boolean isDeviceLocked);

        /** 系统已锁定指纹，无法开始识别 */
        void onStartFailedByDeviceLocked();
    }

    private FingerprintIdentifyListener mListener;
    private int mMaxAvailableTimes;
    private int mFailedTimes;
    private boolean mIdentifying;
    private boolean mFinished;
    private boolean mAttempted;

    public abstract boolean isHardwareEnable();

    public abstract boolean isRegisteredFingerprint();

    public boolean isFingerprintEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    /** 开始识别传感器上的手指 */
    protected abstract void doIdentify();

    /** 停止识别 */
    protected abstract void doCancelIdentify();

    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        mMaxAvailableTimes = maxAvailableTimes;
        mListener = listener;
        mFailedTimes = 0;
        mFinished = false;
        mAttempted = false;
        if (!isFingerprintEnable()) {
            return;
        }
        mIdentifying = true;
        doIdentify();
    }

    /** 被取消的识别会话（还没有结束）重新开始监听，已失败的次数保留 */
    public void resumeIdentify() {
        if (mListener == null || mFinished || mIdentifying || !isFingerprintEnable()) {
            return;
        }
        mIdentifying = true;
        doIdentify();
    }

    public void cancelIdentify() {
        if (mIdentifying) {
            mIdentifying = false;
            doCancelIdentify();
        }
    }

    protected void onSucceed() {
        if (!mIdentifying) {
            return;
        }
        finish();
        mListener.onSucceed();
    }

    protected void onNotMatch() {
        if (!mIdentifying) {
            return;
        }
        mAttempted = true;
        mFailedTimes++;
        if (mFailedTimes < mMaxAvailableTimes) {
            mListener.onNotMatch(mMaxAvailableTimes - mFailedTimes);
        } else {
            doCancelIdentify();
            finish();
            mListener.onFailed(false);
        }
    }

    /** 传感器报错：isDeviceLocked 为系统锁定 */
    protected void onError(boolean isDeviceLocked) {
        if (!mIdentifying) {
            return;
        }
        boolean atStart = !mAttempted;
        finish();
        if (isDeviceLocked && atStart) {
            mListener.onStartFailedByDeviceLocked();
        } else {
            mListener.onFailed(isDeviceLocked);
        }
    }

    private void finish() {
        mIdentifying = false;
        mFinished = true;
    }
}
