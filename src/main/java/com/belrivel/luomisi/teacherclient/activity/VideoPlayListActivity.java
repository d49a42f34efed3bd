/*
 * Shows a paged list of teacher video entries for the brand id passed in the launching intent.
 * Each page is fetched through TeacherShowJson and appended to the shared data list behind
 * VideoListWithFooterAdapter. A page loads on pull-to-refresh, which clears the list first, when a
 * scroll comes to rest on the last item, or when the footer is tapped. These paths share
 * onLoading, page and total_page, which skip a next-page load while a request runs and stop after
 * the last page. GSYVideoManager playback is released when the playing row leaves the screen,
 * before opening search, and on destroy, and it is paused and resumed with the activity.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.AccompanyListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.adapter.VideoListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.TeacherShowInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherShowJson;
import com.belrivel.luomisi.teacherclient.sharesdk.onekeyshare.OnekeyShare;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class VideoPlayListActivity extends BaseActivity implements AccompanyListWithFooterAdapter.OnItemClickListener
        , VideoListWithFooterAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    private LinearLayoutManager linearLayoutManager;
    private VideoListWithFooterAdapter adapter;

    /**
     * The adapter is built on this same list, so refresh clears it, setDataToView appends to it,
     * and share reads rows from it by position.
     */
    private List<TeacherShowInfo.TeacherEntity> data = new ArrayList<>();
    /**
     * Set in onStart and cleared in onEnd of each request; the scroll trigger and the footer
     * trigger both check it before loading.
     */
    private boolean onLoading = false;
    /**
     * Holds the page number the server last returned, not the one requested; the next load asks
     * for page + 1.
     */
    private int page = 1;
    /**
     * Starts equal to page (1 and 1), so page < total_page is false and no next-page load can
     * start before the first response arrives.
     */
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_list);
    }

    @Override
    protected void initView() {
        tvTitle.setText("教师质检");
        ivHistory.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_back));

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new VideoListWithFooterAdapter(this, data);
        // setDataToView replaces this footer type after each response; onLikeItemClick only loads
        // more when the type is 3.
        adapter.setLoadType(0);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);

        // 设置下拉进度的主题颜色
        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);

        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before getData(1) makes page 1 replace the rows rather than be appended
                // after them, since setDataToView only appends.
                if (!data.isEmpty()) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                }
                initData();
            }
        });
    }

    @Override
    protected void setOnClick() {
        tvTitle.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no items there is no last child to measure, so the checks below are
                // skipped.
                if (rv01.getAdapter().getItemCount() == 0) {
                    return;
                }

                //获取最后一个可见的子View
                View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastViewBottom = lastView.getBottom();
                int recyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastView);

                //注意这里加了一个newState == RecyclerView.SCROLL_STATE_IDLE 判断
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && lastViewBottom == recyclerViewBottom) {
                    // The last child must also be the adapter's final item and the scroll must be
                    // idle, so a load starts only when scrolling stops at the very end.
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // page + 1 and onLoading are read when the runnable fires, 200 ms later,
                        // not when it is posted, so a second queued load does not repeat the page.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!onLoading) {
                                    getData(page + 1);
                                }
                            }
                            //延时加载下一页
                        }, 200);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached on every scroll so the playing position can be compared with the visible
                // range.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //不小于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // In landscape (mFull) the player is not released, so full-screen playback
                        // survives scroll callbacks; notifyDataSetChanged rebinds rows so the
                        // stopped player's row resets.
                        if (!mFull) {
                            GSYVideoPlayer.releaseAllVideos();
                            adapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Always requests page 1; the refresh listener also calls this after clearing data.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_history:
                onBackPressed();
                break;
            case R.id.iv_search:
                // A playing video is stopped before leaving, and the same brandid extra is
                // forwarded to the search screen.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoPlayer.releaseAllVideos();
                    adapter.notifyDataSetChanged();
                }
                startVerifyActivity(SearchVideoPlayLIstActivity.class, new Intent()
                        .putExtra("brandid", getIntent().getStringExtra("brandid")));
                break;
        }
    }

    /*获取教师展示列表（分页接口）*/
    private void getData(final int nextPage) {
        new TeacherShowJson(new AsyCallBack<TeacherShowInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, TeacherShowInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // A status other than "1" leaves the list unchanged with no message, though onEnd
                // still resets the loading state.
                if (info.getStatus().equals("1")) {
                    setDataToView(info);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
                onLoading = false;
            }
        }, getIntent().getStringExtra("brandid"), MyApplication.myPreferences.getUid(), String.valueOf(nextPage)).execute(false);
    }

    /**
     * Takes page and total_page from the response, appends its rows, then picks the footer type.
     * Examples: page 1 of 1 with 2 rows gives -1; page 1 of 1 with 5 rows gives 0; page 2 of 5
     * gives 3. A page above total_page matches no branch and keeps the previous type.
     */
    private void setDataToView(TeacherShowInfo info) {
        page = info.getPage();
        total_page = info.getTotal_page();
        data.addAll(info.getTeacher());

        if (page == total_page && page == 1 && data.size() < 3) {
            adapter.setLoadType(-1);
        } else if (page == total_page) {
            adapter.setLoadType(0);
        } else if (page < total_page) {
            adapter.setLoadType(3);
        }
        adapter.notifyDataSetChanged();
        // Checked on the whole list after appending, so the toast only shows when nothing has
        // loaded at all.
        if (data.isEmpty()) {
            UtilToast.show("暂无数据!");
        }
    }

    /**
     * True while the device is in landscape; the scroll listener reads it to avoid releasing a
     * full-screen player.
     */
    boolean mFull = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFull = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming through the manager keep playback in step with the activity
        // lifecycle.
        GSYVideoManager.onPause();
        System.out.println("暂停");
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        System.out.println("重启");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player still held so playback does not outlive the screen.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onLikeItemClick(View view, int position) {
        // 点击底部加载更多
        if (position == -1 && adapter.getLoadType() == 3 && !onLoading) {
            getData(page + 1);
        }
    }

    @Override
    public void onShareItemClick(View view, final int position) {
        // future.get() blocks until Glide has the file, so it runs on a new thread;
        // Integer.MIN_VALUE for both sizes asks Glide for the original size.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> future = Glide.with(VideoPlayListActivity.this)
                        .load(R.mipmap.ic_launcher)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    final String path = future.get().getAbsolutePath();

                    // With no local image path no share dialog is shown; the dialog is built back
                    // on the UI thread through runOnUiThread.
                    if (!TextUtils.isEmpty(path)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OnekeyShare oks = new OnekeyShare();
                                oks.disableSSOWhenAuthorize();

                                // title标题
                                oks.setTitle(data.get(position).getName());
                                // titleUrl是标题的网络链接
                                oks.setTitleUrl("http://app.example/");
                                // text是分享文本
                                oks.setText(data.get(position).getContent());
                                // imagePath是图片的本地路径
                                oks.setImagePath(path);
                                // imageUrl是图片的网络地址
                                oks.setImageUrl(data.get(position).getPicurl());
                                // url是分享的链接
                                oks.setUrl(data.get(position).getTeachershow());
                                // site是分享此内容的网站名称
                                oks.setSite(getString(R.string.app_name));
                                // siteUrl是分享此内容的网站地址
                                oks.setSiteUrl(data.get(position).getTeachershow());

                                // 启动分享GUI
                                oks.show(VideoPlayListActivity.this);
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    // If the download is interrupted or fails, the trace is printed and no dialog
                    // appears.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
