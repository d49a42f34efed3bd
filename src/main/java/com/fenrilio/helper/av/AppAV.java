/*
 * Describes a media source by frame size, orientation, capture module and output target.
 */
package com.fenrilio.helper.av;

/**
 * 音视频来源：M 为采集设备，O 为输出目标
 */
public interface AppAV<M, O> {
    int width();

    int height();

    int orientation();

    M module();

    O output();
}
