// STUB: stand-in for the iFlytek AIKit SDK (com.iflytek.aikit.core), which no registry here serves. Written from the app's callers.
package com.iflytek.aikit.core;

/**
 * Stand-in for iFlytek AIKit's request (com.iflytek.aikit, not served by any registry here): the
 * parameters, text inputs, per-input controls and data status of a Builder. No engine reads them
 * (see AiHelper), so none are kept.
 */
public class AiRequest {

    AiRequest() {}

    public static class Builder {

        Builder() {}

        public Builder param(String key, String value) {
            return this;
        }

        public Builder text(String key, String value) {
            return this;
        }

        /** 为某一项输入设置编码、压缩、格式等参数 */
        public Builder control(String key, Builder params) {
            return this;
        }

        public Builder dataStatus(DataStatus status) {
            return this;
        }

        public AiRequest build() {
            return new AiRequest();
        }
    }
}
