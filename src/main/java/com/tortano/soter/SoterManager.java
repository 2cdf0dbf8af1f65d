/*
 * Runs fingerprint checks through FingerprintManager and face checks through a system
 * BiometricPrompt, and reports each outcome to one listener that screens swap in and out. init
 * must be called first; before it, every check fails at once with result false. Each open or
 * verify call cancels any running check, records whether it is a face check, and starts a fresh
 * CancellationSignal. The system callbacks funnel into onError and onResult, which pick the
 * listener method from the recorded type and the open flag.
 */
package com.tortano.soter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.tortano.R;
import com.tortano.manager.DataManager;

/**
 * 生物验证管理者：指纹走系统的 FingerprintManager，面容走系统的 BiometricPrompt。
 * 结果在主线程回调给当前设置的 SoterListener。指纹解锁是否开启保存在
 * UserLoginBean 的 setFingerPassword 中。
 */
public final class SoterManager {

    private static volatile SoterManager sSoterManager;

    /**
     * Holds the application context, so the singleton keeps no activity; null until init.
     */
    private Context mContext;
    private SoterListener mSoterListener;
    /**
     * Set by each new check and nulled by cancelVerify.
     */
    private CancellationSignal mCancellationSignal;
    /** 最近一次验证是否为面容，closeFinger 据此选择回调 */
    private boolean mIsFace;

    public static SoterManager getInstance() {
        if (sSoterManager == null) {
            synchronized (SoterManager.class) {
                if (sSoterManager == null) {
                    sSoterManager = new SoterManager();
                }
            }
        }
        return sSoterManager;
    }

    private SoterManager() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setSoterListener(SoterListener listener) {
        mSoterListener = listener;
    }

    /**
     * 只移除仍是当前的那个监听，后打开的界面设置的监听不受影响
     */
    public void removeSoterListener(SoterListener listener) {
        // Compared by identity, so a screen that closes after a newer one has registered cannot
        // clear the newer listener.
        if (mSoterListener == listener) {
            mSoterListener = null;
        }
    }

    /**
     * 硬件支持指纹并且已经录入了指纹
     */
    public boolean isSupportFinger() {
        FingerprintManager manager = getFingerprintManager();
        // False before init, below API 23, without sensor hardware, or with no fingerprint
        // enrolled.
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public void openFinger() {
        authenticateFinger(true);
    }

    public void verifyFinger() {
        authenticateFinger(false);
    }

    /**
     * 关闭指纹解锁（验证通过之后调用），结果回调给最近一次验证的类型
     */
    public void closeFinger() {
        // The running check is cancelled first so it cannot report after the close. The flag is
        // written false whichever type ran last, and the close is always reported as successful.
        cancelVerify();
        saveFingerPassword(false);
        if (mSoterListener == null) {
            return;
        }
        if (mIsFace) {
            mSoterListener.faceCloseResult(true);
        } else {
            mSoterListener.fingerCloseResult(true);
        }
    }

    public void openFace() {
        authenticateFace(true);
    }

    public void verifyFace() {
        authenticateFace(false);
    }

    /**
     * 取消正在进行的验证，被取消的验证不再回调
     */
    public void cancelVerify() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            // If the system later reports an error for this check, onError drops it because the
            // signal is already cancelled.
            mCancellationSignal = null;
        }
    }

    private FingerprintManager getFingerprintManager() {
        if (mContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return mContext.getSystemService(FingerprintManager.class);
    }

    private void authenticateFinger(boolean open) {
        cancelVerify();
        mIsFace = false;
        // Without support, the open or verify result is reported as false immediately, before any
        // system call.
        if (!isSupportFinger()) {
            onResult(open, false);
            return;
        }
        // The signal is kept in a local variable so each callback checks the signal of its own
        // check and not a newer one stored in the field later.
        CancellationSignal signal = mCancellationSignal = new CancellationSignal();
        getFingerprintManager().authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Temporary and permanent lockout take the locked path; any other error, including
                // cancellation, is treated as a failed check.
                onError(signal, open, errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected finger does not end the check, so only notMatching is sent and the
                // user can try again.
                if (mSoterListener != null) {
                    mSoterListener.notMatching();
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onResult(open, true);
            }
        }, null);
    }

    /**
     * 面容验证：设备需有面容硬件（Android 10 起可判断），由系统弹出验证框
     */
    private void authenticateFace(boolean open) {
        cancelVerify();
        mIsFace = true;
        // FEATURE_FACE can be checked only from API 29, so older devices, a missing context or
        // absent face hardware fail immediately.
        if (mContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE)) {
            onResult(open, false);
            return;
        }
        CancellationSignal signal = mCancellationSignal = new CancellationSignal();
        new BiometricPrompt.Builder(mContext)
                .setTitle(mContext.getString(R.string.soter_face_title))
                .setNegativeButton(mContext.getString(R.string.soter_cancel), mContext.getMainExecutor(),
                        (dialog, which) -> onError(signal, open, false))
                .build()
                .authenticate(signal, mContext.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        onError(signal, open, errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT
                                || errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (mSoterListener != null) {
                            mSoterListener.notMatching();
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        onResult(open, true);
                    }
                });
    }

    /**
     * 错误结束：自己取消的不回调，锁定回调 fingerLocked，其余按验证失败回调
     */
    private void onError(CancellationSignal signal, boolean open, boolean locked) {
        // A cancelled signal means the check was replaced, closed or already ended, so nothing is
        // reported. Cancelling it here also silences any later error for the same check, such as
        // one that follows the negative button.
        if (signal.isCanceled()) {
            return;
        }
        signal.cancel();
        if (!locked) {
            onResult(open, false);
        } else if (mSoterListener != null) {
            // Lockout always reaches fingerLocked, for face checks as well as fingerprint checks.
            mSoterListener.fingerLocked();
        }
    }

    private void onResult(boolean open, boolean result) {
        // A successful openFinger saves true and calls fingerOpenResult(true); a failed verifyFace
        // saves nothing and calls faceVerifyResult(false).
        if (open && result && !mIsFace) {
            saveFingerPassword(true);
        }
        if (mSoterListener == null) {
            return;
        }
        if (mIsFace) {
            if (open) {
                mSoterListener.faceOpenResult(result);
            } else {
                mSoterListener.faceVerifyResult(result);
            }
        } else {
            if (open) {
                mSoterListener.fingerOpenResult(result);
            } else {
                mSoterListener.fingerVerifyResult(result);
            }
        }
    }

    private void saveFingerPassword(boolean isSet) {
        DataManager dataManager = DataManager.getInstance();
        dataManager.setUserInfoData(dataManager.getUserInfoData().setSetFingerPassword(isSet));
    }
}
