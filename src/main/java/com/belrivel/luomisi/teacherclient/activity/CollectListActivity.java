/*
 * Lists the teacher's collected videos or accompaniments in one RecyclerView, using two tabs that
 * swap between two adapters, each with its own data list. The selected flags of tvVideo and
 * tvAccompany hold the tab state. Tab clicks, the search button and pull-to-refresh all call
 * initData, which resets the chosen tab's list, attaches its adapter and calls getData. getData
 * sends one of two requests with the user id and the current search text. While a request runs,
 * onLoading is true and the tabs and search button are disabled; the callback's onEnd re-enables
 * them and stops the refresh spinner.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.AccompanyListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.adapter.CourseListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.CollectMusicInfo;
import com.belrivel.luomisi.teacherclient.bean.CollectVideoInfo;
import com.belrivel.luomisi.teacherclient.bean.Course;
import com.belrivel.luomisi.teacherclient.bean.MusicListInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherCollectionJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherMusicCollectJson;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseActivity {

    @BindView(R.id.rv_01)
    RecyclerView rv01;

    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_accompany)
    TextView tvAccompany;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search)
    Button btSearch;

    private LinearLayoutManager linearLayoutManager;
    private CourseListWithFooterAdapter courseAdapter;
    private AccompanyListWithFooterAdapter accompanyAdapter;

    /**
     * These lists are cleared and appended in place and never replaced, and each change is
     * followed by notifyDataSetChanged on the matching adapter.
     */
    private List<Course> courseData = new ArrayList<>();
    private List<MusicListInfo.MusicEntity> accompanyData = new ArrayList<>();

    //是否正在加载
    private boolean onLoading = false;

    /**
     * Both values are overwritten by every successful response; the starting total_page of 5 only
     * matters before the first page arrives.
     */
    private int page = 1;
    private int total_page = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        etSearch.setHint("搜索收藏的视频、伴奏");
        // Selecting the video tab here makes it the first tab that initData and getData load.
        tvVideo.setSelected(true);
        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        courseAdapter = new CourseListWithFooterAdapter(this, courseData, 2);
        // Both adapters start at load type -1; they are set back to -1 on each reset and to 0
        // after a successful page.
        courseAdapter.setLoadType(-1);

        accompanyAdapter = new AccompanyListWithFooterAdapter(this, accompanyData, 2);
        accompanyAdapter.setLoadType(-1);

        // The course adapter is attached first to match the video tab selected above.
        rv01.setAdapter(courseAdapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // The spinner is turned on in a posted runnable so it runs after layout; setRefreshing
        // does not fire the refresh listener, so it only shows the spinner and loads nothing.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads the current tab from its first page, filtered by whatever text is
                // in the search box.
                initData();
            }
        });

    }

    @Override
    protected void setOnClick() {
        tvVideo.setOnClickListener(this);
        tvAccompany.setOnClickListener(this);
        btSearch.setOnClickListener(this);

        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //列表为空时不判断是否滑到底部
                if (rv01.getAdapter().getItemCount() == 0) return;

                // The layout manager's last child is the lowest laid-out row. Reaching the bottom
                // means its bottom edge lines up with the list's inner bottom and its adapter
                // position is the last one, for example position 19 of 20 items. Requiring the
                // first fully visible item to differ from 0 keeps a short list that fits on screen
                // from counting as scrolled to the bottom.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                //判断lastChildView的bottom值跟recyclerBottom
                //判断lastPosition是不是最后一个position 也就是 recyclerView.getLayoutManager().getItemCount() - 1
                //如果两个条件都满足则说明是真正的滑动到了底部
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list is cleared and page reset to 1 only when it already holds items. The adapter is
        // swapped only when the other tab's adapter is attached, so reloading the same tab keeps
        // the current adapter.
        if (tvVideo.isSelected()) {
            if (!courseData.isEmpty()) {
                courseData.clear();
                page = 1;
                courseAdapter.setLoadType(-1);
                courseAdapter.notifyDataSetChanged();
            }
            if (rv01.getAdapter() instanceof AccompanyListWithFooterAdapter) {
                rv01.setAdapter(courseAdapter);
            }
        } else {
            if (!accompanyData.isEmpty()) {
                accompanyData.clear();
                page = 1;
                accompanyAdapter.setLoadType(-1);
                accompanyAdapter.notifyDataSetChanged();
            }
            if (rv01.getAdapter() instanceof CourseListWithFooterAdapter) {
                rv01.setAdapter(accompanyAdapter);
            }
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected, a blank search, or an unknown view returns
        // without reloading. Otherwise initData runs once at the end. For example, on the video
        // tab, tapping tv_accompany flips both flags, shows the spinner, and initData attaches
        // accompanyAdapter and fetches collected accompaniments.
        switch (v.getId()) {
            case R.id.tv_video:
                if (!tvVideo.isSelected()) {
                    tvVideo.setSelected(true);
                    tvAccompany.setSelected(false);
                    srl01.setRefreshing(true);
                } else {
                    return;
                }
                break;
            case R.id.tv_accompany:
                if (!tvAccompany.isSelected()) {
                    tvAccompany.setSelected(true);
                    tvVideo.setSelected(false);
                    srl01.setRefreshing(true);
                } else {
                    return;
                }
                break;
            case R.id.bt_search:
                // The emptiness check trims the text, but getData sends it untrimmed. Search
                // reloads the current tab and does not change tabs.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    srl01.setRefreshing(true);
                } else {
                    Toast.makeText(context, "请输入要搜索的关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                return;
        }
        initData();
    }

    private void getData() {
        if (tvVideo.isSelected()) {
            // The request carries the stored user id and the raw search text; an empty box sends
            // an empty filter.
            new TeacherCollectionJson(new AsyCallBack<CollectVideoInfo>() {

                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    tvVideo.setEnabled(false);
                    tvAccompany.setEnabled(false);
                    btSearch.setEnabled(false);
                    // The flag and the disabled buttons block further tab switches and searches
                    // until onEnd.
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, CollectVideoInfo collectVideoInfo) throws Exception {
                    super.onSuccess(toast, what, collectVideoInfo);
                    // Only status "1" changes the list; any other status leaves the current rows
                    // and paging untouched.
                    if (collectVideoInfo.getStatus().equals("1")) {
                        page = collectVideoInfo.getPage();
                        total_page = collectVideoInfo.getTotal_page();
                        // A first-page response replaces the list; later pages, such as page 2,
                        // are appended after the rows already shown.
                        if (collectVideoInfo.getPage() == 1 && !courseData.isEmpty()) {
                            courseData.clear();
                        }
                        courseData.addAll(collectVideoInfo.getCollect());
                        courseAdapter.setLoadType(0);
                        courseAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    if (courseData.isEmpty()) {
                        // The empty-list message depends on whether a search term was typed.
                        Toast.makeText(context, TextUtils.isEmpty(etSearch.getText().toString().trim()) ? "暂无收藏视频" : "暂无相关的收藏视频", Toast.LENGTH_SHORT).show();
                    }
                    if (srl01.isRefreshing()) {
                        srl01.setRefreshing(false);
                    }
                    btSearch.setEnabled(true);
                    tvVideo.setEnabled(true);
                    tvAccompany.setEnabled(true);
                    onLoading = false;
                }
            }, MyApplication.myPreferences.getUid(), etSearch.getText().toString()).execute(false);
        } else {
            // The accompaniment request mirrors the video one, filling accompanyData from the
            // response's music list.
            new TeacherMusicCollectJson(new AsyCallBack<CollectMusicInfo>() {

                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    tvVideo.setEnabled(false);
                    tvAccompany.setEnabled(false);
                    btSearch.setEnabled(false);
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, CollectMusicInfo collectMusicInfo) throws Exception {
                    super.onSuccess(toast, what, collectMusicInfo);
                    if (collectMusicInfo.getStatus().equals("1")) {
                        page = collectMusicInfo.getPage();
                        total_page = collectMusicInfo.getTotal_page();
                        // As for videos, page 1 replaces the list and later pages are appended.
                        if (collectMusicInfo.getPage() == 1 && !accompanyData.isEmpty()) {
                            accompanyData.clear();
                        }
                        accompanyData.addAll(collectMusicInfo.getMusic());
                        accompanyAdapter.setLoadType(0);
                        accompanyAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    if (srl01.isRefreshing()) {
                        srl01.setRefreshing(false);
                    }
                    // The empty-list message again depends on whether a search term was typed.
                    if (accompanyData.isEmpty()) {
                        Toast.makeText(context, TextUtils.isEmpty(etSearch.getText().toString().trim()) ? "暂无收藏伴奏" : "暂无相关的收藏伴奏", Toast.LENGTH_SHORT).show();
                    }
                    btSearch.setEnabled(true);
                    tvVideo.setEnabled(true);
                    tvAccompany.setEnabled(true);
                    onLoading = false;
                }
            }, MyApplication.myPreferences.getUid(), etSearch.getText().toString()).execute(false);
        }

    }
}
