/*
 * A serializable value object for a meeting's live-stream settings: subject, summary, password,
 * and two int flags. It is built with the nested Builder, whose chainable setters collect values
 * that the private constructor copies into a new instance. The fields stay public and have
 * setters, so a built config can still be changed.
 */
package com.iflytek.xrtcsdk.basic.entity;

import java.io.Serializable;

/**
 * 会议开播设置
 *
 */
public class IXConfLiveConfig implements Serializable {

    public static final String TAG = "IXMeetingLiveConfig";

    // 直播标题
    public String liveSubject;
    // 直播描述介绍
    public String liveSummary;
    // 直播口令
    public String livePassword;
    // 直播时是否有直播实时反馈讨论
    public int enableLiveIm;
    // 是否支持录制视频保存回放视频
    public int enableLiveReplay;

    /**
     * The int flags get no meaning here; if the builder never sets them they stay at Java's
     * default of 0.
     */
    public int getEnableLiveIm() {return enableLiveIm;}

    public void setEnableLiveIm(int enableLiveIm) {this.enableLiveIm = enableLiveIm;}

    public int getEnableLiveReplay() {return enableLiveReplay;}

    public void setEnableLiveReplay(int enableLiveReplay) {this.enableLiveReplay = enableLiveReplay;}

    public String getLivePassword() {return livePassword;}

    public void setLivePassword(String livePassword) {this.livePassword = livePassword;}

    public String getLiveSubject() {return liveSubject;}

    public void setLiveSubject(String liveSubject) {this.liveSubject = liveSubject;}

    public String getLiveSummary() {return liveSummary;}

    public void setLiveSummary(String liveSummary) {this.liveSummary = liveSummary;}

    /**
     * Copies each builder value once, so changing the builder after build() does not change an
     * object that already exists.
     */
    private IXConfLiveConfig(Builder builder){
        this.liveSubject = builder.liveSubject;
        this.liveSummary = builder.liveSummary;
        this.livePassword = builder.livePassword;
        this.enableLiveIm = builder.enableLiveIm;
        this.enableLiveReplay = builder.enableLiveReplay;
    }

    /**
     * Each setter returns the same builder so calls can chain, e.g. new
     * Builder().liveSubject("Demo").enableLiveReplay(1).build().
     */
    public static class Builder {

        public String liveSubject;
        public String liveSummary;
        public String livePassword;
        public int enableLiveIm;
        public int enableLiveReplay;

        public Builder(){

        }
        public Builder liveSubject(String liveSubject){
            this.liveSubject = liveSubject;
            return Builder.this;
        }
        public Builder liveSummary(String liveSummary){
            this.liveSummary = liveSummary;
            return Builder.this;
        }
        public Builder livePassword(String livePassword){
            this.livePassword = livePassword;
            return Builder.this;
        }
        public Builder enableLiveIm(int enableLiveIm){
            this.enableLiveIm = enableLiveIm;
            return Builder.this;
        }
        public Builder enableLiveReplay(int enableLiveReplay){
            this.enableLiveReplay = enableLiveReplay;
            return Builder.this;
        }

        public IXConfLiveConfig build(){
            // Each call makes a new, independent config from the builder's current values. Strings
            // that were never set stay null.
            return new IXConfLiveConfig(this);
        }
    }


}
