/*
 * Hashes strings and files with MD5 and renders digests as lowercase hex. md5(String) and
 * md5(File) both finish in toHexString, while md52 builds its own hex string and returns an empty
 * string on empty input or a missing algorithm.
 */
package com.tortano.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private MD5() {
    }

    public static String md5(String text) {
        byte[] md5hash;
        try {
            // Missing MD5 or UTF-8 support becomes an unchecked exception, so callers get either a
            // 32-character hex string or a RuntimeException.
            md5hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return toHexString(md5hash);
    }

    public static String md5(File file) throws IOException {
        MessageDigest messageDigest;
        FileInputStream fis = null;
        FileChannel channel = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            // Maps the whole file read-only from offset 0 to its current length, so one update
            // covers the entire file.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            messageDigest.update(buffer);
            byte[] result = messageDigest.digest();
            return toHexString(result);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs in finally, so the stream and its channel are released on success, IOException
            // or algorithm failure.
            IOUtil.closeQuietly(fis);
            IOUtil.closeQuietly(channel);
        }
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first: byte 0xA5 (-91) gives (-91 >> 4) & 0x0f = 10 -> 'a', then -91 &
            // 0x0f = 5 -> '5', so "a5"; the mask undoes sign extension.
            sb.append(hexDigits[(b >> 4) & 0x0f]);
            sb.append(hexDigits[(b & 0x0f)]);
        }
        return sb.toString();
    }

    private final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};


    /**
     * MD5，以平台默认编码取字节；空输入返回空串
     */
    public static String md52(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            String hash = "";
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF keeps negative bytes positive; a single-digit result such as
                // "7" is padded to "07", so every byte gives two characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                if (h.length() == 1)
                    h = "0" + h;
                hash += h;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


}
