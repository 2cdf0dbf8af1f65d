// STUB: stand-in for the fingerprint helper library (cn.wislearn.fingerprint), which no registry here serves. Written from the app's callers.
package cn.wislearn.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import cn.wislearn.fingerprint.base.BaseFingerprint;

/**
 * Stand-in for the fingerprint helper (cn.wislearn.fingerprint, not served by any registry here)
 * over Android's FingerprintManager (API 23+; below that there is no hardware to report). Needs
 * the USE_FINGERPRINT permission in the manifest.
 */
@SuppressWarnings("deprecation")
public class FingerprintIdentify extends BaseFingerprint {

    private final Context mContext;
    private final FingerprintManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CancellationSignal mCancellationSignal;

    public FingerprintIdentify(Context context) {
        mContext = context.getApplicationContext();
        FingerprintManager manager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            manager = mContext.getSystemService(FingerprintManager.class);
        }
        mManager = manager;
    }

    private boolean canUse() {
        return mManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isHardwareEnable() {
        try {
            return canUse() && mManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public boolean isRegisteredFingerprint() {
        try {
            return canUse() && mManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected void doIdentify() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        try {
            mManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (signal == mCancellationSignal) {
                        onSucceed();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal == mCancellationSignal) {
                        onNotMatch();
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (signal != mCancellationSignal
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        return;
                    }
                    onError(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }, mHandler);
        } catch (SecurityException e) {
            onError(false);
        }
    }

    @Override
    protected void doCancelIdentify() {
        CancellationSignal signal = mCancellationSignal;
        mCancellationSignal = null;
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
    }
}
