/*
 * A serializable set of meeting-wide options: eight int flags and the autoRecordType string, which
 * is expected to be LOCAL, CLOUD or NONE. It is normally built through the nested Builder. The
 * Builder's defaults match the field defaults, so a plain new Builder().build() gives
 * muteEnableJoin 1, allowInBeforeHost 1, the other flags 0 and autoRecordType "none". The private
 * constructor copies all nine builder values. The public fields and setters still let callers
 * change any option after build(). No setter or builder method checks its input, so values outside
 * the documented ones are stored as given.
 */
package com.iflytek.xrtcsdk.basic.entity;

import java.io.Serializable;

/**
 * 会议通用设置
 *
 */
public class IXConfSetting implements Serializable {

    public static final String TAG = "IXMeetingSetting";


    // 开启后进入房间默认静音
    public int muteEnableJoin = 1;
    // 允许参与者自己解除静音(0:不允许,1:允许)
    public int allowUnmuteSelf = 0;
    // 所有人静音(0:所有人静音,1:所有人取消静音)
    public int muteAll = 0;
    // 主持入会是否自动打开主持人摄像头 0:关闭(默认) 1:打开
    public int hostVideo = 0;
    // 会议参与者是否开启参与者自己的摄像头 0:关闭(默认) 1:打开
    public int participantVideo = 0;
    // 允许在主持人入会前加入
    public int allowInBeforeHost = 1;
    //允许共享屏幕添加水印 0:关闭（默认） 1：打开（添加水印）
    public int allowScreenSharedWatermark = 0;
    // 仅用户可进入(用户手机号码验证) 0:不验证(非必填),1:验证(必填)
    public int onlyUserAllowed = 0;
    // 自动录制类型 none:不录制（默认） cloud:云端录制 local:本地录制
    public String autoRecordType = NONE;


    /**
     * The field initializers above can use NONE even though it is declared later, because it is a
     * compile-time constant String that is inlined.
     */
    public static final String LOCAL = "local";
    public static final String CLOUD = "cloud";
    public static final String NONE = "none";

    public int getMuteEnableJoin() {
        return muteEnableJoin;
    }

    public void setMuteEnableJoin(int muteEnableJoin) {
        this.muteEnableJoin = muteEnableJoin;
    }

    public int getAllowUnmuteSelf() {
        return allowUnmuteSelf;
    }

    public void setAllowUnmuteSelf(int allowUnmuteSelf) {
        this.allowUnmuteSelf = allowUnmuteSelf;
    }

    public int getMuteAll() {
        return muteAll;
    }

    public void setMuteAll(int muteAll) {
        this.muteAll = muteAll;
    }

    public int getHostVideo() {
        return hostVideo;
    }

    public void setHostVideo(int hostVideo) {
        this.hostVideo = hostVideo;
    }

    public int getParticipantVideo() {
        return participantVideo;
    }

    public void setParticipantVideo(int participantVideo) {
        this.participantVideo = participantVideo;
    }

    public int getAllowInBeforeHost() {
        return allowInBeforeHost;
    }

    public void setAllowInBeforeHost(int allowInBeforeHost) {
        this.allowInBeforeHost = allowInBeforeHost;
    }

    public int getAllowScreenSharedWatermark() {
        return allowScreenSharedWatermark;
    }

    public void setAllowScreenSharedWatermark(int allowScreenSharedWatermark) {
        this.allowScreenSharedWatermark = allowScreenSharedWatermark;
    }

    public int getOnlyUserAllowed() {
        return onlyUserAllowed;
    }

    public void setOnlyUserAllowed(int onlyUserAllowed) {
        this.onlyUserAllowed = onlyUserAllowed;
    }

    public String getAutoRecordType() {
        return autoRecordType;
    }

    public void setAutoRecordType(String autoRecordType) {
        // Accepts any string, including null, with no check against LOCAL, CLOUD or NONE.
        this.autoRecordType = autoRecordType;
    }

    /**
     * The private constructor makes the Builder the only way to create an instance from outside
     * this class. The field initializers run first and are then overwritten, so a new object
     * always holds exactly the builder's values.
     */
    private IXConfSetting(IXConfSetting.Builder builder){
        //是否加入静音 0:关闭 1:打开
        this.muteEnableJoin = builder.muteEnableJoin;
        //入会后是否可取消静音 0:否(默认) 1:能
        this.allowUnmuteSelf = builder.allowUnmuteSelf;
        //所有人静音 0:所有人静音(默认) 1:所有人取消静音
        this.muteAll = builder.muteAll;
        //主持入会是否自动打开主持人摄像头 0:关闭(默认) 1:打开
        this.hostVideo = builder.hostVideo;
        //会议参与者是否开启参与者自己的摄像头 0:关闭(默认) 1:打开
        this.participantVideo = builder.participantVideo;
        //允许在主持人入会前加入，0: 不允许 1：允许（默认）
        this.allowInBeforeHost = builder.allowInBeforeHost;
        //是否允许共享屏幕添加水印 0:关闭（默认） 1：打开（添加水印）
        this.allowScreenSharedWatermark = builder.allowScreenSharedWatermark;
        //仅用户可进入(用户手机号码验证) 0:不验证(非必填),1:验证(必填)
        this.onlyUserAllowed = builder.onlyUserAllowed;
        //自动录制类型 none:不录制（默认） cloud:云端录制 local:本地录制
        this.autoRecordType = builder.autoRecordType;

    }

    /**
     * Keeps its own copy of each default, so a change to a default has to be made both here and on
     * the matching outer field.
     */
    public static class Builder {
        //是否加入静音 0:关闭 1:打开
        public int muteEnableJoin = 1;
        //入会后是否可取消静音 0:否(默认) 1:能
        public int allowUnmuteSelf = 0;
        //所有人静音 0:所有人静音(默认) 1:所有人取消静音
        public int muteAll = 0;
        //主持入会是否自动打开主持人摄像头 0:关闭(默认) 1:打开
        public int hostVideo = 0;
        //会议参与者是否开启参与者自己的摄像头 0:关闭(默认) 1:打开
        public int participantVideo = 0;
        //允许在主持人入会前加入，0: 不允许 1：允许（默认）
        public int allowInBeforeHost = 1;
        //是否允许共享屏幕添加水印 0:关闭（默认） 1：打开（添加水印）
        public int allowScreenSharedWatermark = 0;
        //是否仅用户可进入(用户手机号码验证) 0:不验证(非必填),1:验证(必填)
        public int onlyUserAllowed = 0;
        //自动录制类型 none:不录制（默认） cloud:云端录制 local:本地录制
        public String autoRecordType = NONE;


        /**
         *
         * @param muteEnableJoin 是否加入静音
         */
        public Builder muteEnableJoin(int muteEnableJoin){
            // Stores the value unchecked and returns this builder for chaining. For example, new
            // Builder().muteAll(1).hostVideo(1).build() leaves the other seven options at their
            // defaults.
            this.muteEnableJoin = muteEnableJoin;
            return Builder.this;
        }


        /**
         *
         * @param allowUnmuteSelf 是否可取消静音
         * @return
         */
        public Builder allowUnmuteSelf(int allowUnmuteSelf){
            this.allowUnmuteSelf = allowUnmuteSelf;
            return Builder.this;
        }

        /**
         *
         * @param muteAll 所有人静音
         * @return
         */
        public Builder muteAll(int muteAll){
            // As with the other flags, values other than 0 and 1 are stored unchanged.
            this.muteAll =  muteAll;
            return Builder.this;
        }

        /**
         *
         * @param hostVideo 主持入会是否自动打开主持人摄像头
         * @return
         */
        public Builder hostVideo(int hostVideo){
            this.hostVideo = hostVideo;
            return Builder.this;
        }

        /**
         *
         * @param participantVideo 会议参与者是否开启参与者自己的摄像头
         * @return
         */
        public Builder participantVideo(int participantVideo){
            this.participantVideo = participantVideo;
            return Builder.this;
        }

        /**
         *
         * @param allowInBeforeHost 允许在主持人入会前加入
         * @return
         */
        public Builder allowInBeforeHost(int allowInBeforeHost){
            this.allowInBeforeHost = allowInBeforeHost;
            return Builder.this;
        }

        /**
         *
         * @param allowScreenSharedWatermark 是否允许共享屏幕添加水印 0:关闭（默认） 1：打开（添加水印）
         * @return
         */
        public Builder allowScreenSharedWatermark(int allowScreenSharedWatermark){
            this.allowScreenSharedWatermark = allowScreenSharedWatermark;
            return Builder.this;
        }

        /**
         *
         * @param onlyUserAllowed 是否仅用户可进入(用户手机号码验证)
         * @return
         */
        public Builder onlyUserAllowed(int onlyUserAllowed){
            this.onlyUserAllowed = onlyUserAllowed;
            return Builder.this;
        }

        /**
         *
         * @param autoRecordType 自动录制类型
         * @return
         */
        public Builder autoRecordType(String autoRecordType){
            // A null here is passed through build() to the new object.
            this.autoRecordType = autoRecordType;
            return Builder.this;
        }

        public IXConfSetting build(){
            // The builder can be reused; each call yields a separate object from the current
            // values.
            return new IXConfSetting(this);
        }
    }


}
