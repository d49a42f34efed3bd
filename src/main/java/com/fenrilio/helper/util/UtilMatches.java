/*
 * Accepts exactly eleven digits: 1, then 3–9, then nine more. matches needs the whole string, and
 * null gives false.
 */
package com.fenrilio.helper.util;

public class UtilMatches {

    /** 大陆手机号：1 开头的 11 位数字 */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
