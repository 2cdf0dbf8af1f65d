/*
 * Adapts HTTP callback events to an IXFileCallBack, logging each event and forwarding success data
 * or error code and message.
 */
package com.iflytek.xrtcsdk.basic.util.file;

import app.network.http.HttpCallback;

import com.iflytek.xrtcsdk.basic.log.IXLog;

public class IXFileListener implements HttpCallback
{
    public static final String TAG = "IXFileListener";

    /**
     * May be null; both handlers then only log and forward nothing.
     */
    public IXFileCallBack mFileCallBack = null;

    public IXFileListener(IXFileCallBack callBack)
    {
        mFileCallBack = callBack;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        IXLog.e(TAG,"onError errorCode: "+errorCode+ " errorMsg:"+errorMsg);
        if(mFileCallBack!=null)
            mFileCallBack.onFail(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String data, String tip) {
        IXLog.d(TAG,"onSuccess: "+data);
        if(mFileCallBack!=null)
            mFileCallBack.onSuccess(data);
    }
}
