/*
 * A serializable record of one meeting participant: user id, nickname, avatar, host flag and
 * anonymity flag, with plain getters and setters. The no-argument constructor leaves avatar as "",
 * isHost false and isAnonymous 0. The three-argument constructor sets id, nickname and avatar.
 */
package com.iflytek.xrtcsdk.basic.entity;

import java.io.Serializable;

/**
 *
 * 用户信息
 *
 */
public class IXConfUser implements Serializable {

    public static final String TAG = "IXMeetingUser";

    // 参会用户的用户Id
    public String userId;
    // 参会用户的用户昵称
    public String nickName;

    public String avatar =  "";

    // 当前用户是否是主持人
    public boolean isHost = false;

    //是否匿名进入，0不匿名，1匿名；
    public int isAnonymous;

    public IXConfUser(){

    }

    public IXConfUser(String userId, String nickName, String avatar) {
        this.userId = userId;
        this.nickName = nickName;
        // Replaces the "" default with whatever is passed, including null.
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsAnonymous() {
        // Returns 0 unless setIsAnonymous has been called, since the field has no initializer.
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public boolean isHost() {
        return isHost;
    }


    public String getNickName() {
        return nickName;
    }


    public String getUserId() {
        return userId;
    }



    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setHost(boolean host) {
        isHost = host;
    }



    public void setNickName(String nickName) {
        this.nickName = nickName;
    }



    public void setUserId(String userId) {
        this.userId = userId;
    }


}
