/*
 * Result of a feedback image upload, filled by Gson. An absent state reads as "", so a comparison
 * with "SUCCESS" treats it as a failure.
 */
package com.tortano.ui.bean.feedback;

import com.tortano.http.gson.GsonUtil;

/**
 * 反馈图片上传结果；state 为 "SUCCESS" 表示成功
 */
public class FeedbackUploadBean {

    private String state;
    private String url;

    public FeedbackUploadBean() {
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
