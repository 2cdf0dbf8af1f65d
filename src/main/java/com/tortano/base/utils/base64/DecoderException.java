/*
 * Checked exception that Base64.decode(Object) throws for arguments that are neither byte[] nor
 * String.
 */
package com.tortano.base.utils.base64;

/**
 * 解码失败（如传入的对象不是 byte[] 或 String）
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
