/*
 * Converts bytes to and from Base64 text. Encoding turns each group of three input bytes into four
 * alphabet characters. Decoding feeds six bits per character into an accumulator and emits a byte
 * whenever eight bits are available. The instance methods only adapt the static helpers to
 * BinaryEncoder and BinaryDecoder, and a null input gives a null output throughout.
 */
package com.tortano.base.utils.base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码（RFC 4648 标准字母表）。
 * 编码输出带 '=' 补齐、不换行；解码宽松：跳过空白等非字母表字符，也接受 URL 安全字母表的 '-' 与 '_'，遇到 '=' 结束。
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 字符到 6 位值的映射，-1 表示不属于字母表
     */
    private static final int[] VALUES = new int[128];

    static {
        // Every entry starts as -1 so the decoder skips any character not set below; the URL-safe
        // characters share the values of '+' and '/'.
        java.util.Arrays.fill(VALUES, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
        VALUES['-'] = 62;
        VALUES['_'] = 63;
    }

    public static byte[] encodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        // The output length rounds the input up to whole groups of three: 1 byte gives 4
        // characters, 4 bytes give 8, and an empty array gives an empty result.
        byte[] out = new byte[(data.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            // Up to three bytes are packed into a 24-bit integer, with missing bytes left as zero,
            // and the integer is sliced into four 6-bit indices. The single byte 0x4D gives
            // indices 19 and 16, written as TQ, followed by two '=' for the missing bytes.
            int b = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) b |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) b |= data[i + 2] & 0xff;
            out[o++] = (byte) ALPHABET[(b >> 18) & 0x3f];
            out[o++] = (byte) ALPHABET[(b >> 12) & 0x3f];
            out[o++] = i + 1 < data.length ? (byte) ALPHABET[(b >> 6) & 0x3f] : (byte) '=';
            out[o++] = i + 2 < data.length ? (byte) ALPHABET[b & 0x3f] : (byte) '=';
        }
        return out;
    }

    public static String encodeBase64String(byte[] data) {
        byte[] encoded = encodeBase64(data);
        return encoded == null ? null : new String(encoded, StandardCharsets.US_ASCII);
    }

    public static byte[] decodeBase64(String data) {
        return data == null ? null : decodeBase64(data.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] decodeBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (byte c : data) {
            if (c == '=') {
                break;
            }
            // Bytes above 127 are negative in Java and would index out of range, so they are
            // skipped like any other non-alphabet character.
            int value = c >= 0 ? VALUES[c] : -1;
            if (value < 0) {
                continue;
            }
            // For TQ== the two characters give 12 bits, one byte 0x4D is written, and the 4
            // leftover bits are dropped when '=' ends the loop. Older bits shift out of the int,
            // which is harmless because only the low bits are ever read.
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }

    @Override
    public byte[] encode(byte[] source) {
        return encodeBase64(source);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        if (!(source instanceof byte[])) {
            throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
        }
        return encode((byte[]) source);
    }

    @Override
    public byte[] decode(byte[] source) {
        return decodeBase64(source);
    }

    @Override
    public Object decode(Object source) throws DecoderException {
        if (source instanceof byte[]) {
            return decode((byte[]) source);
        } else if (source instanceof String) {
            return decodeBase64((String) source);
        }
        throw new DecoderException("Parameter supplied to Base64 decode is not a byte[] or a String");
    }
}
