/*
 * Hashes text with MD5 after encoding it in the given charset, returning lowercase hex.
 */
package com.fenrilio.helper.util;

import java.security.MessageDigest;

public class UtilMD5 {

    /** 小写十六进制的 MD5 */
    public static String MD5Encode(String text, String charset) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff maps negative bytes into 0–255, so -1 becomes "ff". The 16 digest
            // bytes always give 32 characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
