// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek AIKit's request (com.iflytek.aikit, not served by any registry here): the
 * parameters, text inputs, per-input controls and data status that a Builder collects.
 */
public class AiRequest {

    private final Map<String, String> mParams;
    private final Map<String, String> mTexts;
    private final Map<String, Map<String, String>> mControls;
    private final DataStatus mDataStatus;

    AiRequest(Builder builder) {
        mParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mParams));
        mTexts = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mTexts));
        mControls = Collections.unmodifiableMap(new LinkedHashMap<>(builder.mControls));
        mDataStatus = builder.mDataStatus;
    }

    public static class Builder {

        private final Map<String, String> mParams = new LinkedHashMap<>();
        private final Map<String, String> mTexts = new LinkedHashMap<>();
        private final Map<String, Map<String, String>> mControls = new LinkedHashMap<>();
        private DataStatus mDataStatus = DataStatus.ONCE;

        Builder() {}

        public Builder param(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public Builder text(String key, String value) {
            mTexts.put(key, value);
            return this;
        }

        /** 为某一项输入设置编码、压缩、格式等参数 */
        public Builder control(String key, Builder params) {
            mControls.put(key, new LinkedHashMap<>(params.mParams));
            return this;
        }

        public Builder dataStatus(DataStatus status) {
            mDataStatus = status;
            return this;
        }

        public AiRequest build() {
            return new AiRequest(this);
        }
    }
}
