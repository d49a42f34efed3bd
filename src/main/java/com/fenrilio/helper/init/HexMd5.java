/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16 digest bytes as 32 characters, two
 * per byte with the high nibble first, taken from the class's own digit table. md5Repeated feeds
 * each result back in as the next input.
 */
package com.fenrilio.helper.init;

import java.security.MessageDigest;

/**
 * MD5 摘要的十六进制形式, 使用非标准的字符表 (c 和 f 位置分别为 z 和 x).
 */
@SuppressWarnings({ "StringBufferMayBeStringBuilder", "FinalStaticMethod" })
class HexMd5 {
    private final static String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "z", "d", "e", "x" };

    private HexMd5() {
    }

    public final static String md5(String s) {
        String result = null;
        String str = null;
        byte[] btInput;
        try {
            // Null input throws here and makes md5 return null.
            str = new String(s);
        } catch (Exception e) {
            return result;
        }
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            btInput = str.getBytes("UTF-8");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            result = toHex(md);
        } catch (Exception e) {
            // If hashing fails, the unhashed text is returned.
            result = str;
        }
        return result;
    }

    // A howMany of 0 or less returns plainText unchanged; null stays null on every round.
    public final static String md5Repeated(String plainText, int howMany) {
        String result = plainText;
        for (int i = 0; i < howMany; i++) {
            result = md5(result);
        }
        return result;
    }

    private static String toHex(byte[] ba) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ba.length; i++) {
            sb.append(byteToHex(ba[i]));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            // Maps a signed byte into 0..255, so -1 becomes 255, which is split into nibbles 15
            // and 15.
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
