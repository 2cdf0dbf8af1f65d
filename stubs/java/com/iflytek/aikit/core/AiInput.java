// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's input factory (com.iflytek.aikit, not served by any registry
 * here).
 */
public final class AiInput {

    private AiInput() {}

    public static AiRequest.Builder builder() {
        return new AiRequest.Builder();
    }
}
