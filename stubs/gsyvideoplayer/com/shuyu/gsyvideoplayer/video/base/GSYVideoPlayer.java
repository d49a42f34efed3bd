// 替代品（stand-in）：代替 GSYVideoPlayer 的播放器视图 GSYVideoPlayer。界面用代码搭建（无 XML）：
// 封面区、顶部栏（返回、标题）、中间开始按钮（ENPlayView）、底部栏（进度条、全屏按钮）；
// 播放计时由 GSYVideoManager 负责，状态变化时回调 StandardVideoAllCallBack（objects = {标题, 播放器}）。
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.io.File;

import moe.codeest.enviews.ENPlayView;

/**
 * No render view is added, so no video frames appear; the library's player hosts a texture view
 * for the decoded output.
 */
public class GSYVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final String FULLSCREEN_TAG = "GSYVideoPlayerFullscreen";

    protected FrameLayout mThumbImageViewLayout;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected ENPlayView mStartButton;
    protected SeekBar mProgressBar;

    protected int mCurrentState;
    protected String mUrl;
    protected String mTitle = "";
    protected long mSeekOnStart;
    protected boolean mIsTouchWiget = true;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected StandardVideoAllCallBack mVideoAllCallBack;
    /** true：本身是 startWindowFullscreen 建出的全屏副本 */
    protected boolean mIfCurrentIsFullscreen;
    private GSYVideoPlayer mOriginPlayer;
    private GSYVideoPlayer mFullPlayer;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /** 全屏副本用此构造（startWindowFullscreen 通过反射以子类的这个构造建副本）。 */
    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 建界面。在构造中调用：子类覆盖时先调 super.init，再往 mTopContainer / mBottomContainer 里加控件；
     * 子类在这里赋值的字段不要再写初始值（否则会在构造结束时被覆盖）。
     */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(this);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(this);
        mTopContainer.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ENPlayView(context);
        mStartButton.setOnClickListener(this);
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, GSYVideoPlayer.this);
                    GSYVideoManager.instance().getMediaPlayer().seekTo(seekBar.getProgress());
                }
            }
        });
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(this);
        mBottomContainer.addView(mFullscreenButton);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * 记下地址与标题（objects[0]）；不是正在播放的那个播放器时回到初始状态。
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        // cacheWithPlay and cachePath are ignored here, while the library can cache the stream to
        // disk as it plays.
        mUrl = url;
        mTitle = objects != null && objects.length > 0 ? String.valueOf(objects[0]) : "";
        mTitleTextView.setText(mTitle);
        if (GSYVideoManager.instance().listener() != this) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    /** 从头准备播放：准备中 → （约 100ms 后）onPrepared → 播放中 → 到时长后 onAutoComplete。 */
    public void startPlayLogic() {
        GSYVideoManager.instance().prepare(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** 由 GSYVideoManager 调用：准备完成，从 setSeekOnStart 的位置开始播放。 */
    public void onPrepared() {
        GSYVideoManager.SimpleMediaPlayer mediaPlayer = GSYVideoManager.instance().getMediaPlayer();
        mediaPlayer.seekTo(mSeekOnStart);
        mSeekOnStart = 0;
        mediaPlayer.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    /** 由 GSYVideoManager 每秒调用。 */
    public void onProgress(long position) {
        setProgressAndTime((int) position, (int) GSYVideoManager.instance().getMediaPlayer().getDuration());
    }

    /** 由 GSYVideoManager 调用：播放到结尾。 */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /** 由 GSYVideoManager 调用：别的播放器开始播放或全部释放，本播放器回到初始状态。 */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** 进度更新钩子，子类可覆盖。 */
    protected void setProgressAndTime(int position, int duration) {
        // Max is the duration in milliseconds and progress is the position, so onStopTrackingTouch
        // seeks to the raw progress; the library keeps the bar at 0 to 100 and scales it by the
        // duration.
        mProgressBar.setMax(duration);
        mProgressBar.setProgress(position);
    }

    /** 状态变化钩子，子类可覆盖（先调 super）。 */
    protected void setStateAndUi(int state) {
        // Top and bottom bars stay visible in every state here; the library hides them after a
        // delay and shows them again on a tap.
        mCurrentState = state;
        boolean showing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        mThumbImageViewLayout.setVisibility(showing ? INVISIBLE : VISIBLE);
        if (state == CURRENT_STATE_PLAYING) {
            mStartButton.play();
        } else {
            mStartButton.pause();
        }
        if (state == CURRENT_STATE_NORMAL) {
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton || (v == mThumbImageViewLayout && mCurrentState == CURRENT_STATE_NORMAL)) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                backFromWindowFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton && mIfCurrentIsFullscreen) {
            backFromWindowFull(getContext());
        }
    }

    /** 开始按钮：无地址 → onClickStartError；播放中 → 暂停（onClickStop）；暂停 → 继续（onClickResume）；其余 → 开始（onClickStartIcon）。 */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        }
    }

    /** 暂停（全屏时作用于全屏副本）。 */
    public void onVideoPause() {
        GSYVideoPlayer player = mFullPlayer != null ? mFullPlayer : this;
        if (player.mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().getMediaPlayer().pause();
            player.setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        GSYVideoPlayer player = mFullPlayer != null ? mFullPlayer : this;
        if (player.mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().getMediaPlayer().start();
            player.setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * 在 Activity 内容区上盖一个同类的全屏副本（子类的 (Context, Boolean) 构造），接管播放，
     * 回调 onEnterFullscreen(url, 标题, 副本)，返回副本。已全屏时直接返回现有副本。
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = getActivity(context);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setTag(FULLSCREEN_TAG);
        full.mOriginPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mTitleTextView.setText(mTitle);
        full.mSeekOnStart = mSeekOnStart;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.setIsTouchWiget(mIsTouchWiget);
        full.setStateAndUi(mCurrentState);
        full.setProgressAndTime(mProgressBar.getProgress(), mProgressBar.getMax());
        mFullPlayer = full;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // actionBar is ignored here, whereas the library hides the support action bar when it is
        // true.
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /**
     * 关掉该 Activity 上的全屏副本，播放交回原播放器并回调 onQuitFullscreen；没有全屏时返回 false。
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = getActivity(context);
        View view = activity == null ? null : activity.findViewById(android.R.id.content).findViewWithTag(FULLSCREEN_TAG);
        if (!(view instanceof GSYVideoPlayer)) {
            return false;
        }
        GSYVideoPlayer full = (GSYVideoPlayer) view;
        GSYVideoPlayer origin = full.mOriginPlayer;
        ((ViewGroup) full.getParent()).removeView(full);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        origin.mFullPlayer = null;
        origin.mSeekOnStart = full.mSeekOnStart;
        if (GSYVideoManager.instance().listener() == full) {
            GSYVideoManager.instance().setListener(origin);
        }
        origin.setStateAndUi(full.mCurrentState);
        origin.setProgressAndTime(full.mProgressBar.getProgress(), full.mProgressBar.getMax());
        if (origin.mVideoAllCallBack != null) origin.mVideoAllCallBack.onQuitFullscreen(origin.mUrl, origin.mTitle, origin);
        return true;
    }

    /** 停止播放，播放器回到初始状态。 */
    public static void releaseAllVideos() {
        GSYVideoPlayer last = GSYVideoManager.instance().listener();
        GSYVideoManager.instance().releaseMediaPlayer();
        if (last != null) {
            last.onCompletion();
        }
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** 本身是全屏副本，或者它的全屏副本正在显示。 */
    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen || mFullPlayer != null;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** 播放中或暂停时的位置（毫秒），否则 0。 */
    public int getCurrentPositionWhenPlaying() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                ? (int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() : 0;
    }

    /** 下次 onPrepared 时从这里开始（毫秒），用后清零。 */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** false 时进度条不能拖动。 */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        mProgressBar.setEnabled(isTouchWiget);
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** 替代品没有锁屏按钮（应用以 setNeedLockFull(false) 关掉了它），只接受设置。 */
    public void setLockClickListener(LockClickListener lockClickListener) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    /** 替代品不检测网络、没有方向传感器、没有全屏动画：以下设置只被接受。 */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** 封面：放进封面区（未播放时可见，点它开始播放）。 */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** 开始按钮，是 ENPlayView。 */
    public View getStartButton() {
        return mStartButton;
    }
}
