/*
 * Uploads a named local file by stream-bodied POST to one of two server paths, reporting the
 * result through an IXFileListener that wraps the caller's IXFileCallBack. Both upload methods
 * check the path, build the same JSON parameters and log them, and differ only in the URL constant
 * they post to.
 */
package com.iflytek.xrtcsdk.basic.util.file;

import app.sdk.UrlConstants;
import app.network.http.BaseHttpSender;
import app.network.http.HttpRequest;

import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.log.IXLog;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class IXFileApi extends BaseHttpSender
{
    public static final String TAG = "IXFileApi";
    public static IXFileApi mInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * same object.
     */
    public static synchronized IXFileApi getInstance()
    {
        if (mInstance == null)
            mInstance = new IXFileApi();
        return mInstance;
    }

    /**
     * 上传文件
     *
     * @param fileName 服务上保存的文件名
     * @param filePath 文件路径
     * @param callBack 回调
     */
    @SneakyThrows
    public void uploadFile(String fileName,String filePath,IXFileCallBack callBack) {
        // A null or empty path is rejected before any request or listener exists, so the callback
        // is never invoked in that case.
        if (TextUtils.isEmpty(filePath)) {
            IXLog.d(TAG,"uploadFile: File cannot be null");
            throw new IllegalArgumentException("File cannot be null");
        }

        // @SneakyThrows lets a JSONException from put escape unchecked even though no throws
        // clause is declared.
        JSONObject params = new JSONObject();
        try {
            params.put("fileName", fileName);
            params.put("filePath", filePath);
        } catch (JSONException e) {
            throw e;
        }
        IXLog.d(TAG,"uploadFile: "+params.toString());
        sendPostRequest(UrlConstants.LOG_COLLECT_FILE_PATH, params,HttpRequest.BodyType.STREAM,new IXFileListener(callBack));
    }

    @SneakyThrows
    public void uploadOptLogFile(String fileName,String filePath,IXFileCallBack callBack) {
        if (TextUtils.isEmpty(filePath)) {
            IXLog.e(TAG,"uploadFile: File cannot be null");
            throw new IllegalArgumentException("File cannot be null");
        }

        JSONObject params = new JSONObject();
        try {
            params.put("fileName", fileName);
            params.put("filePath", filePath);
        } catch (JSONException e) {
            throw e;
        }
        IXLog.d(TAG,"uploadFile: "+params.toString());
        sendPostRequest(UrlConstants.LOG_COLLECT_EVENT_PATH, params,HttpRequest.BodyType.STREAM,new IXFileListener(callBack));
    }

}
