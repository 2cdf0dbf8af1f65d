/*
 * Unchecked exception whose message carries the server's failure text, so it can be thrown without
 * being declared.
 */
package com.tortano.http.exception;

/**
 * 服务端返回了失败的结果，message 为要展示的错误信息
 */
public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}
