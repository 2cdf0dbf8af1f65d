// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's auth listener (com.iflytek.aikit, not served by any registry
 * here).
 */
public interface CoreListener {

    void onAuthStateChange(ErrType type, int code);
}
