// 替代品（stand-in）：代替 GSYVideoPlayer 的 Debuger（写到 Logcat）
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfLog(String log) {
        Log.d("GSYVideoPlayer", log);
    }
}
