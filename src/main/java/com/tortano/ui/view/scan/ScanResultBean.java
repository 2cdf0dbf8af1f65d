/*
 * Wraps one scan string, which toString renders through the shared Gson as JSON with a single
 * result field.
 */
package com.tortano.ui.view.scan;

import com.tortano.http.gson.GsonUtil;

/**
 * 扫码结果，回传给网页
 */
public class ScanResultBean {

    private String result;

    public ScanResultBean(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
