/*
 * Named service category with its module list; the getters never return null.
 */
package com.tortano.ui.bean;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务分类及其模块列表
 */
public class ServiceBean {

    private String name;
    private List<ModuleBean> moduleList;

    public ServiceBean() {
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * If the list is absent, a new empty list is returned and not stored, so anything added to it
     * is lost. Call setModuleList to keep a list.
     */
    public List<ModuleBean> getModuleList() {
        return moduleList == null ? new ArrayList<>() : moduleList;
    }

    public void setModuleList(List<ModuleBean> moduleList) {
        this.moduleList = moduleList;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
