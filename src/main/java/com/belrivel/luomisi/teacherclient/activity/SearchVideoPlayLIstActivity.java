/*
 * Searches videos by keyword inside the brand given by the "brandid" extra, loads the results page
 * by page, and plays them inline in a list. search() checks the keyword and asks for page 1.
 * getData(n) sends the brand, keyword, uid and page number. setDataToView takes page and
 * total_page from the reply, replaces or appends rows and picks the footer state. Further pages
 * load either when the list is scrolled to its bottom or when the footer is tapped, and the
 * onLoading flag guards both paths. Playback is paused, resumed and released with the activity and
 * also stops when the playing row scrolls out of view.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.VideoListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.TeacherShowInfo;
import com.belrivel.luomisi.teacherclient.conn.SearchXueyuanJson;
import com.belrivel.luomisi.teacherclient.sharesdk.onekeyshare.OnekeyShare;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索教师质检视频：按关键字分页取 "brandid" 品牌的视频，和 VideoPlayListActivity 一样在列表里播放
 */
public class SearchVideoPlayLIstActivity extends BaseActivity implements VideoListWithFooterAdapter.OnItemClickListener {

    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search)
    Button btSearch;

    /**
     * Kept as a field so the scroll callbacks can ask for first and last visible positions without
     * casting.
     */
    private LinearLayoutManager linearLayoutManager;
    private VideoListWithFooterAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged. Reassigning it would leave the adapter showing the old list.
     */
    private List<TeacherShowInfo.TeacherEntity> data = new ArrayList<>();

    /**
     * True from onStart to onEnd of any page request, so scroll and footer loads cannot stack
     * requests.
     */
    private boolean onLoading = false;
    /**
     * Both values come from the last successful reply. Starting both at 1 makes page < total_page
     * false, so no automatic load can happen before the first search.
     */
    private int page = 1, total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_play_list);
    }

    @Override
    protected void initView() {
        etSearch.setHint("搜索视频");

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new VideoListWithFooterAdapter(this, data);
        // No footer is shown until a search returns.
        adapter.setLoadType(-1);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Pull-to-refresh reruns the current keyword from page 1; an empty keyword makes search()
        // stop the spinner at once.
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
    }

    @Override
    protected void setOnClick() {
        btSearch.setOnClickListener(this);
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no items there are no children, so getChildAt below would return null.
                if (rv01.getAdapter().getItemCount() == 0) {
                    return;
                }
                // The last attached child, used to test whether the list sits at its true bottom.
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // Asks for the next page only when all of these hold: no request is running, more
                // pages exist, the first item is not fully visible, the last child's bottom is
                // flush with the padded bottom, that child is the adapter's last item, and
                // scrolling has stopped. For example, with page 2 of 5 loaded, a fling to the end
                // that comes to rest calls getData(3).
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0
                        && lastChild.getBottom() == recyclerView.getBottom() - recyclerView.getPaddingBottom()
                        && recyclerView.getLayoutManager().getPosition(lastChild) == recyclerView.getLayoutManager().getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getData(page + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 正在播放的行滑出屏幕就停止播放
                int position = GSYVideoManager.instance().getPlayPosition();
                // Only acts when the manager's play tag is "RecyclerView2List" and its play
                // position lies outside the first-to-last visible range. After the release,
                // notifyDataSetChanged rebinds the rows so they show the stopped state.
                if (position >= 0 && "RecyclerView2List".equals(GSYVideoManager.instance().getPlayTag())
                        && (position < linearLayoutManager.findFirstVisibleItemPosition() || position > linearLayoutManager.findLastVisibleItemPosition())) {
                    GSYVideoPlayer.releaseAllVideos();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                search();
                break;
        }
    }

    private void search() {
        // The keyword is trimmed, so a blank or spaces-only search never reaches the network.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            getData(1);
        } else {
            // Needed on the pull-to-refresh path, where the spinner was already started and no
            // request would otherwise end it.
            srl01.setRefreshing(false);
            UtilToast.show("请输入您索要搜索的内容");
        }
    }

    private void getData(int pageIndex) {
        new SearchXueyuanJson(new AsyCallBack<TeacherShowInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
                // Search is disabled during any page request, so a new search cannot overlap a
                // page load.
                btSearch.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, TeacherShowInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // A reply whose status is not "1" is dropped without a message, and the list and
                // footer keep their previous state.
                if ("1".equals(info.getStatus())) {
                    setDataToView(info);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                // The footer switches to the load-failed state. onLikeItemClick only loads on type
                // 3, so tapping this footer does not retry; the scroll path does not check the
                // footer type and can still load.
                adapter.setLoadType(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Stops the spinner only if a pull started it.
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
                onLoading = false;
                btSearch.setEnabled(true);
            }
        }, getIntent().getStringExtra("brandid"), etSearch.getText().toString().trim(), MyApplication.myPreferences.getUid(), String.valueOf(pageIndex)).execute(false);
    }

    private void setDataToView(TeacherShowInfo info) {
        // page and total_page are taken from the reply, not from the page number that was
        // requested.
        page = info.getPage();
        total_page = info.getTotal_page();
        // Page 1 means a new search, so playback stops and old rows are dropped before the new
        // ones are appended.
        if (page == 1) {
            // 新的搜索先停掉正在播放的视频
            GSYVideoPlayer.releaseAllVideos();
            data.clear();
        }
        data.addAll(info.getTeacher());
        // Examples: page 1 of 1 with 2 rows gives -1 (no footer), page 1 of 1 with 5 rows gives 0,
        // and page 2 of 4 gives 3. If page were greater than total_page, no branch would match and
        // the previous footer type would stay.
        if (page == total_page && page == 1 && data.size() < 3) {
            adapter.setLoadType(-1);
        } else if (page == total_page) {
            adapter.setLoadType(0);
        } else if (page < total_page) {
            adapter.setLoadType(3);
        }
        adapter.notifyDataSetChanged();
        // Checked after appending, so the toast appears only when the search found nothing at all.
        if (data.isEmpty()) {
            UtilToast.show("暂无数据!");
        }
    }

    /**
     * A position of -1 marks the footer. It loads only in the tap-to-load state and when no
     * request is running, so taps during a load are ignored.
     */
    @Override
    public void onLikeItemClick(View view, int position) {
        // 点击底部加载更多
        if (position == -1 && adapter.getLoadType() == 3 && !onLoading) {
            getData(page + 1);
        }
    }

    @Override
    public void onShareItemClick(View view, int position) {
        // Uses position as a direct index into data, so it expects a real row, not the footer's
        // -1.
        TeacherShowInfo.TeacherEntity entity = data.get(position);
        // The share sheet uses the name as the title, the content as the text and picurl as the
        // image, and the teachershow link for the title URL, the URL and the site URL alike.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(entity.getName());
        oks.setTitleUrl(entity.getTeachershow());
        oks.setText(entity.getContent());
        oks.setImageUrl(entity.getPicurl());
        oks.setUrl(entity.getTeachershow());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(entity.getTeachershow());
        oks.show(this);
    }

    @Override
    public void onBackPressed() {
        // 先退出全屏
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the shared player manager along with the activity, so playback does
        // not continue in the background.
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the screen is destroyed, so none keeps running afterwards.
        GSYVideoPlayer.releaseAllVideos();
    }
}
