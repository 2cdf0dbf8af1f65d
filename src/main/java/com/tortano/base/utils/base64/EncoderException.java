/*
 * Checked exception that Base64.encode(Object) throws when the argument is not a byte[].
 */
package com.tortano.base.utils.base64;

/**
 * 编码失败（如传入的对象不是 byte[]）
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }
}
