/*
 * Wraps a SurfaceView in a FrameLayout so it can show a local or remote user's video, and ties the
 * surface's lifecycle to IXRTCCloud. The 3- and 4-argument constructors call initView, which
 * builds the SurfaceView and registers this object as its holder callback. Surface events then act
 * only after setStart(true): surfaceChanged passes this view to the shared IXRTCCloud as the local
 * view or as a remote user's view, and surfaceDestroyed passes null to detach it. For local views,
 * surfaceCreated also starts the IVCamera set by setIVCamera, so the camera must be set before the
 * surface appears.
 */
package com.iflytek.xrtcsdk.conference.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.conference.IXRTCCloud;
import com.iflytek.xrtcsdk.conference.IXSurfaceViewCallBack;
import com.iflytek.xrtcsdk.conference.entity.IVCamera;

/**
 * 该类封装了SurfaceView
 * <p>
 * 您可以将该控件作为视频渲染控件，用于显示本地或者远程用户的视频画面。
 */
public class IXCloudVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final String TAG = "IXCloudVideoView";
    /**
     * Key for updateRemoteView. Only used for remote views, where neither isLocal nor isNetView is
     * set.
     */
    public String mUserId;
    public Context mContext;
    /**
     * 用户定制点
     *
     * 需要在创建view的时候定制或者调用setNetView,如果要修改状态 setStreamType
     */
    public int mStreamType = 1;//流类型 1.大流2.小流
    /**
     * Chooses updateLocalView over updateRemoteView in the surface callbacks. It also decides
     * whether initView creates surfaceTexture and whether surfaceCreated starts the camera.
     */
    public boolean isLocal;//是不是本地view
    /**
     * When true, surface events go to updateLocalView even when isLocal is false.
     */
    public boolean isNetView = false;//流默认走的是sdk渲染

    /**
     * 非定制点
     */
    public SurfaceTexture surfaceTexture = null;
    /**
     * Gate for every IXRTCCloud update and for the camera start. Until setStart(true), surface
     * events only log.
     */
    public boolean isStart;
    /**
     * Set only by the 4-argument constructor. When true, remote updates always use stream type 2,
     * and setStreamType refuses changes.
     */
    public  boolean isSub = false;
    public SurfaceView mSurfaceView;
    /**
     * Optional listener, told in surfaceCreated before any camera or IXRTCCloud work.
     */
    public IXSurfaceViewCallBack mCallBack;
    /**
     * Camera采集
     */
    public IVCamera mIVCamera;

    public IXCloudVideoView(Context context) {
        this(context, null);
    }


    /**
     * Does not call initView. The given SurfaceView is never added to this layout, and this object
     * is not registered on its holder until addSurfaceCallback is called.
     */
    public IXCloudVideoView(SurfaceView surfaceView) {
        this(surfaceView.getContext(), null);
        mContext = surfaceView.getContext();
        mSurfaceView = surfaceView;
    }

    public IXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        IXLog.i(TAG, "IXCloudVideoView: ");
    }

    public IXCloudVideoView(Context context, String userId, boolean isLocalView) {
        this(context, null);
        IXLog.i(TAG, "IXCloudVideoView userId: " + userId + " isLocalView:" + isLocalView);
        this.mContext = context;
        this.mUserId = userId;
        this.isLocal = isLocalView;
        initView();
    }


    /**
     * The stream type also sets isSub. For example, streamType 2 makes isSub true and locks the
     * type, while 1 leaves it changeable.
     */
    public IXCloudVideoView(Context context, String userId, int streamType, boolean isLocalView) {
        super(context, null);
        IXLog.i(TAG, "IXCloudVideoView userId: " + userId + " isLocalView:" + isLocalView);
        this.mContext = context;
        this.mUserId = userId;
        this.mStreamType = streamType;
        this.isLocal = isLocalView;
        this.isSub = mStreamType == 2 ?true:false;
        initView();
    }

    /**
     * 创建view
     */
    public void initView() {
        // Runs only from the userId constructors, which set mContext first. The SurfaceView needs
        // that context.
        mSurfaceView = new SurfaceView(mContext);
        if (mSurfaceView.getHolder() != null) {
            IXLog.i(TAG, "initView addCallback: " + this);
            mSurfaceView.getHolder().addCallback(this);
        }

        addView(mSurfaceView);
        // Only local views get a SurfaceTexture. For remote views getCameraSurfaceTexture returns
        // null.
        if(isLocal){
        IXLog.i(TAG, "initView: add CameraSurfaceView ");
        surfaceTexture = new SurfaceTexture(10);
        }
    }

    /**
     * 判断是否加入
     */
    public boolean isStart() {
        return isStart;
    }


    /**
     * 设置 流的状态
     */
    public void setStart(boolean start) {
        // Must be set before the surface changes for this view to reach IXRTCCloud. Setting it
        // later has no effect until the next surfaceChanged.
        isStart = start;
    }

    /**
     * SurfaceCallBack
     */
    public void setSurfaceViewCallBack(IXSurfaceViewCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * set 渲染方式 预留
     */
    public void setNetView(boolean netView) {
        isNetView = netView;
    }

    public void setIVCamera(IVCamera cameraIn){
        this.mIVCamera = cameraIn;
    }
    /**
     * Stops this view from reacting to the holder's lifecycle events. addSurfaceCallback restores
     * that. Both do nothing if there is no SurfaceView yet.
     */
    public void removeSurfaceCallBack() {
        IXLog.i(TAG, "removeSurfaceCallBack: " + this);
        if (mSurfaceView == null || mSurfaceView.getHolder() == null) {
            return;
        }
        mSurfaceView.getHolder().removeCallback(this);
    }

    public void addSurfaceCallback() {
        IXLog.i(TAG, "addSurfaceCallback: " + this);
        if (mSurfaceView == null || mSurfaceView.getHolder() == null) {
            return;
        }
        mSurfaceView.getHolder().addCallback(this);
    }

    /**
     * 刷新流的状态
     */
    public void setStreamType(int streamType) {
        // Only updates the field. The new type reaches IXRTCCloud on the next surfaceChanged or
        // surfaceDestroyed, not at once.
        if (isSub) {
            //小流不可以改变他的类型
            IXLog.e(TAG, "setStreamType current type is sub cannot change: ");
            return;
        }
        IXLog.i(TAG, "setStreamType: " + streamType);
        this.mStreamType = streamType;
    }

    /**
     * 设置用户id
     */
    public void setUserId(String userId) {
        IXLog.i(TAG, "setUserId: " + userId);
        this.mUserId = userId;
    }

    /**
     * 返回OpenGl microCameraSurfaceTexture缓冲
     */
    public SurfaceTexture getCameraSurfaceTexture() {
        IXLog.i(TAG, "getCameraSurfaceTexture");
        return surfaceTexture;
    }

    public int getStreamType() {
        return mStreamType;
    }

    /**
     * Expects mSurfaceView to have been set by initView or the SurfaceView constructor. It returns
     * null when the holder is null.
     */
    public Surface getSurface() {
        Surface surface = null;
        if (mSurfaceView.getHolder() != null) {
            surface = mSurfaceView.getHolder().getSurface();
            IXLog.i(TAG, "getSurface userId: " + mUserId + " surface:" + surface);
        }
        else {
            IXLog.e(TAG, "getSurface: mSurfaceHolder is null userId:" + mUserId);
        }

        return surface;
    }

    public SurfaceView getSurfaceView() {
        IXLog.i(TAG, "getSurfaceView userId:" + mUserId);
        return mSurfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The listener is told first, even when the view is not started.
        if (mCallBack != null) {
            mCallBack.onSurfaceCreated();
        }
        IXLog.i(TAG, "surfaceCreated isLocal: " + isLocal + " isStart:" + isStart + " userId:" + mUserId + " View:" + this);
        // The camera starts only when the view is both local and started. If mIVCamera was never
        // set, it only logs.
        if (isLocal && isStart) {
            if (mIVCamera != null) mIVCamera.Start();
            else IXLog.e(TAG, "surfaceCreated: mIVCamera is null");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IXLog.i(TAG, "surfaceChanged userId: " + mUserId + " width:" + width + " height:" + height + " View:" + this);
        // Called with each new size. Each call re-registers this view, so IXRTCCloud learns of
        // size changes as well as first creation.
        if (isStart) {
            if (isLocal || isNetView) {
                IXRTCCloud.sharedInstance(mContext.getApplicationContext()).updateLocalView(this);
            } else {
                // Sub-stream views always register with type 2, whatever mStreamType holds.
                if(isSub){
                    IXRTCCloud.sharedInstance(mContext.getApplicationContext()).updateRemoteView(mUserId, 2, this);
                }else {
                    IXRTCCloud.sharedInstance(mContext.getApplicationContext()).updateRemoteView(mUserId, mStreamType, this);
                }
            }
        } else {
            IXLog.e(TAG, "surfaceChanged: is not start ");
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IXLog.i(TAG, "surfaceDestroyed: userId:" + mUserId + " View:" + this);
        // Mirrors surfaceChanged but passes null, so IXRTCCloud stops using the released surface.
        // A view that is not started does nothing here.
        if (isStart) {
            if (isLocal || isNetView) {
                IXRTCCloud.sharedInstance(mContext.getApplicationContext()).updateLocalView(null);
            } else {
                if(isSub){
                    IXRTCCloud.sharedInstance(mContext.getApplicationContext()).updateRemoteView(mUserId, 2, null);
                }else {
                    IXRTCCloud.sharedInstance(mContext.getApplicationContext()).updateRemoteView(mUserId, mStreamType, null);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        IXLog.i(TAG, "onVisibilityChanged visibility: " + (visibility == View.VISIBLE));
        super.onVisibilityChanged(changedView, visibility);
        // Passes the frame's visibility to the inner SurfaceView. Hiding a SurfaceView releases
        // its surface, so hiding and showing this view drives surfaceDestroyed and then
        // surfaceCreated and surfaceChanged.
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(visibility);
        }
    }
}
