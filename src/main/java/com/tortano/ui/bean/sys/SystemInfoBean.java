/*
 * Stores one version code, which defaults to 0. The setter returns this so calls can chain, as in
 * new SystemInfoBean().setVersionCode(5).
 */
package com.tortano.ui.bean.sys;

import com.tortano.http.gson.GsonUtil;

/**
 * 本机保存的系统信息（已处理过的版本号）
 */
public class SystemInfoBean {

    private int versionCode;

    public SystemInfoBean() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public SystemInfoBean setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
