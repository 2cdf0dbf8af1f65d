/*
 * Generic encode contract on Object values, failing with EncoderException.
 */
package com.tortano.base.utils.base64;

public interface Encoder {

    Object encode(Object source) throws EncoderException;
}
