/*
 * Encrypts and decrypts byte arrays with one symmetric transformation string. The constructor
 * fixes the key and IV bytes once. Each encrypt or decrypt call then builds and initialises a
 * fresh Cipher, so calls share no cipher state.
 */
package com.fenrilio.helper.secret;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密（AES 或 DESede，由 transformation 的算法名决定）。
 * key 与 iv 取 UTF-8 字节，不足补 0、过长截断到算法所需长度（DESede 密钥 24 字节，AES 16 字节；iv 为分组长度）。
 * 没有 PKCS7Padding 的 JVM 上改用同义的 PKCS5Padding。
 */
public class SecretAESDESede {
    private final String transformation;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public SecretAESDESede(String key, String iv, String transformation) {
        Charset utf8 = Charset.forName("UTF-8");
        // The algorithm is the text before the first slash, so "DESede/CBC/PKCS7Padding" gives
        // "DESede" and a name with no slash is used whole.
        String algorithm = transformation.split("/")[0];
        boolean aes = "AES".equalsIgnoreCase(algorithm);
        this.transformation = transformation;
        // Arrays.copyOf pads with zero bytes or truncates, so a 5-byte UTF-8 key grows to 24 bytes
        // with 19 trailing zeros for any algorithm that is not AES.
        this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(utf8), aes ? 16 : 24), algorithm);
        // The IV is 16 bytes for AES and 8 for anything else, matching each cipher's block size.
        this.iv = new IvParameterSpec(Arrays.copyOf(iv.getBytes(utf8), aes ? 16 : 8));
    }

    public byte[] encrypt(byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // String.replace swaps every occurrence. If the name has no PKCS7Padding, this retry
            // fails the same way and the exception propagates.
            cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
        }
        cipher.init(mode, key, iv);
        return cipher;
    }
}
