/*
 * Plays one lesson video, selected by the "id" extra of the launching intent, next to a lesson
 * list and a comment list that take turns in one RecyclerView. initData fetches the lesson, sets
 * the trial limits and purchase flags, and starts the teaching video. Once the player is prepared,
 * a one-second handler tick reads the position and passes it to checkPlayPosition, which enforces
 * the trial limit, reports a play once and saves watch records. Picking another lesson rewrites
 * the intent's "id" and runs initData again, so every later request refers to the new lesson.
 * Collect and share work from both the inline player and the fullscreen player.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belrivel.luomisi.teacherclient.bean.LaudResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.PlayResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherVideoInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherClasslistJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherCollectJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherCommentJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherLaudJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherLearningJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherPlayJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherVideoJson;
import com.belrivel.luomisi.teacherclient.listener.SampleListener;
import com.belrivel.luomisi.teacherclient.sharesdk.onekeyshare.OnekeyShare;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.utils.PlayRecordUtils;
import com.belrivel.luomisi.teacherclient.view.DetailPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import moe.codeest.enviews.ENPlayView;

/**
 * Serves as the click listener for its own views and as the item listener for both list adapters,
 * which report which row was clicked and an action code.
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener,
        CommentWithFooterAdapter.OnCommentItemClickListener, ClasslistWithFooterAdapter.OnClasslistItemClickListener {

    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.tv_teach)
    TextView tvTeach;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_discuss)
    TextView tvDiscuss;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_playnum)
    TextView tvPlaynum;
    @BindView(R.id.view_indicate)
    View viewIndicate;

    @BindView(R.id.tv_comment_placeholder)
    View tvCommentPlaceholder;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.detail_player)
    DetailPlayer detailPlayer;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.bt_rewatch)
    Button btRewatch;
    @BindView(R.id.bt_buy_course)
    Button btBuyCourse;
    @BindView(R.id.ic_chat)
    ImageView icChat;
    @BindView(R.id.cover_back)
    ImageView coverBack;
    @BindView(R.id.rl_cover)
    LinearLayout rlCover;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Both adapters live for the whole activity and are swapped in and out of rv01 by the tabs, so
     * each keeps its own list and footer state.
     */
    private CommentWithFooterAdapter commentWithFooterAdapter;
    private ClasslistWithFooterAdapter classlistWithFooterAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Becomes true in onPrepared and false whenever a new source starts or stop is clicked;
     * fullscreen entry, by button or by rotation, is refused while it is false.
     */
    private boolean isPlay = false;
    private boolean isBuy = false;
    /**
     * True when the lesson response's buys value is "3"; the buy button is shown at the trial
     * limit only when this is false and the lesson can be watched.
     */
    private boolean isApply = false;
    private boolean isCanWatch = false;
    /**
     * Set before the play report is sent so that later ticks do not send it again; reportPlay
     * clears it on failure so the next tick retries.
     */
    private boolean isReportPlay = false;
    /**
     * Guards the per-minute record save so that two ticks that land in the same whole-minute
     * second save only once.
     */
    private boolean isRcord = false;
    private boolean isPause;
    /**
     * Set when the buy screen is opened, so that onResume reloads the lesson on return instead of
     * resuming the old playback.
     */
    private boolean isPayback = false;

    /**
     * Trial limits in milliseconds for the teaching and demo videos; both default to 30 s and are
     * replaced by initData when the server sends a value.
     */
    private int trySeeTime = 30 * 1000;
    private int demoTrySeeTime = 30 * 1000;
    /**
     * Last page loaded for the lesson list (page) and the comment list (compage); the next-page
     * request asks for one more than these.
     */
    private int page;
    private int compage;
    private String demofile;
    private String shareUrl;
    private String url;
    private String content = "";
    private String title;

    private List<ClasslistInfo.ListEntity> listEntities = new ArrayList<>();
    private List<CommentListInfo.CommentEntity> commentEntities = new ArrayList<>();

    private OrientationUtils orientationUtils;
    /**
     * The separate player view that fullscreen mode shows; set in onEnterFullscreen and cleared in
     * onQuitFullscreen, and read by the tick while fullscreen.
     */
    private DetailPlayer fullDetailPlayer;
    /**
     * Runs mPublishRunnable on the main thread; the null checks before each use recreate it if
     * needed.
     */
    private Handler handler = new Handler();

    /**
     * Turns a "MM:SS" string into milliseconds, for example "01:30" gives 1*60000 + 30*1000 =
     * 90000. Any other form, such as "1:30" or "01:30:00", fails the two-digits-each pattern and
     * falls back to 30000.
     */
    private int getTrySee(String trySee) {
        int trySeeTime = 30 * 1000;
        if (trySee.matches("[\\d]{2}:[\\d]{2}")) {
            String[] split = trySee.split(":");
            trySeeTime = Integer.parseInt(split[0]) * 60 * 1000
                    + Integer.parseInt(split[1]) * 1000;
        }
        return trySeeTime;
    }

    /**
     * Repeats every second until removeCallbacks is called in onAutoComplete, onPause or
     * onDestroy; it reposts itself even when nothing is playing.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {

            int duration;

            if (detailPlayer != null) {

                // 正常-播放中
                if (detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING
                        || (detailPlayer.isIfCurrentIsFullscreen()
                        && fullDetailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING)) {
                    // In fullscreen the visible player is fullDetailPlayer, so the position is
                    // read from it rather than from the inline player.
                    duration = (detailPlayer.isIfCurrentIsFullscreen() ?
                            fullDetailPlayer: detailPlayer).
                            getCurrentPositionWhenPlaying();

                    checkPlayPosition(duration);

                } else if (detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START) { // 缓冲中

                   // While buffering, the position is taken straight from the shared media player,
                   // so the trial limit is still checked during buffering.
                   duration = (int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
                    checkPlayPosition(duration);

                }

            }
            // Reposting from inside run is what keeps the tick going; it is only posted again by
            // onPrepared or onResume after being removed.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Called each second with the play position in ms. The trial limit is enforced unless the
     * lesson is both watchable and bought; it then reports one play and saves a record at each
     * whole minute.
     */
    private void checkPlayPosition(int msec) {

        // The limit depends on the tab: trySeeTime for the teaching video, demoTrySeeTime for the
        // demo.
        boolean isTeach = tvTeach.isSelected();
        int  curTime = msec;

        // 已购买，则只检查上报次数，不检查是否观看限制；
        if (!isCanWatch || !isBuy) {
            curTime = isTeach ? trySeeTime : demoTrySeeTime;

            // Past the limit the player leaves fullscreen, pauses, hides its start button, locks
            // touch and seeks back to the limit, and the cover with its remind text and buttons
            // appears. With a 30000 ms limit, a position of 30400 triggers this and seeks to
            // 30000.
            if (msec > curTime) {
                if (orientationUtils != null) orientationUtils.backToProtVideo();
                StandardGSYVideoPlayer.backFromWindowFull(this);

                detailPlayer.onVideoPause();
                detailPlayer.getStartButton().setVisibility(View.GONE);
                detailPlayer.setSeekOnStart(isTeach ? trySeeTime : demoTrySeeTime);

                rlCover.setVisibility(View.VISIBLE);
                coverBack.setVisibility(View.VISIBLE);
                // The buy button needs a watchable lesson that is not in the buys "3" state;
                // rewatch needs only a watchable lesson.
                btBuyCourse.setVisibility(isCanWatch && !isApply ? View.VISIBLE : View.GONE);
                btRewatch.setVisibility(!isCanWatch ? View.GONE : View.VISIBLE);
                orientationUtils.setEnable(isVideoEnableToWatch());

                detailPlayer.setIsTouchWiget(false);
                // Seeking to exactly the limit means the next tick sees msec equal to the limit,
                // which fits neither branch, so the cover stays up.
                GSYVideoManager.instance().getMediaPlayer().seekTo(isTeach ? trySeeTime : demoTrySeeTime);

            } else if (msec < (isTeach ? trySeeTime : demoTrySeeTime)) {
                rlCover.setVisibility(View.GONE);
                coverBack.setVisibility(View.GONE);
            }
        }
        // 上报播放次数
        if (msec > 0 && !isReportPlay) {
            isReportPlay = true;

            reportPlay();
        }
        // 保存播放记录
        if (!isRcord && msec > 1000 && ( msec / 1000 ) % 60 == 0) {
            isRcord = true;
            PlayRecordUtils.saveRecord(this, getIntent().getStringExtra("id"), title, "1", String.valueOf(msec / ( 1000 * 60)));

        } else {
            isRcord = msec / 1000 % 60 == 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
    }

    @Override
    protected void initView() {
        // statusNeed is a BaseActivity field; it is set before the base class uses it.
        statusNeed = false;
        // The teaching tab and the lesson-list tab start selected, which matches the adapter
        // attached below.
        tvTeach.setSelected(true);
        tvMenu.setSelected(true);


        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);

        classlistWithFooterAdapter = new ClasslistWithFooterAdapter(this, listEntities);
        commentWithFooterAdapter = new CommentWithFooterAdapter(this, commentEntities);
        commentWithFooterAdapter.setOnItemClickListener(this);
        classlistWithFooterAdapter.setOnItemClickListener(this);
        rv01.setAdapter(classlistWithFooterAdapter);
        // Sets up the player before any source exists; startPlay calls this again for every new
        // source.
        initPlayView();
    }

    @Override
    protected void setOnClick() {
        flVideo.setOnClickListener(this);
        tvExample.setOnClickListener(this);
        tvTeach.setOnClickListener(this);
        tvExpand.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
        tvDiscuss.setOnClickListener(this);
        btRewatch.setOnClickListener(this);
        btBuyCourse.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        rlCover.setOnClickListener(this);
        icChat.setOnClickListener(this);

        // Loads the next page when a scroll settles at the bottom. The list must have been
        // scrolled (the first completely visible item is not 0), no request may be running, and
        // the adapter of the active tab must report load type 1, which means more pages remain.
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is empty before the first page arrives, and there is then no last
                // child to read.
                if(rv01==null||rv01.getAdapter().getItemCount()==0){
                    return;
                }
                View lastVisibleItem = recyclerView.getLayoutManager().getChildAt(recyclerView
                        .getLayoutManager().getChildCount() - 1);

                if(lastVisibleItem!=null){
                    int lastVisiblePosition=recyclerView.getLayoutManager().getPosition(lastVisibleItem);

                    // 滑动到底部时加载下一页
                    if(!onLoading){
                        if(((tvMenu.isSelected()&&classlistWithFooterAdapter.getLoadType()==1)||(tvDiscuss.isSelected()&&commentWithFooterAdapter.getLoadType()==1))){
                            if( linearLayoutManager.findFirstCompletelyVisibleItemPosition()!=0&&
                                    lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1&&newState==RecyclerView.SCROLL_STATE_IDLE){
                                if(tvMenu.isSelected()){

                                    // page and compage hold the last page each list received, so
                                    // adding 1 asks for the next one.
                                    getClassList(page+1);
                                }else{
                                    getComment(compage+1);
                                }
                            }
                        }

                    }


                }




            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the lesson for the current intent "id" and user id; execute(true) is used here
        // as in the other single-item requests, while the list requests use execute(false).
        new TeacherVideoJson(new AsyCallBack<TeacherVideoInfo>() {
            @Override
            public void onSuccess(String t, int m, TeacherVideoInfo teacherVideoInfo) throws Exception {
                super.onSuccess(t, m, teacherVideoInfo);
                if ("1".equals(teacherVideoInfo.getStatus())) {

                    // 填充授课信息

                    tvContent.setText(teacherVideoInfo.getVideo().getContent());
                    // A description longer than three lines is cut to two lines and the expand
                    // toggle is shown with its open icon.
                    if (tvContent.getLineCount() <= 3) {
                        tvExpand.setVisibility(View.GONE);
                    } else {
                        tvContent.setMaxLines(2);
                        tvExpand.setVisibility(View.VISIBLE);
                        tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_exchenge_open, 0);

                    }
                    // 播放次数
                    tvPlaynum.setText(teacherVideoInfo.getVideo().getNumber());

                    // 视频标题、视频地址
                    url = teacherVideoInfo.getVideo().getUrl();
                    title = teacherVideoInfo.getVideo().getTitle();
                    content = teacherVideoInfo.getVideo().getContent();
                    demofile = teacherVideoInfo.getVideo().getDemofile();
                    shareUrl = teacherVideoInfo.getTeacherweb();

                    tvName.setText(title);

                    // Trial limits keep their previous values when the server sends an empty
                    // string, and fall back to 30 s when the string is not in MM:SS form.
                    if (!TextUtils.isEmpty(teacherVideoInfo.getVideo().getTrysee())) {
                        trySeeTime = getTrySee(teacherVideoInfo.getVideo().getTrysee());
                    }
                    if (!TextUtils.isEmpty(teacherVideoInfo.getVideo().getDemosee())) {
                        demoTrySeeTime = getTrySee(teacherVideoInfo.getVideo().getDemosee());
                    }

                    // buys "1" means bought, types "1" means watchable, and buys "3" sets isApply;
                    // checkPlayPosition and the cover buttons read these flags.
                    isBuy = "1".equals(teacherVideoInfo.getBuys());
                    isCanWatch = "1".equals(teacherVideoInfo.getTypes());
                    isApply = "3".equals(teacherVideoInfo.getBuys());

                    // The remind text shows the purchase message when not bought; a lesson that
                    // cannot be watched replaces it with the types_tp message. A bought lesson has
                    // any stale cover hidden.
                    if (!isBuy) {
                        tvRemind.setText(teacherVideoInfo.getBuys_type());

                    } else if (rlCover.getVisibility() == View.VISIBLE) {
                        rlCover.setVisibility(View.GONE);
                        coverBack.setVisibility(View.GONE);
                    }

                    if (!isCanWatch) {
                        tvRemind.setText(teacherVideoInfo.getTypes_tp());
                    }

                    // 加载视频
                    isPlay = false;
                    startPlay(url, title);
                    detailPlayer.setSeekOnStart(0);
                    detailPlayer.startPlayLogic();
                    tvTeach.setSelected(true);
                    tvExample.setSelected(false);
                    // The inline collect icon follows the lesson's collection value "1".
                    detailPlayer.getIv_collect().setSelected("1".equals(teacherVideoInfo.getVideo().getCollection()));

                    // After switching lessons the list already holds entries, so only the
                    // highlighted row moves; the first load fetches page 1.
                    if (!listEntities.isEmpty()) {
                        classlistWithFooterAdapter.setPlayPoi(getCurPlayPoi(listEntities));
                        classlistWithFooterAdapter.notifyDataSetChanged();

                    } else {
                        getClassList(1);
                    }

                    // 保存浏览记录
                    PlayRecordUtils.saveRecord(PlayVideoActivity.this, getIntent().getStringExtra("id"), title, "1", "0");

                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid()).execute(true);
    }

    /**
     * The page parameter shadows the field of the same name, so the field is written through
     * PlayVideoActivity.this after a response.
     */
    private void getClassList(int page) {
        new TeacherClasslistJson(new AsyCallBack<ClasslistInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                // onLoading is shared by both lists, so a running lesson or comment request blocks
                // scroll loading for either tab until onEnd.
                onLoading=true;
            }

            @Override
            public void onSuccess(String toast, int what, ClasslistInfo classlistInfo) throws Exception {
                super.onSuccess(toast, what, classlistInfo);
                if ("1".equals(classlistInfo.getStatus())) {
                    // The stored page comes from the response, not from the request, and page 1
                    // replaces the list instead of appending.
                    PlayVideoActivity.this.page = classlistInfo.getPage();

                    if (PlayVideoActivity.this.page == 1) {
                        listEntities.clear();


                    }

                    listEntities.addAll(classlistInfo.getList());

                    // Load type 1 lets the scroll listener fetch more, 0 marks the last page, and
                    // 3 marks a failure that a footer click can retry.
                    if (classlistInfo.getPage() < classlistInfo.getTotal_page()) {
                        classlistWithFooterAdapter.setLoadType(1);
                    } else {
                        classlistWithFooterAdapter.setLoadType(0);
                    }

                    // The current lesson's index is recomputed after every page, because appended
                    // pages can contain it.
                    classlistWithFooterAdapter.setPlayPoi(getCurPlayPoi(listEntities));
                    classlistWithFooterAdapter.notifyDataSetChanged();





                    if (listEntities.isEmpty()) {
                        Toast.makeText(context, "暂无课程目录", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    classlistWithFooterAdapter.setLoadType(3);

                    classlistWithFooterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);

                classlistWithFooterAdapter.setLoadType(3);
                classlistWithFooterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                if (listEntities.isEmpty()) {
                    Toast.makeText(context, "暂无课程目录", Toast.LENGTH_SHORT).show();
                }
                onLoading=false;
            }

        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("id"),
                MyApplication.getInstance().hasActivity(BrandHomeActivity.class) ? "2":"1", String.valueOf(page)).execute(false);
    }

    /**
     * Returns the index of the entry whose id matches the current intent "id", or -1 when no
     * loaded entry matches.
     */
    private int getCurPlayPoi(List<ClasslistInfo.ListEntity> listEntities) {
        for (int i = 0; i < listEntities.size(); i++) {
            if (listEntities.get(i).getId().equals(getIntent().getStringExtra("id"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each new source also creates a fresh OrientationUtils and reattaches every player listener
     * through initPlayView.
     */
    private void startPlay(String url, String title) {
        detailPlayer.setUp(url, false, null, "");
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        initPlayView();
    }

    private void initPlayView() {

        // OrientationUtils is bound to the inline player; checkPlayPosition, onBackPressed and the
        // fullscreen handlers call backToProtVideo on it.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(isVideoEnableToWatch());
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        ((ENPlayView) detailPlayer.getStartButton()).setDuration(500);

        detailPlayer.setNeedShowWifiTip(true);

        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        detailPlayer.getIv_collect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCollect(v);
            }
        });
        detailPlayer.getIvShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareUrl)) {
                    showShare();
                }
            }
        });

        detailPlayer.setRotateViewAuto(isVideoEnableToWatch());
        detailPlayer.setLockLand(true);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(false);

        // Fullscreen is refused until onPrepared has set isPlay. The fullscreen player is a
        // separate view, so it gets the collect state copied and its own collect and share
        // listeners.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlay) {
                    Toast.makeText(context,"视频正在准备中",Toast.LENGTH_SHORT).show();
                    return;
                }
                orientationUtils.resolveByClick();

                DetailPlayer fullPlayer = (DetailPlayer) detailPlayer.startWindowFullscreen(PlayVideoActivity.this, false, true);
                fullPlayer.getIv_collect().setSelected(detailPlayer.getIv_collect().isSelected());
                fullPlayer.getIv_collect().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCollect(v);
                    }
                });
                fullPlayer.getIvShare().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareUrl)) {
                            showShare();
                        }
                    }
                });
            }
        });

        // onPrepared starts the tick and onAutoComplete stops it; the fullscreen callbacks keep
        // fullDetailPlayer in step with the view that is showing.
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);
                isPlay = true;
                // 启动定时任务
                if (handler == null) {
                    handler = new Handler();
                }
                handler.post(mPublishRunnable);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Completion is reported to the server only for the teaching video, not for the
                // demo.
                if (tvTeach.isSelected()) {
                    reportFinish();
                }

                if (handler == null) {
                    handler = new Handler();
                }

                handler.removeCallbacks(mPublishRunnable);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                isPlay = false;
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);


            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                super.onClickSeekbar(url, objects);

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                detailPlayer.getBackButton().setVisibility(View.VISIBLE);

                if (orientationUtils != null) orientationUtils.backToProtVideo();

                fullDetailPlayer = null;

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);

                // The second callback argument is taken to be the fullscreen player; it is stored
                // only when at least two arguments arrive.
                if (objects != null && objects.length > 1) {
                    fullDetailPlayer = (DetailPlayer) objects[1];
                }
            }

        });

        // Locking the screen turns automatic rotation off and unlocking turns it back on.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

    }

    private boolean isVideoEnableToWatch() {

        return true;
    }

    /**
     * Sends the finish report for the current lesson with type "2" and shows the server's tips
     * when the status is "1".
     */
    private void reportFinish() {
        new TeacherLearningJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onSuccess(String toast, int what, ResponseInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, responseInfo);
                if ("1".equals(responseInfo.getStatus())) {
                    Toast.makeText(context, responseInfo.getTips(), Toast.LENGTH_SHORT).show();
                }
            }
        }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid(), "2").execute(true);
    }

    /**
     * Sends the play report for the current lesson and shows the new play count; on failure the
     * flag is cleared so the next tick sends it again.
     */
    private void reportPlay() {
        new TeacherPlayJson(new AsyCallBack<PlayResponseInfo>() {
            @Override
            public void onSuccess(String toast, int what, PlayResponseInfo playResponseInfo) throws Exception {
                super.onSuccess(toast, what, playResponseInfo);
                if ("1".equals(playResponseInfo.getStatus())) {
                    isReportPlay = true;
                    tvPlaynum.setText(playResponseInfo.getNumber());
                } else {
                    isReportPlay = false;
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                isReportPlay = false;
            }
        }, getIntent().getStringExtra("id")).execute(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_teach:
                // Reselecting the teaching tab does nothing; switching back restarts the lesson
                // video from 0 with any cover hidden.
                if (!tvTeach.isSelected()) {
                    tvExample.setSelected(false);
                    tvTeach.setSelected(true);

                    if (!TextUtils.isEmpty(url)) {
                        rlCover.setVisibility(View.GONE);
                        coverBack.setVisibility(View.GONE);
                        isPlay = false;

                        startPlay(url, title);
                        detailPlayer.setSeekOnStart(0l);
                        detailPlayer.startPlayLogic();

                    }
                }
                break;
            case R.id.tv_example:
                if (!tvExample.isSelected()) {
                    // The demo tab is selected only when a demo file exists; otherwise a toast is
                    // shown and the teaching tab stays selected.
                    if (!TextUtils.isEmpty(demofile)) {
                        rlCover.setVisibility(View.GONE);
                        coverBack.setVisibility(View.GONE);
                        isPlay = false;

                        startPlay(demofile, "示例");
                        detailPlayer.setSeekOnStart(0l);
                        detailPlayer.startPlayLogic();

                        tvExample.setSelected(true);
                        tvTeach.setSelected(false);
                    } else {
                        Toast.makeText(this, "暂无示范视频！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_download:
                break;
            case R.id.tv_expand:
                // Toggles between full and two-line description, with the label and icon swapped
                // to match.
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
            case R.id.tv_menu:
                // Shows the lesson list: the comment input is hidden, the indicator slides back,
                // and the list is either fetched or scrolled to the current lesson.
                if (!tvMenu.isSelected()) {
                    tvComment.setVisibility(View.GONE);
                    tvCommentPlaceholder.setVisibility(View.GONE);

                    tvMenu.setSelected(true);
                    tvDiscuss.setSelected(false);

                    startAnim(1, 0);
                    rv01.setAdapter(classlistWithFooterAdapter);

                    if (listEntities.isEmpty()) {
                        getClassList(1);
                    } else {
                        rv01.scrollToPosition(getCurPlayPoi(listEntities));
                    }
                }

                break;
            case R.id.tv_discuss:
                // Shows comments: the comment input appears, the indicator slides one width right,
                // and page 1 is fetched only when nothing has been loaded yet.
                if (!tvDiscuss.isSelected()) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvCommentPlaceholder.setVisibility(View.VISIBLE);

                    tvMenu.setSelected(false);
                    tvDiscuss.setSelected(true);

                    startAnim(0, 1);
                    rv01.setAdapter(commentWithFooterAdapter);

                    if (commentEntities.isEmpty()) {
                        getComment(1);
                    }
                }
                break;

            case R.id.fl_video:

                break;

            case R.id.bt_rewatch:

                // Replays the current source after the trial cover has been shown.
                rlCover.setVisibility(View.GONE);
                coverBack.setVisibility(View.GONE);
                isPlay = false;

                detailPlayer.startPlayLogic();
                detailPlayer.setSeekOnStart(0l);

                break;

            case R.id.bt_buy_course:
                // Registers DataCallBack so the buy flow can report back, opens BuyCourseActivity
                // with flag "1" and the lesson id, and marks isPayback for onResume.
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                    setAppCallBack(new DataCallBack());
                    Intent intent = new Intent();
                    intent.putExtra("flag", "1");
                    intent.putExtra("id", getIntent().getStringExtra("id"));

                    startVerifyActivity(BuyCourseActivity.class, intent);

                    isPayback = true;
                }

                break;

            case R.id.ic_chat:
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                    startVerifyActivity(ConversationActivity.class);
                }
                break;

            case R.id.tv_comment:
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {

                    // Request code 0 is matched in onActivityResult, which reloads page 1 of the
                    // comments when the result is RESULT_OK.
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("id", getIntent().getStringExtra("id"));

                    startActivityForResult(intent, 0);
                }
                break;
            default:

        }
    }

    /**
     * Same paging scheme as getClassList, kept in compage and commentWithFooterAdapter; here the
     * status check and the adapter refresh cover both success paths.
     */
    private void getComment(int page) {
        new TeacherCommentJson(new AsyCallBack<CommentListInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading=true;
            }

            @Override
            public void onSuccess(String toast, int what, CommentListInfo commentListInfo) throws Exception {
                super.onSuccess(toast, what, commentListInfo);
                if (commentListInfo.getStatus().equals("1")) {

                    compage = commentListInfo.getPage();

                    // Page 1 replaces the comments, so a reload after posting does not duplicate
                    // entries.
                    if (compage == 1 && !commentEntities.isEmpty()) {
                        commentEntities.clear();
                    }
                    commentEntities.addAll(commentListInfo.getComment());

                    if (commentListInfo.getPage() < commentListInfo.getTotal_page()) {
                        commentWithFooterAdapter.setLoadType(1);
                    } else {
                        commentWithFooterAdapter.setLoadType(0);
                    }

                } else {
                    commentWithFooterAdapter.setLoadType(3);
                }
                commentWithFooterAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                commentWithFooterAdapter.setLoadType(3);
                commentWithFooterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                if (commentEntities.isEmpty()) {
                    Toast.makeText(context, "暂无评论！", Toast.LENGTH_SHORT).show();
                }
                onLoading=false;
            }
        }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid(), String.valueOf(page)).execute(false);
    }

    /**
     * Slides the tab indicator along x by multiples of its own width: (0, 1) moves it one width
     * right and (1, 0) moves it back. setFillAfter keeps it where the animation ends.
     */
    private void startAnim(int v1, int v2) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, v1,
                Animation.RELATIVE_TO_SELF, v2,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);

        viewIndicate.startAnimation(translateAnimation);
    }

    @Override
    public void onBackPressed() {
        // When the player was fullscreen, back only leaves fullscreen and the activity stays open.
        if (orientationUtils != null) orientationUtils.backToProtVideo();

        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            detailPlayer.getBackButton().setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the activity pauses the video and stops the tick, so a paused lesson never
        // reaches the trial check.
        isPause = true;

        if (detailPlayer != null) detailPlayer.onVideoPause();
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(mPublishRunnable);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从购买界面返回时，重新刷新数据，关闭购买窗口
        if (isPayback) {
            if (rlCover.getVisibility() == View.VISIBLE) {
                rlCover.setVisibility(View.GONE);
                coverBack.setVisibility(View.GONE);
            }
            initData();
            isPayback = false;
        } else {
            if (rlCover.getVisibility() != View.VISIBLE) {
                isPause = false;
                detailPlayer.onVideoResume();

                handler.post(mPublishRunnable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player and the orientation listener after removing the tick, so nothing
        // keeps running once the activity is gone.
        GSYVideoPlayer.releaseAllVideos();

        if (handler != null) {
            handler.removeCallbacks(mPublishRunnable);
        }

        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning to landscape opens fullscreen only while playing with no trial cover showing,
        // and wires the fullscreen player's collect and share as the button handler does. In every
        // other landscape case, and in portrait while fullscreen, the player returns to its inline
        // view.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!detailPlayer.isIfCurrentIsFullscreen() && rlCover.getVisibility() !=View.VISIBLE && isPlay) {
                DetailPlayer fullPlayer = (DetailPlayer) detailPlayer.startWindowFullscreen(PlayVideoActivity.this, false, true);
                fullPlayer.getIv_collect().setSelected(detailPlayer.getIv_collect().isSelected());
                fullPlayer.getIv_collect().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCollect(v);
                    }
                });
                fullPlayer.getIvShare().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareUrl)) {
                            showShare();
                        }
                    }
                });
            } else if (!detailPlayer.isIfCurrentIsFullscreen() || rlCover.getVisibility() == View.VISIBLE || !isPlay) {
                StandardGSYVideoPlayer.backFromWindowFull(this);

                if (orientationUtils != null) orientationUtils.backToProtVideo();
            }

        } else if (detailPlayer.isIfCurrentIsFullscreen()) {
            StandardGSYVideoPlayer.backFromWindowFull(this);
            if (orientationUtils != null) orientationUtils.backToProtVideo();
            detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onCommentItemClick(View v, int poi, int action) {
        // Action -1 is the footer's load-more, 0 opens the comment thread, and 1 sends a like for
        // the comment.
        if (action == -1) {// 加载更多
            getComment(1 + compage);
        } else {
            if (action == 0) {// 查看评论详情
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", commentEntities.get(poi).getId());
                startActivity(intent);
            } else if (action == 1) {// 点赞
                new TeacherLaudJson(new AsyCallBack<LaudResponseInfo>() {
                    @Override
                    public void onSuccess(String toast, int what, LaudResponseInfo laudResponseInfo) throws Exception {
                        super.onSuccess(toast, what, laudResponseInfo);
                        // Status "1" or "3" is written back as the comment's types value, together
                        // with the new like count, and only that row is redrawn; the server's tips
                        // are shown in every success case.
                        if ("1".equals(laudResponseInfo.getStatus()) || "3".equals(laudResponseInfo.getStatus())) {

                            commentEntities.get(poi).setTypes(laudResponseInfo.getStatus());
                            commentEntities.get(poi).setZan(laudResponseInfo.getCount());
                            commentWithFooterAdapter.notifyItemChanged(poi);

                        }
                        Toast.makeText(PlayVideoActivity.this, laudResponseInfo.getTips(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String toast, int what) throws Exception {
                        super.onFail(toast, what);
                        Toast.makeText(PlayVideoActivity.this, "点赞失败！", Toast.LENGTH_SHORT).show();
                    }
                }, commentEntities.get(poi).getId(), MyApplication.myPreferences.getUid(), "2").execute(true);
            }
        }
    }

    @Override
    public void onCommentItemLongClick(View v, int poi) {

    }

    @Override
    public void onClasslistItemClick(View v, int poi, int action) {
        // Action 0 switches lessons by rewriting the intent's "id", which every request reads.
        // Comments are cleared so the discuss tab refetches, and the play report is reset so the
        // new lesson is counted once.
        if (action == 0) {// 切换播放视频
            if (!getIntent().getStringExtra("id").equals(listEntities.get(poi).getId())) {
                getIntent().putExtra("id", listEntities.get(poi).getId());

                if (!commentEntities.isEmpty()) {
                    commentEntities.clear();
                }

                if (rlCover.getVisibility() == View.VISIBLE) {
                    rlCover.setVisibility(View.GONE);
                    coverBack.setVisibility(View.GONE);
                }
                isReportPlay = false;
                initData();
            } else {
                Toast.makeText(this, "该课程正在播放！", Toast.LENGTH_SHORT).show();
            }
        } else if (action == 1) {// 收藏

            // Action 1 toggles the row's collection: a returned collect of "2" marks it
            // uncollected and anything else collected. The inline player's icon follows when the
            // row is the lesson now playing.
            if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                new TeacherCollectJson(new AsyCallBack<CollectResponseInfo>() {
                    @Override
                    public void onSuccess(String toast, int what, CollectResponseInfo collectResponseInfo) throws Exception {
                        super.onSuccess(toast, what, collectResponseInfo);
                        if ("1".equals(collectResponseInfo.getStatus())) {
                            if (collectResponseInfo.getCollect().equals("2")) {
                                listEntities.get(poi).setCollect("2");

                                if (getIntent().getStringExtra("id").equals(listEntities.get(poi).getId())) {
                                    detailPlayer.getIv_collect().setSelected(false);
                                }
                            } else {
                                listEntities.get(poi).setCollect("1");

                                if (getIntent().getStringExtra("id").equals(listEntities.get(poi).getId())) {
                                    detailPlayer.getIv_collect().setSelected(true);
                                }
                            }

                            classlistWithFooterAdapter.notifyItemChanged(poi);
                        }
                        Toast.makeText(PlayVideoActivity.this, collectResponseInfo.getTips(), Toast.LENGTH_SHORT).show();
                    }
                }, listEntities.get(poi).getId(), MyApplication.myPreferences.getUid(), "1").execute(true);
            }

        } else {
            // The footer retries only after a failure (load type 3); normal paging is driven by
            // the scroll listener.
            if (action == -1) {
                // 加载更多，重新拉取数据
                if (classlistWithFooterAdapter.getLoadType() == 3) {
                    getClassList(1 + page);
                }
            }
        }
    }

    @Override
    public void onClasslistItemLongClick(View view, int poi) {

    }

    /**
     * Glide's downloadOnly future blocks in get, so the launcher icon is fetched on a new thread
     * and its cached file path is handed to goShare on the UI thread.
     */
    private void showShare() {
        new Thread( new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> futureTarget = Glide.with(PlayVideoActivity.this.context)
                        .load(R.mipmap.ic_launcher)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    final String imagePath = futureTarget.get().getAbsolutePath();
                    if (!TextUtils.isEmpty(imagePath)) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goShare(imagePath);
                            }
                        } );

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shares the lesson title and description with the icon file as the image, and uses shareUrl
     * as both the link and the site address.
     */
    private void goShare(String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl("http://teacher-portal.example/");
        // 分享文本
        oks.setText(content);
        // 图片的本地路径
        oks.setImagePath(imagePath);

        // 分享链接
        oks.setUrl(shareUrl);

        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Receives the buy flow's result through the app callback; tag "0" hides the cover, reloads
     * the lesson and clears isPayback, so onResume does not reload it a second time.
     */
    public class DataCallBack implements AppCallBack {
        void onData(String tag) {
            if (tag.equals("0")) {
                if (rlCover.getVisibility() == View.VISIBLE) {
                    rlCover.setVisibility(View.GONE);
                    coverBack.setVisibility(View.GONE);

                }
                initData();
                isPayback = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getComment(1);
        }
    }
    /**
     * Set in onStart and cleared in onEnd of both list requests; the scroll listener loads nothing
     * while it is true.
     */
    private boolean onLoading=false;

    /**
     * Toggles the collection of the lesson now playing. v is whichever collect icon was clicked,
     * inline or fullscreen. The inline icon and the matching list entry are updated too, but that
     * row is redrawn only while the lesson list is attached.
     */
    private void goCollect(View v) {
        if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
            new TeacherCollectJson(new AsyCallBack<CollectResponseInfo>() {
                @Override
                public void onSuccess(String toast, int what, CollectResponseInfo collectResponseInfo) throws Exception {
                    super.onSuccess(toast, what, collectResponseInfo);
                    if ("1".equals(collectResponseInfo.getStatus())) {
                        v.setSelected(collectResponseInfo.getCollect().equals("1"));
                        detailPlayer.getIv_collect().setSelected(collectResponseInfo.getCollect().equals("1"));

                        for (int i = 0; i < listEntities.size(); i++) {
                            if (listEntities.get(i).getId().equals(getIntent().getStringExtra("id"))) {
                                listEntities.get(i).setCollect(collectResponseInfo.getCollect());
                                if (rv01.getAdapter() instanceof ClasslistWithFooterAdapter){
                                    classlistWithFooterAdapter.notifyItemChanged(i);
                                }

                            }

                        }
                    }
                    Toast.makeText(PlayVideoActivity.this, collectResponseInfo.getTips(), Toast.LENGTH_SHORT).show();
                }
            }, getIntent().getStringExtra("id"), MyApplication.myPreferences.getUid(), "1").execute(true);
        }
    }
}
