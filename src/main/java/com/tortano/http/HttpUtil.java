/*
 * Wraps Rsa calls with keys taken from AppConfig: the public key for outgoing request content and
 * the private key for incoming content. Any exception, including a failure to parse a key, is
 * logged through Timber and turned into an empty string, so callers cannot tell a failure apart
 * from an empty result.
 */
package com.tortano.http;

import com.tortano.base.utils.Rsa;
import com.tortano.other.AppConfig;

import timber.log.Timber;

/**
 * 请求参数的 RSA 加密与响应数据的 RSA 解密，密钥见 AppConfig
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /**
     * 用公钥分段加密，返回 Base64 密文；失败时返回空字符串
     */
    public static String requestEncrypt(String content) {
        try {
            return Rsa.encrypt(content, Rsa.getPublicKey(AppConfig.getRsaPublicKey()));
        } catch (Exception e) {
            Timber.e(e, "requestEncrypt");
            return "";
        }
    }

    /**
     * 用私钥分段解密 Base64 密文；失败时返回空字符串
     */
    public static String decryptByPrivateKey(String content) {
        try {
            return Rsa.decrypt(content, Rsa.getPrivateKey(AppConfig.getRsaPrivateKey()));
        } catch (Exception e) {
            Timber.e(e, "decryptByPrivateKey");
            return "";
        }
    }
}
