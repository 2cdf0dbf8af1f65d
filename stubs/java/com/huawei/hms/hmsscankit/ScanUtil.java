// STUB: stand-in for the Huawei Scan Kit (com.huawei.hms), which no registry here serves. Written from the app's callers.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for Huawei Scan Kit's entry point (com.huawei.hms, not served by any registry here).
 * In place of the camera scanner, startScan opens ScanImageActivity, which lets the user pick a
 * picture and decodes the code in it with zxing; the caller reads the HmsScan under RESULT from
 * the result Intent (absent when no code was found).
 */
public final class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {}

    /**
     * Options are ignored here, unlike Scan Kit, where they limit the code formats scanned.
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanImageActivity.class), requestCode);
    }
}
