// STUB: stand-in for the CacheWebView library (ren.yale.android.cachewebviewlib), which no registry here serves. Written from the app's callers.
package ren.yale.android.cachewebviewlib;

/**
 * Stand-in for CacheWebView's cache modes (ren.yale.android.cachewebviewlib, not served by any
 * registry here): FORCE keeps every cacheable resource.
 */
public enum CacheType {
    FORCE
}
