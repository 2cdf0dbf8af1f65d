/*
 * Holds one month option and whether it is selected. getMonth turns a null month into an empty
 * string, and toString prints the bean as JSON with the shared Gson.
 */
package com.tortano.ui.view.home.def.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 大事记月份选择项；check 为界面选中状态
 */
public class HomeDsjCalendarBean {

    private String month;
    private boolean check;

    public HomeDsjCalendarBean(String month, boolean check) {
        this.month = month;
        this.check = check;
    }

    public String getMonth() {
        return month == null ? "" : month;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
