/*
 * Narrows Encoder to byte arrays; failures surface as EncoderException.
 */
package com.tortano.base.utils.base64;

public interface BinaryEncoder extends Encoder {

    byte[] encode(byte[] source) throws EncoderException;
}
