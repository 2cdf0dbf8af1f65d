/*
 * Generic JSON response envelope holding a status code, a message and a payload of type B, each
 * accepting several alternate key names during Gson parsing.
 */
package com.tortano.http.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBean<B> implements Serializable {
    @SerializedName(value = "flag", alternate = {"code", "e", "returnCode", "status"})
    private int code;
    @SerializedName(value = "message", alternate = {"msg", "m"})
    private String errorMsg;
    @SerializedName(value = "result", alternate = {"page", "list", "order", "data", "d", "obj"})
    private B whichData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        // A null message reads back as an empty string, so callers need no null check.
        return errorMsg == null ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg == null ? "" : errorMsg;
    }

    public B getData() {
        return whichData;
    }
}
