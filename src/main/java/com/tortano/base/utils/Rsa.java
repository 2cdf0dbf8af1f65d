/*
 * Wraps JCA RSA with PKCS#1 v1.5 padding, with keys passed as Base64 text in X.509 (public) or
 * PKCS#8 (private) encoding. The string-key encrypt/decrypt pair handles a single cipher block.
 * The PublicKey/PrivateKey pair splits data into blocks sized for the 1024-bit keys that
 * getKeyPair creates. getPublicKey and getPrivateKey turn Base64 strings into the key objects
 * those overloads need, and sign and verify pair MD5withRSA signatures carried as Base64.
 */
package com.tortano.base.utils;

import com.tortano.base.utils.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {

    /**
     * 加密算法RSA
     */
    private static final String RSA_KEY_TYPE = "RSA";

    /**
     * 特别注意此处填充方式
     */
    private static final String RSA_CRYPT_TYPE = "RSA/ECB/PKCS1Padding";

    /**
     * For a 1024-bit key one RSA block is 128 bytes; PKCS#1 padding takes 11 of them, leaving 117
     * bytes of plaintext per block. Other key sizes need other values.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * The whole input goes through one doFinal, so its UTF-8 bytes must fit a single block (117
     * bytes with a 1024-bit key) or the cipher throws.
     */
    public static String encrypt(String content, String key) throws Exception {
        byte[] bytes = Base64.decodeBase64(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_TYPE);
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(RSA_CRYPT_TYPE);
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        byte[] encryptedData = cipher.doFinal(content.getBytes("UTF-8"));
        String encodedData = Base64.encodeBase64String(encryptedData);
        return encodedData;
    }

    public static String decrypt(String content, String key) throws Exception {
        byte[] srcBytes = Base64.decodeBase64(content.getBytes("UTF-8"));//数据的解码
        byte[] keyBytes = Base64.decodeBase64(key);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_TYPE);
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(RSA_CRYPT_TYPE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedData = cipher.doFinal(srcBytes);
        // Plaintext bytes become a String using the platform default charset.
        String decodedData = new String(decryptedData);
        return decodedData;
    }

    /**
     * 随机生成密钥对
     */
    public static KeyPair getKeyPair() throws Exception {
        // 1024 bits matches the 117/128 block constants above.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA_KEY_TYPE);
        //密钥位数
        keyPairGen.initialize(1024);
        //密钥对
        return keyPairGen.generateKeyPair();
    }

    /**
     * 由私钥字符串得到私钥
     */
    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        //通过PKCS#8编码的Key指令获得私钥对象
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_TYPE);
        // Expects Base64 of the PKCS#8 DER encoding; the string's bytes are taken with the
        // platform default charset before decoding.
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey.getBytes()));
        PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
        return key;
    }

    /**
     * 由公钥字符串得到公钥
     **/
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_TYPE);
        //通过X509编码的Key指令获得公钥对象
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decodeBase64(publicKey.getBytes()));
        PublicKey key = keyFactory.generatePublic(x509KeySpec);
        return key;
    }

    /**
     * 加密
     */
    public static String encrypt(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_CRYPT_TYPE);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        //分段加密
        int inputLen = data.getBytes().length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Example: 300 plaintext bytes are encrypted in chunks of 117, 117 and 66 bytes. Each
        // chunk gives a 128-byte block with a 1024-bit key, so 384 bytes are Base64-encoded.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data.getBytes(), offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data.getBytes(), offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than incremented, so it always
            // lands on a multiple of 117.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        String encodedData = Base64.encodeBase64String(encryptedData);
        return encodedData;
    }

    /**
     * 解密
     */
    public static String decrypt(String data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_CRYPT_TYPE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        //分段解密
        byte[] buf = Base64.decodeBase64(data);
        int inputLen = buf.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        //对数据分段解密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Ciphertext must be whole 128-byte blocks, as the encrypt overload emits. For example,
        // 384 bytes decrypt as three blocks, and the plaintext pieces are joined before UTF-8
        // decoding.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(buf, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(buf, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return new String(decryptedData, "UTF-8");
    }

    /**
     * 签名
     */
    public static String sign(String content, PrivateKey privateKey) throws Exception {
        // The key is rebuilt from its encoded form through a PKCS#8 spec, so the key must export
        // PKCS#8 bytes.
        byte[] encodedKey = privateKey.getEncoded();
        PKCS8EncodedKeySpec p8ks = new PKCS8EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_TYPE);
        PrivateKey pKey = keyFactory.generatePrivate(p8ks);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initSign(pKey);
        // Content bytes use the platform default charset, so verify must see the same bytes to
        // succeed.
        signature.update(content.getBytes());
        byte[] signed = signature.sign();
        byte[] encodedData = Base64.encodeBase64(signed);
        return new String(encodedData);
    }

    /**
     * 验签
     */
    public static boolean verify(String content, PublicKey publicKey, String sign) throws Exception {
        byte[] encodedKey = publicKey.getEncoded();
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_KEY_TYPE);
        PublicKey pKey = keyFactory.generatePublic(x509KeySpec);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(pKey);
        signature.update(content.getBytes());
        // The signature string is Base64-decoded; a signature not made by the matching private key
        // over identical bytes yields false.
        byte[] signedData = Base64.decodeBase64(sign.getBytes());
        return signature.verify(signedData);
    }
}
