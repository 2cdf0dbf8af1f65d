/*
 * Hashes a string with MD5 wrapped in a salt; each getter picks its salt and delegates to encrypt.
 */
package com.tortano.util;

import com.tortano.base.utils.MD5;
import com.tortano.other.AppConfig;

public class EncryptionUtil {

    /**
     * 获取加密的md5
     *
     * @param s 需要加密的数据
     */
    public static String getMd5String(String s) {
        return encrypt(AppConfig.getMd5Salt(), s);
    }

    /**
     * 获取测试的md5
     *
     * @param s 需要加密的数据
     */
    public static String getTestMd5String(String s) {
        return encrypt("TEST_SALT_PLACEHOLDER", s);
    }

    /**
     * 具体的加密算法
     *
     * @param salt:盐
     * @param s:需要加密的数据
     */
    public static String encrypt(String salt, String s) {
        // The lowercase MD5 of the salt goes on both sides of s, and the result is hashed again
        // and lowercased; with salt hash H, "x" becomes md5(H + "x" + H).
        return MD5.md5(MD5.md5(salt).toLowerCase() + s + MD5.md5(salt).toLowerCase()).toLowerCase();
    }
}
