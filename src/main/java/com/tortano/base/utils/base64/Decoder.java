/*
 * Generic decode contract on Object values, failing with DecoderException.
 */
package com.tortano.base.utils.base64;

public interface Decoder {

    Object decode(Object source) throws DecoderException;
}
