// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's result item (com.iflytek.aikit, not served by any registry here):
 * one key and its bytes.
 */
public class AiResponse {

    private final String mKey;
    private final byte[] mValue;

    public AiResponse(String key, byte[] value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public byte[] getValue() {
        return mValue;
    }
}
