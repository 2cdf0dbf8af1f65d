/*
 * Pairs two paged ModuleBean collections, apply and approval, and renders them as JSON through the
 * shared Gson instance. Unlike the other beans in this package, it does not implement Parcelable.
 */
package com.tortano.ui.bean.home;

import com.tortano.http.gson.GsonUtil;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;

// 我的待办
public class MyTodoBean {
    private PageBean<ModuleBean> apply;
    private PageBean<ModuleBean> approval;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Returns a new empty PageBean for a null field without storing it, so each such call yields a
     * separate object.
     */
    public PageBean<ModuleBean> getApply() {
        return (apply == null) ? new PageBean<>() : apply;
    }

    public void setApply(PageBean<ModuleBean> apply) {
        this.apply = (apply == null) ? new PageBean<>() : apply;
    }

    public PageBean<ModuleBean> getApproval() {
        return (approval == null) ? new PageBean<>() : approval;
    }

    public void setApproval(PageBean<ModuleBean> approval) {
        this.approval = (approval == null) ? new PageBean<>() : approval;
    }
}
