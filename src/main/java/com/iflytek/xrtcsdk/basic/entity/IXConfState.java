package com.iflytek.xrtcsdk.basic.entity;

/**
 * 会议状态
 *
 */
public class IXConfState {
    //会议状态：未开始
    public static final int STATE_NOSTART = 0;
    //会议状态：进行中
    public static final int STATE_HOLDING = 10;
    //会议状态：已结束
    public static final int STATE_FINISH = 20;
    //会议状态：已取消
    public static final int STATE_CANCEL = 30;
}
