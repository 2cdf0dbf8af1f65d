// STUB: stand-in for the Huawei Scan Kit (com.huawei.hms), which no registry here serves. Written from the app's callers.
package com.huawei.hms.ml.scan;

/**
 * Stand-in for Huawei Scan Kit's analyzer options (com.huawei.hms, not served by any registry
 * here). The app only passes the defaults, which mean: any code format zxing can read.
 */
public class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {}

    public static class Creator {

        /**
         * Unlike Scan Kit, this Creator sets no scan types, so create always gives the same
         * default.
         */
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
