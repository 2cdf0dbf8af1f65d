/*
 * One account-and-role pair whose getters return "" in place of null. select is the only field
 * that can change, and it starts as false.
 */
package com.tortano.ui.view.login.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 用户的一个角色（身份）；select 为界面选中状态
 */
public class UserRoleBean {

    private String account;
    private String role;
    private boolean select;

    public UserRoleBean() {
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public String getRole() {
        return role == null ? "" : role;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
