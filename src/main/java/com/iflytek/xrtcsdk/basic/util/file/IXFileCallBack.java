/*
 * Reports an upload's outcome: response data, or error code and message.
 */
package com.iflytek.xrtcsdk.basic.util.file;

public interface IXFileCallBack {

    void onSuccess(String data);

    void onFail(int errno, String msg);
}
