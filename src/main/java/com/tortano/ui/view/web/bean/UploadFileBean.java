/*
 * Carries file-picker options sent by a web page. The fields are filled when the page's JSON is
 * parsed, or by setVue, and are read back through the getters.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 网页发起的文件选择参数；vue 为 true 时直接回传图片 base64
 */
public class UploadFileBean {

    private String mimeType;
    /**
     * 网页未传或解析失败时按单选处理
     */
    private int maxSelectNum = 1;
    /**
     * Stays 0 when the page leaves it out.
     */
    private int minSelectNum;
    private boolean isVue;

    public UploadFileBean() {
    }

    public String getMimeType() {
        // Never returns null, so callers can compare or split the MIME type without a null check.
        return mimeType == null ? "" : mimeType;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public int getMinSelectNum() {
        return minSelectNum;
    }

    public boolean isVue() {
        return isVue;
    }

    public void setVue(boolean vue) {
        isVue = vue;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
