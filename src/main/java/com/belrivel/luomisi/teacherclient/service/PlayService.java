/*
 * Plays a list of accompaniment tracks with one MediaPlayer and reports to one listener. play
 * resets the player and prepares the chosen track asynchronously. onPrepared then starts it and
 * begins a progress loop on the main thread, which pause, stop and completion cancel. mPlayState,
 * mPlayingPosition and mPlayingMusic are the state every control method reads, so playPause and
 * seekTo act only after play has run. Notification buttons arrive as a broadcast and call the same
 * methods that bound clients reach through PlayBinder.
 */
package com.belrivel.luomisi.teacherclient.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.base.Notifier;
import com.belrivel.luomisi.teacherclient.bean.TeacherMusicInfo;
import com.belrivel.luomisi.teacherclient.listener.OnPlayerEventListener;
import com.belrivel.luomisi.teacherclient.utils.PlayRecordUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 伴奏播放服务：播放列表、播放/暂停/上一首/下一首/拖动，通知栏，进度回调
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * PREPARING lasts from play until onPrepared; PLAYING and PAUSE follow. The state returns to
     * IDLE after stop, after completion, or when setDataSource fails.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Milliseconds between progress callbacks.
     */
    private static final long PUBLISH_INTERVAL = 100;

    private final MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Uses the main looper, so progress reports and the purchase check run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<TeacherMusicInfo.MusiclistEntity> mMusicList = new ArrayList<>();
    private TeacherMusicInfo.MusiclistEntity mPlayingMusic;
    /**
     * -1 means no track in the current list; only play and updateMusicList change it.
     */
    private int mPlayingPosition = -1;
    private int mPlayState = STATE_IDLE;
    private OnPlayerEventListener mListener;

    /** 播放中每 100ms 发一次进度 */
    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends as soon as the state leaves PLAYING, so a leftover posted run does
            // nothing.
            if (isPlaying()) {
                // With a listener, it only reports the position. With none, it pauses the track
                // unless both getBuy and getTypes equal "1", then exits without rescheduling.
                if (mListener != null) {
                    mListener.onPublish(mPlayer.getCurrentPosition());
                } else if (!"1".equals(mPlayingMusic.getBuy()) || !"1".equals(mPlayingMusic.getTypes())) {
                    playPause(); // 没有界面（如通知栏的下一首）时，未购买的也立即暂停
                    return;
                }
                // Reschedules itself only while still playing.
                mHandler.postDelayed(this, PUBLISH_INTERVAL);
            }
        }
    };

    /** 通知栏按钮（Notifier 发出的 STATUS_BAR_ACTIONS 广播） */
    private final BroadcastReceiver mStatusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra names the pressed button; an unknown value does nothing.
            String extra = intent.getStringExtra("extra");
            if ("play_pause".equals(extra)) {
                playPause();
            } else if ("next".equals(extra)) {
                next();
            } else if ("del".equals(extra)) {
                stop();
            }
        }
    };

    /**
     * Returned from onBind so a client in the same process can call the service's methods
     * directly.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notifier is set up here, before any play call can show a notification.
        Notifier.init(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mStatusBarReceiver, new IntentFilter("STATUS_BAR_ACTIONS"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and every one returns this service.
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands do nothing, and the system is told not to recreate the service after it
        // is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pending progress runs are removed before release so none reads a released player.
        mHandler.removeCallbacks(mPublishRunnable);
        unregisterReceiver(mStatusBarReceiver);
        mPlayer.release();
        Notifier.cancelAll();
        // The application-wide reference is cleared only if it still points at this instance.
        if (MyApplication.getPlayService() == this) {
            MyApplication.setPlayService(null);
        }
        super.onDestroy();
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /** 换播放列表；正在播的曲目按 id 找到新位置（找不到为 -1） */
    public void updateMusicList(List<TeacherMusicInfo.MusiclistEntity> musicList) {
        // The caller's list is kept by reference, so later changes the caller makes to it show
        // here.
        mMusicList = musicList;
        mPlayingPosition = -1;
        // The search runs only once a track has been played. For example, if the playing track's
        // id is third in the new list, mPlayingPosition becomes 2. If it is absent, the position
        // stays -1 and playPause will not restart it.
        for (int i = 0; mPlayingMusic != null && i < musicList.size(); i++) {
            if (mPlayingMusic.getId().equals(musicList.get(i).getId())) {
                mPlayingPosition = i;
                break;
            }
        }
        if (mListener != null) {
            mListener.onMusicListUpdate();
        }
    }

    public List<TeacherMusicInfo.MusiclistEntity> getmMusicList() {
        return mMusicList;
    }

    /** 播放列表第 position 首（越界时循环到另一端） */
    public void play(int position) {
        // An empty list leaves all state unchanged.
        if (mMusicList.isEmpty()) {
            return;
        }
        // Out-of-range positions wrap: with 5 tracks, any negative position becomes 4 and 5
        // becomes 0, which is how prev and next loop.
        if (position < 0) {
            position = mMusicList.size() - 1;
        } else if (position >= mMusicList.size()) {
            position = 0;
        }
        mPlayingPosition = position;
        mPlayingMusic = mMusicList.get(position);
        // A type "2" play record is saved before preparing, so it is written even if the source
        // then fails.
        PlayRecordUtils.saveRecord(this, mPlayingMusic.getId(), mPlayingMusic.getName(), "2", "0");
        // The old progress loop is cancelled before reset so it does not read the player while it
        // changes.
        mHandler.removeCallbacks(mPublishRunnable);
        try {
            // reset returns the player to its idle state so a new data source can be set.
            mPlayer.reset();
            mPlayer.setDataSource(mPlayingMusic.getFile());
            // Preparation is asynchronous: onPrepared starts playback later, and the state is
            // PREPARING until then.
            mPlayer.prepareAsync();
            mPlayState = STATE_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            mPlayState = STATE_IDLE;
        }
        if (mListener != null) {
            mListener.onChange(mPlayingMusic);
        }
        Notifier.showPlay(mPlayingMusic);
    }

    /** 播放中 → 暂停，暂停 → 继续，停止或播完 → 重播当前曲目；准备中不理会 */
    public void playPause() {
        if (isPlaying()) {
            mPlayer.pause();
            mPlayState = STATE_PAUSE;
            mHandler.removeCallbacks(mPublishRunnable);
            if (mListener != null) {
                mListener.onPlayerPause();
            }
            Notifier.showPause(mPlayingMusic);
        } else if (isPausing()) {
            mPlayer.start();
            mPlayState = STATE_PLAYING;
            // Resuming restarts the progress loop that pausing removed.
            mHandler.post(mPublishRunnable);
            if (mListener != null) {
                mListener.onPlayerResume();
            }
            Notifier.showPlay(mPlayingMusic);
        } else if (mPlayState == STATE_IDLE && mPlayingPosition >= 0) {
            // Replays from the start through play, which sets the source and prepares it again.
            play(mPlayingPosition);
        }
    }

    public void prev() {
        // At position 0 this wraps to the last track; with no current track (-1), it also goes to
        // the last.
        play(mPlayingPosition - 1);
    }

    public void next() {
        // At the last track this wraps to 0; with no current track (-1), it starts at 0.
        play(mPlayingPosition + 1);
    }

    public void seekTo(int msec) {
        // Seeking is skipped while idle or preparing, when no source is prepared.
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
        }
    }

    /** 停止播放并去掉通知（通知被划掉时） */
    private void stop() {
        // Only an active player is reset; the notification is removed either way.
        if (mPlayState != STATE_IDLE) {
            mHandler.removeCallbacks(mPublishRunnable);
            mPlayer.reset();
            mPlayState = STATE_IDLE;
            if (mListener != null) {
                // The listener hears a pause, as the interface has no stop callback.
                mListener.onPlayerPause();
            }
        }
        stopForeground(true);
        Notifier.cancelAll();
    }

    public TeacherMusicInfo.MusiclistEntity getPlayingMusic() {
        return mPlayingMusic;
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    /** 暂停中（已载入曲目，可拖动） */
    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    /** 当前曲目时长（毫秒），未载入时为 0 */
    public int getTotalLength() {
        // getDuration is called only when playing or paused, the states in which a source has been
        // prepared.
        return isPlaying() || isPausing() ? mPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends; there is no separate start call.
        mp.start();
        mPlayState = STATE_PLAYING;
        if (mListener != null) {
            mListener.onPrepared(mp);
        }
        // The loop starts after the listener has received the prepared player, so it can read the
        // duration first.
        mHandler.post(mPublishRunnable);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion sets IDLE, which lets playPause replay the same track. It does not advance to
        // the next one.
        mPlayState = STATE_IDLE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onCompletion(mp);
        }
        if (mPlayingMusic != null) {
            Notifier.showPause(mPlayingMusic);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            // percent is how much of the stream has buffered, passed on unchanged.
            mListener.onBufferingUpdate(percent);
        }
    }
}
