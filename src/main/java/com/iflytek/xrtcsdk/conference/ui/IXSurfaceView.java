/*
 * A SurfaceView that caches its own SurfaceHolder so getSurface can hand out the drawing Surface.
 * It keeps the cached holder current from the holder callbacks and clears it when the surface is
 * destroyed.
 */
package com.iflytek.xrtcsdk.conference.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.iflytek.xrtcsdk.basic.log.IXLog;

/**
 * 它提供了一个专门用于绘制的内置SurfaceHolder，提供了对SurfaceHolder用户回调的访问以及锁住底层表面的功能
 */
public class IXSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public final static String TAG = "IXSurfaceView";

    public String type;

    /**
     * Set and registered only by the 3-argument constructor. With the other constructors it stays
     * null and getSurface returns null.
     */
    public SurfaceHolder holder;

    public IXSurfaceView(Context context, String type, String remoteLocal) {
        this(context, null);
        this.type = type;
        holder = this.getHolder();
        // Registering here lets surfaceDestroyed clear the holder later. getSurface then returns
        // null until the surface is created again.
        holder.addCallback(this);
    }

    public IXSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IXSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IXSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * 获取
     */
    public Surface getSurface() {
        // Returns null both before the 3-argument constructor's registration takes hold and after
        // surfaceDestroyed.
        IXLog.d(TAG, "getSurface mType: " + type);

        Surface surface = null;
        if (holder != null) {
            surface = holder.getSurface();

            IXLog.d(TAG, "getSurface: " + surface);
        } else {
            IXLog.e(TAG, "getSurface: mSurfaceHolder is null");
        }

        return surface;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        IXLog.d(TAG, "surfaceCreated type:%s", type);
        this.holder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IXLog.d(TAG, "surfaceChanged type:%s, width:%d, height:%d ", type, width, height);
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IXLog.d(TAG, "surfaceDestroyed mType: " + type);
        this.holder = null;
    }
}
