// STUB: stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here serves. Written from the app's callers.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

/**
 * Stand-in for CacheWebView's interceptor (ren.yale.android.cachewebviewlib, not served by any
 * registry here). Written from XDApplication.initWebCache, the only caller, which sets the cache
 * size, timeouts, cache mode and assets folder on the Builder. Nothing in the app hands WebView
 * requests to the interceptor, so the Builder keeps none of them.
 */
public class WebViewCacheInterceptor {

    public static class Builder {

        public Builder(Context context) {}

        public Builder setCacheSize(long cacheSize) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            return this;
        }
    }
}
