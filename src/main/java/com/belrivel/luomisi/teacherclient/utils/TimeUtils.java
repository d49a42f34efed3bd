/*
 * Formats a millisecond value as text with a SimpleDateFormat pattern, creating a new formatter
 * for each call.
 */
package com.belrivel.luomisi.teacherclient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 按 pattern 格式化毫秒时间，如 "mm:ss"
     */
    public static String formatTime(String pattern, long milli) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milli));
    }
}
