// STUB: stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here serves. Written from the app's callers.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for CacheWebView's interceptor (ren.yale.android.cachewebviewlib, not served by any
 * registry here). Written from XDApplication.initWebCache, the only caller: it holds the
 * configuration the Builder collects (cache folder and size, timeouts, cache mode, assets
 * folder). Nothing in the app hands WebView requests to it.
 */
public class WebViewCacheInterceptor {

    private final File mCacheDir;
    private final long mCacheSize;
    private final boolean mDebug;
    private final long mConnectTimeoutSecond;
    private final long mReadTimeoutSecond;
    private final CacheType mCacheType;
    private final String mAssetsDir;

    WebViewCacheInterceptor(Builder builder) {
        mCacheDir = builder.mCacheDir;
        mCacheSize = builder.mCacheSize;
        mDebug = builder.mDebug;
        mConnectTimeoutSecond = builder.mConnectTimeoutSecond;
        mReadTimeoutSecond = builder.mReadTimeoutSecond;
        mCacheType = builder.mCacheType;
        mAssetsDir = builder.mAssetsDir;
    }

    public static class Builder {

        private final File mCacheDir;
        private long mCacheSize = 100 * 1024 * 1024;
        private boolean mDebug;
        private long mConnectTimeoutSecond = 20;
        private long mReadTimeoutSecond = 20;
        private CacheType mCacheType = CacheType.NORMAL;
        private String mAssetsDir;

        public Builder(Context context) {
            mCacheDir = new File(context.getCacheDir(), "CacheWebViewCache");
        }

        public Builder setCacheSize(long cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            mConnectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            mReadTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            mCacheType = cacheType;
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            mAssetsDir = assetsDir;
            return this;
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
