/*
 * Holds the signed-in user's account fields together with two settings kept only on this device.
 * Every String getter and the role-list getter substitute a default for null, so a bean restored
 * with missing fields still gives usable values. Only the login flag, the fingerprint switch and
 * the gesture password have setters here.
 */
package com.tortano.ui.view.login.bean;

import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息，由 DataManager 存入 Hawk。
 * 新建的空对象即"未登录"：isLogin 为 false，roleType 为游客 "4"，其余字符串为 ""。
 * 手势密码与指纹开关是本机设置，setter 返回自身以便链式写回 DataManager。
 */
public class UserLoginBean {

    private String tokenId;
    private String token;
    private String account;
    private String name;
    private String avatar;
    private String depart;
    private String role;
    private String roleType;
    private String ysxzy;
    private String zyci;
    private List<UserRoleBean> otherRole;
    private boolean isLogin;
    private boolean isSetFingerPassword;
    private String gestureLockPassword;

    public String getTokenId() {
        return tokenId == null ? "" : tokenId;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getDepart() {
        return depart == null ? "" : depart;
    }

    public String getRole() {
        return role == null ? "" : role;
    }

    /**
     * "1" 教师，"2" 学生
     */
    public String getRoleType() {
        // A null roleType returns the DataManager default instead of "", so checks for "1" or "2"
        // do not match a guest.
        return roleType == null ? DataManager.USER_TYPE_DEFAULT : roleType;
    }

    public String getYsxzy() {
        return ysxzy == null ? "" : ysxzy;
    }

    public String getZyci() {
        return zyci == null ? "" : zyci;
    }

    public List<UserRoleBean> getOtherRole() {
        // When the list is absent, a new empty list is returned and not stored, so anything added
        // to it is lost.
        return otherRole == null ? new ArrayList<>() : otherRole;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 登录成功后由登录流程置为 true
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isSetFingerPassword() {
        return isSetFingerPassword;
    }

    /**
     * Returns this, so the change can be chained straight into the store call.
     */
    public UserLoginBean setSetFingerPassword(boolean setFingerPassword) {
        isSetFingerPassword = setFingerPassword;
        return this;
    }

    /**
     * "" 表示未设置手势密码
     */
    public String getGestureLockPassword() {
        return gestureLockPassword == null ? "" : gestureLockPassword;
    }

    public UserLoginBean setGestureLockPassword(String gestureLockPassword) {
        this.gestureLockPassword = gestureLockPassword;
        return this;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
