/*
 * Generic result envelope whose defaults (e set to 0, the success message, and no d) already
 * describe a success, so a plain new JsResultBean<>() needs no setters. d is serialized as
 * whatever T holds.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 回传给网页的结果：e 为结果码（0 成功，其他为失败），message 为说明，d 为数据。
 * toString 输出 JSON，即传给 JS 回调的参数。
 */
public class JsResultBean<T> {

    private int e = 0;
    private String message = "成功";
    private T d;

    public JsResultBean() {
    }

    public JsResultBean(int e, String message) {
        this.e = e;
        this.message = message;
    }

    public JsResultBean(int e, String message, T d) {
        // Delegates to the two-argument constructor so that e and message are set the same way
        // before d is assigned.
        this(e, message);
        this.d = d;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setD(T d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
