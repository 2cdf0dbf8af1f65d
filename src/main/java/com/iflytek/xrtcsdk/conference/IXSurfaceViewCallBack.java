/*
 * Declares one callback with no arguments, invoked once a surface has been created.
 */
package com.iflytek.xrtcsdk.conference;

/**
 * SurfaceView回调接口
 */
public interface IXSurfaceViewCallBack {

    void onSurfaceCreated();
}
