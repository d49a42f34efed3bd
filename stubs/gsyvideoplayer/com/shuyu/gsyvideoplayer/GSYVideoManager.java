// 替代品（stand-in）：代替 GSYVideoPlayer 的 GSYVideoManager。不解码视频：SimpleMediaPlayer 只按
// 主线程 Handler 与 SystemClock 计时（Robolectric 测试推进时钟即可播放），时长固定为 duration。
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    /** 每个视频的时长（毫秒）；同包的测试代码可修改。 */
    static long duration = 2 * 60 * 1000;
    /** startPlayLogic 之后多久进入已准备（毫秒）。 */
    static final long PREPARE_DELAY = 100;
    private static final long TICK = 1000;

    private static GSYVideoManager manager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleMediaPlayer mediaPlayer = new SimpleMediaPlayer();
    private GSYVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -22;
    private boolean needMute;

    /**
     * 播放计时：每秒把进度交给当前播放器，到时长后通知播放完成。
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long position = mediaPlayer.getCurrentPosition();
            if (listener != null) {
                listener.onProgress(position);
            }
            if (position >= duration) {
                mediaPlayer.pause();
                if (listener != null) {
                    listener.onAutoCompletion();
                }
            } else {
                handler.postDelayed(this, Math.min(TICK, duration - position));
            }
        }
    };

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPrepared();
            }
        }
    };

    public static synchronized GSYVideoManager instance() {
        if (manager == null) {
            manager = new GSYVideoManager();
        }
        return manager;
    }

    /** 暂停当前播放器（列表页 onPause 调用）。 */
    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    public SimpleMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** 当前接收播放事件的播放器（全屏时是全屏那一个），无则为 null。 */
    public GSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYVideoPlayer listener) {
        this.listener = listener;
    }

    /**
     * 由播放器调用：停掉上一个播放器，从头准备 player 的视频，PREPARE_DELAY 后回调 player.onPrepared()。
     */
    public void prepare(GSYVideoPlayer player) {
        GSYVideoPlayer last = listener;
        releaseMediaPlayer();
        if (last != null && last != player) {
            last.onCompletion();
        }
        listener = player;
        playTag = player.getPlayTag();
        playPosition = player.getPlayPosition();
        handler.postDelayed(prepared, PREPARE_DELAY);
    }

    /** 停止计时、清空位置；不通知播放器。 */
    public void releaseMediaPlayer() {
        handler.removeCallbacks(prepared);
        mediaPlayer.pause();
        mediaPlayer.position = 0;
        listener = null;
        playTag = "";
        playPosition = -22;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setNeedMute(boolean needMute) {
        // Only stored, since this stub makes no sound, while the library's manager mutes its
        // player's volume.
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /**
     * 替代的媒体播放器：位置 = 起播位置 + 起播后经过的时间（不超过 duration）。
     */
    public class SimpleMediaPlayer {
        private long position;
        private long startedAt;
        private boolean playing;

        public long getCurrentPosition() {
            return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
        }

        public long getDuration() {
            return duration;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void start() {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            handler.removeCallbacks(tick);
            handler.post(tick);
        }

        public void pause() {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }

        public void seekTo(long msec) {
            position = Math.max(0, Math.min(msec, duration));
            if (playing) {
                start();
            }
        }
    }
}
