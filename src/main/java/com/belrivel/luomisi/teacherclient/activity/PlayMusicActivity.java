/*
 * Plays a course audio track, chosen by the "id" intent extra, through the shared PlayService and
 * mirrors that playback on screen with a rotating cover, a seek bar, time labels, the track
 * details and a list of the other tracks. On start it starts and binds the service if the
 * application holds none. It then loads the track list from the server, hands the list to the
 * service, and plays the track whose id matches the extra unless that track is already playing.
 * The service reports back through the OnPlayerEventListener callbacks, which drive the seek bar,
 * the play button and the cover rotation. Purchase and watch flags from the server gate playback:
 * on a track that is not both bought and watchable, playback is paused as soon as progress passes
 * zero. The "id" extra is the shared record of the current track, and list taps and service track
 * changes rewrite it and reload.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.ClasslistWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.adapter.CommentWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.ClasslistInfo;
import com.belrivel.luomisi.teacherclient.bean.CollectResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.CommentListInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherMusicInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherCollectJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherMusicaddJson;
import com.belrivel.luomisi.teacherclient.listener.OnPlayerEventListener;
import com.belrivel.luomisi.teacherclient.service.PlayService;
import com.belrivel.luomisi.teacherclient.sharesdk.onekeyshare.OnekeyShare;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.utils.TimeUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.glide.transformations.BlurTransformation;
import com.fenrilio.helper.http.AsyCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * desc_滚动播放音频
 */
public class PlayMusicActivity extends BaseActivity implements ClasslistWithFooterAdapter.OnClasslistItemClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, OnPlayerEventListener {
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_teach)
    TextView tvTeach;
    @BindView(R.id.tv_discuss)
    TextView tvDiscuss;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.iv_prev)
    ImageView ivPrev;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_indicate)
    View viewIndicate;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.tv_cur_time)
    TextView tvCurTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_playnum)
    TextView tvPlaynum;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.ic_top)
    CircleImageView icTop;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.bt_buy_course)
    Button btBuyCourse;
    @BindView(R.id.rl_remind)
    LinearLayout rlRemind;
    @BindView(R.id.ic_chat)
    ImageView icChat;

    /**
     * Turns the round cover once every 15 seconds while playing. Its start and end angles are
     * fixed when it is built, so after every cancel it is rebuilt by initAnim to start from the
     * angle the cover was left at.
     */
    private ObjectAnimator mPlayAnimator;
    /**
     * Only mPublishRunnable posts to this handler.
     */
    private Handler handler = new Handler();
    /**
     * Filled by setMusicView and read by the share flow. Sharing starts only when title, shareUrl
     * and picUrl are all non-empty.
     */
    private String title = "", content = "", shareUrl;
    /**
     * Angle where the next animator starts. onAnimationEnd saves the cover's current angle here,
     * and a list-row tap resets it to 0.
     */
    private float startRotation = 0;
    /**
     * Released in onDestroy and checked for null in onBufferingUpdate. The track itself is played
     * by PlayService.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private String url, picUrl, demofile;
    private boolean isPlay, isPause;
    private OrientationUtils orientationUtils;
    /**
     * Rows shown by the track list adapter, which holds this same list. getClassList rebuilds it
     * in the order of musiclistEntityList, so a row position is also an index into the server
     * list.
     */
    private List<ClasslistInfo.ListEntity> listEntities = new ArrayList<>();
    private List<CommentListInfo.CommentEntity> commentEntities = new ArrayList<>();
    private int page = 1;
    private CommentWithFooterAdapter commentWithFooterAdapter;
    private ClasslistWithFooterAdapter classlistWithFooterAdapter;
    private ServiceConnection mPlayServiceConnection;
    /**
     * True when the track's buy field is "1".
     */
    private boolean isBuy = false;
    /**
     * True when the track's types field is "1". A track plays past zero only when this and isBuy
     * are both true.
     */
    private boolean isCanWatch = false;
    /**
     * True when the buy field is "3". The Buy button is hidden in that case.
     */
    private boolean isApply = false;
    /**
     * Set when the purchase screen is opened, so that onResume reloads the track exactly once on
     * return.
     */
    private boolean isPayback = false;

    /**
     * Main-looper handler that delays the first bindService call.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Track list from the last server answer. It feeds getClassList and refills the service when
     * the play button starts a track.
     */
    private List<TeacherMusicInfo.MusiclistEntity> musiclistEntityList = new ArrayList<>();

    /**
     * Once posted, reschedules itself on handler every 100 ms.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);

    }

    @Override
    protected void initView() {
        statusNeed = false;
        tvTeach.setSelected(true);
        tvMenu.setSelected(true);
        // The maximum stays 0 until checkService or onPrepared learns the total length, so the bar
        // shows no progress before then.
        sbProgress.setProgress(0);
        sbProgress.setMax(0);
        sbProgress.setPadding(0, 0, 0, 0);
        rv01.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds listEntities itself, so the rows change by editing that list and then
        // calling notify.
        classlistWithFooterAdapter = new ClasslistWithFooterAdapter(PlayMusicActivity.this, listEntities, 1);
        classlistWithFooterAdapter.setOnItemClickListener(this);
        rv01.setAdapter(classlistWithFooterAdapter);

        initAnim();//初始化动画
        checkService();
    }

    /**
     * desc_绑定服务
     */
    private void checkService() {
        // With no service yet, start it so it outlives this screen, then bind 100 ms later. The
        // connection stores the service globally and registers this activity as its listener.
        if (MyApplication.getPlayService() == null) {
            startService();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindService();
                }

            }, 100);
        } else {
            // The service already exists, and it is playing the same id: give the seek bar its
            // range and listen now. In every other case the listener is registered by
            // getDataFromServer.
            if (MyApplication.getPlayService().getPlayingMusic() != null && MyApplication.getPlayService().isPlaying())
                if (MyApplication.getPlayService().getPlayingMusic().getId().equals(getIntent().getStringExtra("id"))) {
                    sbProgress.setMax(MyApplication.getPlayService().getTotalLength());
                    tvTotalTime.setText(formatTime(MyApplication.getPlayService().getTotalLength()));
                    setUpPlayService();
                }
        }
    }

    private void setUpPlayService() {
        MyApplication.getPlayService().setOnPlayEventListener(this);
    }

    /**
     * desc_15s转1圈的图片动画
     */
    private void initAnim() {
        // Runs from startRotation to startRotation + 360, so a cover left at 90° turns 90→450 with
        // no jump back to upright.
        mPlayAnimator = ObjectAnimator.ofFloat(icTop, "rotation", startRotation, startRotation + 360);
        mPlayAnimator.setDuration(15000);
        mPlayAnimator.setInterpolator(new LinearInterpolator());
        mPlayAnimator.setRepeatMode(ObjectAnimator.RESTART);//重复模式
        mPlayAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限重复
        // With infinite repeat, the end callback comes only from cancel. It saves the angle where
        // the cover stopped, so the rebuilt animator continues from there.
        mPlayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRotation = icTop != null ? icTop.getRotation() : 0;
                icTop.setRotation(startRotation);
            }
        });
    }

    @Override
    protected void setOnClick() {
        // Every listed view sends its clicks to this activity's onClick.
        ivDownload.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        flVideo.setOnClickListener(this);
        tvExample.setOnClickListener(this);
        tvTeach.setOnClickListener(this);
        tvExpand.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
        tvDiscuss.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        sbProgress.setOnSeekBarChangeListener(this);
        ivCollect.setOnClickListener(this);
        btBuyCourse.setOnClickListener(this);
        icChat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // When the service is already playing this id, show the playing state and details from the
        // service's own entry before the server answers.
        if (MyApplication.getPlayService() != null && MyApplication.getPlayService().getPlayingMusic() != null && MyApplication.getPlayService().isPlaying()) {
            if (MyApplication.getPlayService().getPlayingMusic().getId().equals(getIntent().getStringExtra("id"))) {
                ivPlay.setSelected(MyApplication.getPlayService().isPlaying());
                icTop.setSelected(true);
                setMusicView(MyApplication.getPlayService().getPlayingMusic());
            }
        }
        // Always reloads from the server, also when a list-row tap switches tracks.
        getDataFromServer();

    }

    private void getDataFromServer() {
        // Requests the track list for the current id and user. Only status "1" is handled.
        new TeacherMusicaddJson(new AsyCallBack<TeacherMusicInfo>() {
            @Override
            public void onSuccess(String toast, int what, TeacherMusicInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                if ("1".equals(info.getStatus())) {
                    musiclistEntityList = info.getMusiclist();
                    // The service gets the full list before play() is called, so the index passed
                    // to play() refers to this same list.
                    if (MyApplication.getPlayService() != null) {//添加到播放列表
                        MyApplication.getPlayService().updateMusicList(info.getMusiclist());
                        setUpPlayService();
                    }
                    // Shows the entry whose id matches the extra, or the first entry when none
                    // matches.
                    setMusicView(info.getMusiclist().get(getCurIdPosition(info.getMusiclist())));
                    if (MyApplication.getPlayService() != null) {//播放音乐
                        // Plays only when nothing is playing, playback is paused, or another track
                        // is playing, so reopening the screen for the current track does not
                        // restart it.
                        if (MyApplication.getPlayService().getPlayingMusic() == null || !MyApplication.getPlayService().isPlaying() ||
                                (!MyApplication.getPlayService().getPlayingMusic().getId().equals(getIntent().getStringExtra("id")))) {
                            MyApplication.getPlayService().play(getCurIdPosition(info.getMusiclist()));
                        }
                    }
                    // Rebuilt after musiclistEntityList has been replaced above.
                    getClassList();
                }
            }
        }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid()).execute(true);
    }

    /**
     * Linear search where the first match wins. With ids [a, b, c] and extra "b" it returns 1;
     * with extra "x", or an empty list, it returns 0.
     */
    private int getCurIdPosition(List<TeacherMusicInfo.MusiclistEntity> musicList) {
        int index = 0;
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getId().equals(getIntent().getStringExtra("id"))) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void setMusicView(TeacherMusicInfo.MusiclistEntity musiclistEntity) {
        // Derives the gate flags from the server fields: buy "1" means bought, buy "3" means
        // isApply, and types "1" means watchable.
        isBuy = "1".equals(musiclistEntity.getBuy());
        isCanWatch = "1".equals(musiclistEntity.getTypes());
        isApply = "3".equals(musiclistEntity.getBuy());
        // When the track is neither bought nor watchable, the types_tp text replaces the buys_type
        // text because it is set last.
        if (!isBuy) {
            tvRemind.setText(musiclistEntity.getBuys_type());
        }
        if (!isCanWatch) {
            tvRemind.setText(musiclistEntity.getTypes_tp());
        }
        // Example: buy "0" and types "1" show the buys_type text with a visible Buy button. With
        // types "0" the button is hidden.
        if (isCanWatch && isBuy) {
            rlRemind.setVisibility(View.GONE);
        } else {
            btBuyCourse.setVisibility(isApply || !isCanWatch ? View.GONE : View.VISIBLE);
            rlRemind.setVisibility(View.VISIBLE);
        }
        tvName.setText(musiclistEntity.getName());
        tvContent.setText(musiclistEntity.getContent());
        content = musiclistEntity.getContent();
        shareUrl = musiclistEntity.getTeacherweb();
        // Content shorter than three lines needs no toggle. Longer content starts collapsed to two
        // lines with the "open" icon.
        if (tvContent.getLineCount() < 3) {
            tvExpand.setVisibility(View.GONE);
        } else {
            tvContent.setMaxLines(2);
            tvExpand.setVisibility(View.VISIBLE);
            tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_exchenge_open, 0);//默认图片
        }
        tvPlaynum.setText(musiclistEntity.getNumber());
        url = musiclistEntity.getFile();
        title = musiclistEntity.getName();
        // Emptied here and refilled by getClassList after the server answers.
        if (!listEntities.isEmpty()) {
            listEntities.clear();
        }

        // Progress and times are reset only for a track that has a file. The total shows the
        // server's len text until the service reports a real length.
        if (!TextUtils.isEmpty(url)) {
            sbProgress.setProgress(0);
            tvCurTime.setText("00:00");
            tvTotalTime.setText(musiclistEntity.getLen());
        }
        // String.valueOf lets the collect value compare as text whatever its type.
        ivCollect.setSelected("1".equals(String.valueOf(musiclistEntity.getCollect())));
        // The same picture is used twice: blurred as the background and plain on the round cover.
        Glide.with(this).load(musiclistEntity.getPicurl()).asBitmap().transform(new BlurTransformation(this)).into(ivBottom);
        Glide.with(this).load(musiclistEntity.getPicurl()).into(icTop);
        picUrl = musiclistEntity.getPicurl();
        mPlayingMusic = musiclistEntity;
    }

    private TeacherMusicInfo.MusiclistEntity mPlayingMusic;

    private void getClassList() {
        // Copies name, id, collect and len from each track into a list row, then marks the row of
        // the current id as playing.
        listEntities.clear();
        for (int i = 0; i < musiclistEntityList.size(); i++) {
            ClasslistInfo.ListEntity listEntity = new ClasslistInfo.ListEntity();
            listEntity.setName(musiclistEntityList.get(i).getName());
            listEntity.setId(musiclistEntityList.get(i).getId());
            listEntity.setCollect(String.valueOf(musiclistEntityList.get(i).getCollect()));
            listEntity.setLen(musiclistEntityList.get(i).getLen());
            listEntities.add(listEntity);
        }
        classlistWithFooterAdapter.setLoadType(0);
        classlistWithFooterAdapter.setPlayPoi(getCurIdPosition(musiclistEntityList));
        classlistWithFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_download://分享
                // The share button stays disabled until goShare runs, so repeated taps do not
                // start several downloads.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(picUrl)) {
                    showShare(picUrl);
                    ivDownload.setEnabled(false);
                }
                break;
            case R.id.bt_buy_course:
                // Only logged-in users reach the purchase screen. DataCallBack receives the
                // payment result, and isPayback makes onResume reload when the user comes back.
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                    setAppCallBack(new DataCallBack());
                    Intent intent = new Intent();
                    intent.putExtra("flag", "2");
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    startVerifyActivity(BuyCourseActivity.class, intent);//用户必须已经登陆
                    isPayback = true;
                }
                break;

            //播放功能只在服务于交互
            case R.id.iv_play:
                // Play taps are ignored while the track has no file url.
                if (!TextUtils.isEmpty(url)) {
                    if (isCanWatch && isBuy) {
                        // A selected cover means this screen has already started the track, so the
                        // tap toggles pause. The button state is read before the toggle: if it was
                        // playing, the button is unselected.
                        if (icTop.isSelected()) {//0:暂停 1：播放  未播放状态：自动播放
                            if (MyApplication.getPlayService().isPlaying()) {
                                ivPlay.setSelected(false);
                            } else {
                                ivPlay.setSelected(true);
                            }
                            MyApplication.getPlayService().playPause();
                        } else {
                            // Not started yet: refill the service with the server list and play
                            // the matching index from the service's own list.
                            if (musiclistEntityList != null) {
                                setUpPlayService();
                                if (MyApplication.getPlayService() != null) {//添加到播放列表
                                    MyApplication.getPlayService().updateMusicList(musiclistEntityList);
                                }
                                MyApplication.getPlayService().play(getCurIdPosition(MyApplication.getPlayService().getmMusicList()));
                                ivPlay.setSelected(true);
                                icTop.setSelected(true);

                            }
                        }
                    } else {
                        // Playback is not allowed, so show the reminder bar and toast its text.
                        rlRemind.setVisibility(View.VISIBLE);
                        Toast.makeText(this, tvRemind.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_prev:
                // Prev and next are handled by the service. This screen follows through onChange.
                MyApplication.getPlayService().prev();
                break;
            case R.id.iv_next:
                MyApplication.getPlayService().next();
                break;
            case R.id.iv_collect:
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                    // Toggles the favourite for the current id with type "2". On success both the
                    // header icon and the matching list row take the server's collect value.
                    new TeacherCollectJson(new AsyCallBack<CollectResponseInfo>() {
                        @Override
                        public void onSuccess(String toast, int what, CollectResponseInfo info) throws Exception {
                            super.onSuccess(toast, what, info);
                            if ("1".equals(info.getStatus())) {
                                ivCollect.setSelected(info.getCollect().equals("1"));
                                for (int i = 0; i < listEntities.size(); i++) {
                                    if (listEntities.get(i).getId().equals(getIntent().getStringExtra("id"))) {
                                        listEntities.get(i).setCollect(info.getCollect());
                                        if (rv01.getAdapter() instanceof ClasslistWithFooterAdapter) {
                                            classlistWithFooterAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                            Toast.makeText(PlayMusicActivity.this, info.getTips(), Toast.LENGTH_SHORT).show();
                        }
                    }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid(), "2").execute(true);
                }
                break;
            case R.id.ic_chat:
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid()))
                    startVerifyActivity(ConversationActivity.class);
                break;
            case R.id.tv_expand://收起 展开
                // The toggle's selected state records whether the text is expanded. Expanding
                // lifts the line limit, and collapsing returns to two lines.
                if (!tvExpand.isSelected()) {
                    tvExpand.setSelected(true);
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    tvContent.setText(tvContent.getText());
                    tvExpand.setText("收起");
                    tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_exchenge_close, 0);
                } else {
                    tvExpand.setSelected(false);
                    tvContent.setMaxLines(2);
                    tvContent.setText(tvContent.getText());
                    tvExpand.setText("展开");
                    tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_exchenge_open, 0);
                }
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //动画
        mPlayAnimator.cancel();
        initAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the rotation only when the service is playing this screen's track.
        if (MyApplication.getPlayService() != null && MyApplication.getPlayService().isPlaying() && MyApplication.getPlayService().getPlayingMusic().getId().equals(getIntent().getStringExtra("id"))) {
            if (mPlayAnimator.isRunning()) {
                mPlayAnimator.cancel();
                initAnim();
            }
            mPlayAnimator.start();
        }
        // Reloads once after returning from the purchase screen, so the new buy flags take effect.
        if (isPayback) {
            getDataFromServer();
            isPayback = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so the service stops calling into this destroyed screen. The
        // screen unbinds only if it did the binding itself.
        PlayService service = MyApplication.getPlayService();
        if (service != null) {
            service.setOnPlayEventListener(null);
        }
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onClasslistItemLongClick(View view, int poi) {

    }

    @Override
    public void onClasslistItemClick(View view, int position, int clickPoi) {
        // clickPoi -1 is ignored, 0 is a tap on the row, and 1 is a tap on its favourite icon.
        if (clickPoi == -1) {
            return;
        }
        if (clickPoi == 0) {//点击整个item
            if (rlRemind.getVisibility() == View.VISIBLE)
                rlRemind.setVisibility(View.GONE);
            // Resets the cover to upright before any switch.
            mPlayAnimator.cancel();
            startRotation = 0;
            icTop.setRotation(0);
            initAnim();
            // For a different track, rewrite the id extra and rerun initData, which shows, loads
            // and plays that track. For the same track, only show a toast and resume the rotation
            // from 0 if it is still playing.
            if (!getIntent().getStringExtra("id").equals(listEntities.get(position).getId())) {
                getIntent().putExtra("id", listEntities.get(position).getId());
                initData();
            } else {
                Toast.makeText(this, "该伴奏正在播放！", Toast.LENGTH_SHORT).show();
                if (MyApplication.getPlayService() != null && MyApplication.getPlayService().isPlaying()) {
                    mPlayAnimator.start(); // 仍在播放：封面从正位接着转
                }
            }
        } else if (clickPoi == 1) {//点击收藏
            if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                new TeacherCollectJson(new AsyCallBack<CollectResponseInfo>() {
                    @Override
                    public void onSuccess(String toast, int what, CollectResponseInfo info) throws Exception {
                        super.onSuccess(toast, what, info);
                        if ("1".equals(info.getStatus())) {
                            // A server collect value of "2" means not collected; any other value
                            // means collected. The header icon changes only when the row is the
                            // current track.
                            if (info.getCollect().equals("2")) {
                                listEntities.get(position).setCollect("2");
                                if (getIntent().getStringExtra("id").equals(listEntities.get(position).getId())) {
                                    ivCollect.setSelected(false);
                                }
                            } else {
                                listEntities.get(position).setCollect("1");
                                if (getIntent().getStringExtra("id").equals(listEntities.get(position).getId())) {
                                    ivCollect.setSelected(true);
                                }
                            }
                            classlistWithFooterAdapter.notifyItemChanged(position);
                        }
                        Toast.makeText(PlayMusicActivity.this, info.getTips(), Toast.LENGTH_SHORT).show();
                    }
                }, listEntities.get(position).getId(), MyApplication.myPreferences.getUid(), "2").execute(true);
            }
        }
    }

    /**
     * desc_播放进度条
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only while the service is playing or paused. Otherwise the bar snaps back to 0.
        if (MyApplication.getPlayService().isPlaying() || MyApplication.getPlayService().isPausing()) {
            int progress = seekBar.getProgress();
            MyApplication.getPlayService().seekTo(progress);
            tvCurTime.setText(formatTime(progress));
        } else {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mPlayAnimator.cancel();
        initAnim();
        ivPlay.setSelected(false);
        // If playback ended short of the reported duration, the time label still shows the full
        // duration.
        if (mediaPlayer.getCurrentPosition() != mediaPlayer.getDuration()) {
            tvCurTime.setText(formatTime(mediaPlayer.getDuration()));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mediaPlayer == null || sbProgress == null) {
            return;
        }
        // Zero clears the buffer mark.
        if (percent == 0) {
            sbProgress.setSecondaryProgress(percent);
            return;
        }
        // Scales the percent to the bar's range. For example, a maximum of 200000 ms at 25% gives
        // 50000.
        sbProgress.setSecondaryProgress(sbProgress.getMax() * percent / 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The duration becomes the seek bar's range. The rotation is restarted from the saved
        // angle.
        sbProgress.setMax(mediaPlayer.getDuration());
        tvTotalTime.setText(formatTime(mediaPlayer.getDuration()));
        //动画
        if (mPlayAnimator.isRunning()) {

            mPlayAnimator.cancel();
            initAnim();
        }
        mPlayAnimator.start();

        ivPlay.setSelected(true);
        icTop.setSelected(true);
    }

    /**
     * 时间毫秒数转换
     */
    private String formatTime(long time) {
        // Turns milliseconds into "mm:ss" text.
        return TimeUtils.formatTime("mm:ss", time);
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onPublish(int progress) {//播放进度 0s以上 且未付费
        // Progress is applied only while the service is playing, and the time label is capped at
        // the total length.
        if (MyApplication.getPlayService().isPlaying()) {
            sbProgress.setProgress(progress);
            tvCurTime.setText(formatTime(progress < MyApplication.getPlayService().getTotalLength() ? progress : MyApplication.getPlayService().getTotalLength()));

            // Preview gate: on a locked track, the first tick above 0 pauses playback, resets the
            // bar and shows the reminder, with the Buy button hidden when isApply or not
            // watchable.
            if ((!isCanWatch || !isBuy) && progress > 0) {//未购买或不可观看时停止播放并显示提示
                sbProgress.setProgress(0);
                tvCurTime.setText(formatTime(0));
                MyApplication.getPlayService().playPause();
                rlRemind.setVisibility(View.VISIBLE);
                btBuyCourse.setVisibility(isApply || !isCanWatch ? View.GONE : View.VISIBLE);
            } else {
                // Reached when the track is allowed or progress is 0. In the locked case this
                // hides the reminder bar.
                if ((!isCanWatch || !isBuy) && rlRemind.getVisibility() == View.VISIBLE) {
                    rlRemind.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onChange(TeacherMusicInfo.MusiclistEntity music) {
        // The service moved to another track through prev, next or completion. The screen adopts
        // that id and reloads. The same id is ignored, so a reload that calls play() does not loop
        // back here.
        if (!getIntent().getStringExtra("id").equals(music.getId())) {
            getIntent().putExtra("id", music.getId());
            getDataFromServer();
        }
    }

    @Override
    public void onPlayerPause() {
        // Stops the rotation, keeps the angle for the next start, and shows the play button as
        // paused.
        mPlayAnimator.cancel();
        initAnim();
        ivPlay.setSelected(false);
    }

    @Override
    public void onPlayerResume() {
        //动画
        if (mPlayAnimator.isRunning()) {
            mPlayAnimator.cancel();
            initAnim();
        }
        ivPlay.setSelected(true);
        mPlayAnimator.start();
    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * 启动播放Service
     */
    private void startService() {
        // Started with the application context so the service is not tied to this screen.
        Intent intent = new Intent(MyApplication.getInstance(), PlayService.class);
        startService(intent);
    }

    /**
     * 服务连接
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the service globally so later calls and other screens can use it, then
            // registers this activity as its listener.
            MyApplication.setPlayService(((PlayService.PlayBinder) service).getService());
            setUpPlayService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

    /**
     * 绑定服务
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), PlayService.class);
        // The connection is kept so that onDestroy can unbind it.
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showShare(final String picUrl) {
        // FutureTarget.get() blocks, so the launcher icon is downloaded to a local file on a new
        // thread. The share sheet then opens on the UI thread with that file's path. On failure
        // only the stack trace is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> imageFile = Glide.with(PlayMusicActivity.this).load(R.mipmap.ic_launcher).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    final String imagePath = imageFile.get().getAbsolutePath();
                    if (!TextUtils.isEmpty(imagePath)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goShare(imagePath);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void goShare(String imagePath) {
        // Shares the title and content with the local image, the remote cover picture, and
        // shareUrl as the page and site link. It then re-enables the share button.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl("http://app.example/");
        oks.setText(content);
        oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
        oks.setImageUrl(picUrl);
        oks.setUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.show(this);
        ivDownload.setEnabled(true);
    }

    /**
     * Receives the purchase result. "0" counts as paid: hide the reminder, mark the track bought
     * both here and on the service's playing entry, and reload. isPayback is cleared because this
     * reload replaces the one onResume would do.
     */
    public class DataCallBack implements AppCallBack {
        void onData(String data) {
            if (data.equals("0")) {
                if (rlRemind.getVisibility() == View.VISIBLE) {
                    rlRemind.setVisibility(View.GONE);
                }
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                isBuy = true;
                MyApplication.getPlayService().getPlayingMusic().setBuy("1");
                getDataFromServer();
                isPayback = false;
            }
        }
    }
}
