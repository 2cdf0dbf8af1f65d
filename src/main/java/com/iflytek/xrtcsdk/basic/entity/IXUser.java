/*
 * Plain data holder for one account. All fields are public and mutable, and the accessors read and
 * write them with no checks. id and userId have getters but no setters, so a caller that must fill
 * them, as when editing, assigns the fields directly. Being Serializable, an instance can be
 * passed as a whole between components.
 */
package com.iflytek.xrtcsdk.basic.entity;

import java.io.Serializable;

/**
 * 账号信息：注册、登录、编辑及用户列表接口的请求与返回
 */
public class IXUser implements Serializable {

    /**
     * A static constant, not part of the account data, so it is not serialized with the object.
     */
    public static final String TAG = "IXUser";

    // 服务端记录Id，编辑时必填
    public String id;
    // 用户Id，由服务端注册时分配
    public String userId;
    // 登录名
    public String loginName;
    // 密码
    public String pwd;
    // 真实姓名
    public String realName;
    // 昵称
    public String nickName;
    // 头像
    public String avatar;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
