/*
 * Callbacks a PlayService passes to its single registered listener when the track changes,
 * playback pauses or resumes, preparation ends, progress or buffering is reported, a track
 * completes, or the list changes.
 */
package com.belrivel.luomisi.teacherclient.listener;

import android.media.MediaPlayer;

import com.belrivel.luomisi.teacherclient.bean.TeacherMusicInfo;

/**
 * PlayService 的播放事件，都在主线程回调
 */
public interface OnPlayerEventListener {

    /** 换了一首（play、prev、next） */
    void onChange(TeacherMusicInfo.MusiclistEntity music);

    void onPlayerPause();

    void onPlayerResume();

    /** 准备完成、开始播放，可取时长 */
    void onPrepared(MediaPlayer mediaPlayer);

    /** 播放中约每 100ms 一次，progress 为毫秒 */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    /**
     * PlayService calls this after it has already returned to idle.
     */
    void onCompletion(MediaPlayer mediaPlayer);

    /** 定时停止的剩余时间（毫秒） */
    void onTimer(long remain);

    void onMusicListUpdate();
}
