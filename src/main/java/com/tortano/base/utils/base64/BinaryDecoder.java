/*
 * Narrows Decoder to byte arrays; failures surface as DecoderException.
 */
package com.tortano.base.utils.base64;

public interface BinaryDecoder extends Decoder {

    byte[] decode(byte[] source) throws DecoderException;
}
