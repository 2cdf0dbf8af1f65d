// STUB: stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here serves. Written from the app's callers.
package ren.yale.android.cachewebviewlib;

/**
 * Stand-in for CacheWebView's process-wide holder (ren.yale.android.cachewebviewlib, not served
 * by any registry here): init takes the Builder; with no requests handed to it there is nothing
 * to set up.
 */
public final class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptorInst() {}

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {}
}
