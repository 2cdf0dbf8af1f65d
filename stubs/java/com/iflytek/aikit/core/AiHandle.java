// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's session handle (com.iflytek.aikit, not served by any registry
 * here): the result code of start, 0 when the ability started.
 */
public class AiHandle {

    private final int mCode;

    AiHandle(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
