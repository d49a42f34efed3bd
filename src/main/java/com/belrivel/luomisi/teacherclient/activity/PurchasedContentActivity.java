/*
 * Lists the teacher's purchased videos or purchased accompaniments in one RecyclerView, and the
 * selected tab TextView decides which list, adapter and request class are used. initData resets
 * the selected list, attaches its adapter and asks for page 1. getData sends uid, page and search
 * keyword. Its callbacks lock the tabs and search button while onLoading is true, then record page
 * and total_page, append the rows and set the adapter's footer load type. A scroll listener
 * requests page + 1 once the list rests at its real bottom. Both tabs share page, total_page,
 * keyword and onLoading.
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
import com.belrivel.luomisi.teacherclient.bean.Course;
import com.belrivel.luomisi.teacherclient.bean.GmMusicInfo;
import com.belrivel.luomisi.teacherclient.bean.MusicListInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherGmjlInfo;
import com.belrivel.luomisi.teacherclient.conn.GmMusicJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherGmjlJson;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购内容
 */
public class PurchasedContentActivity extends BaseActivity {

    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_accompany)
    TextView tvAccompany;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search)
    Button btSearch;

    /**
     * Rows for the video tab. courseAdapter is built on this list, so the request callbacks change
     * it in place and then call notifyDataSetChanged.
     */
    private List<Course> courseData = new ArrayList<>();
    private CourseListWithFooterAdapter courseAdapter;
    /**
     * Rows for the accompaniment tab, filled and cleared the same way as courseData and shown
     * through accompanyAdapter.
     */
    private List<MusicListInfo.MusicEntity> accompanyData = new ArrayList<>();
    private AccompanyListWithFooterAdapter accompanyAdapter;

    /**
     * Kept as a field so the scroll listener can ask it for the first completely visible position.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * True from a request's onStart to its onEnd. While it is set, the scroll listener starts no
     * further page and the search button does nothing.
     */
    private boolean onLoading = false;
    /**
     * Last page the server reported as loaded, and the page count it reported; paging continues
     * only while page < total_page. Both tabs share these values.
     */
    private int page = 1;
    private int total_page = 1;
    /** 第一页请求时的搜索词，后面几页沿用它 */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_content);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        etSearch.setHint("搜索已购视频、伴奏");
        // The video tab starts selected, which matches courseAdapter being the adapter attached
        // below.
        tvVideo.setSelected(true);

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        courseAdapter = new CourseListWithFooterAdapter(this, courseData, 1);
        // Both adapters start with load type -1, the same value the callbacks set when all results
        // fit on one page.
        courseAdapter.setLoadType(-1);
        accompanyAdapter = new AccompanyListWithFooterAdapter(this, accompanyData, 1);
        accompanyAdapter.setLoadType(-1);
        rv01.setAdapter(courseAdapter);


        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted so the spinner shows once the layout is attached. Calling setRefreshing(true) in
        // code does not fire the refresh listener below, which runs only on a user pull.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        // A pull-to-refresh reloads page 1 of the selected tab with whatever is currently in the
        // search box.
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void setOnClick() {
        tvVideo.setOnClickListener(this);
        tvAccompany.setOnClickListener(this);
        btSearch.setOnClickListener(this);

        rv01.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // With no items there is no child view to measure, and getChildAt below would
                // return null.
                if (rv01.getAdapter().getItemCount() == 0){
                    return;
                }
                // 当前RecyclerView显示出来的最后一个的item的view
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // 计算lastChildView的bottom
                int lastChildBottom = lastChildView.getBottom();
                // 计算rv01的底部
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                // 通过这个lastChildView得到这个view当前的position值
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                // 判断lastChildView的bottom值跟recyclerBottom
                // 判断lastPosition是不是最后一个position
                // 如果两个条件都满足则说明是真正的滑动到了底部
                if(!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 &&
                        lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount()-1) {
                    // Besides the two bottom checks, a page is fetched only when no request is
                    // running, more pages exist and the first row is not fully visible, so a short
                    // list that fits on screen never pages. The fetch also waits for
                    // SCROLL_STATE_IDLE. Example: page 2 of 3 is loaded and the user stops on the
                    // last row, so getData(3) runs.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        getData(page + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    protected void initData() {
        if (tvVideo.isSelected()){
            // Clearing and notifying before the request removes old rows at once, and page and
            // footer go back to 1 and -1. When the list is already empty these steps are skipped.
            if (!courseData.isEmpty()){
                courseData.clear();
                page = 1;
                courseAdapter.setLoadType(-1);
                courseAdapter.notifyDataSetChanged();
            }
            // Swaps courseAdapter in when coming from the accompaniment tab; accompanyData keeps
            // its rows until that tab is reloaded.
            if (rv01.getAdapter() instanceof AccompanyListWithFooterAdapter){
                rv01.setAdapter(courseAdapter);
            }
        } else {
            if (!accompanyData.isEmpty()){
                accompanyData.clear();
                page = 1;
                accompanyAdapter.setLoadType(-1);
                accompanyAdapter.notifyDataSetChanged();
            }
            if (rv01.getAdapter() instanceof CourseListWithFooterAdapter){
                rv01.setAdapter(accompanyAdapter);
            }
        }
        // Page 1 is always requested, which also makes getData read a fresh keyword from the
        // search box.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        // Cases that break end in initData; cases that return leave the list as it is.
        switch (v.getId()) {
            case R.id.iv_history:
                onBackPressed();
                return;
            case R.id.tv_video:
                // Clicking the tab that is already selected returns without reloading.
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
                    tvVideo.setSelected(false);
                    tvAccompany.setSelected(true);
                    srl01.setRefreshing(true);
                } else {
                    return;
                }
                break;
            case R.id.bt_search:
                // A blank or whitespace-only query only shows a toast. A non-blank one reloads
                // page 1 unless a request is still running. The keyword actually sent is the
                // untrimmed text read in getData.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    if (!onLoading){
                        srl01.setRefreshing(true);
                    } else {
                        return;
                    }
                } else {
                    Toast.makeText(context, "请输入要搜索的关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Opens the search screen and returns without reloading this list.
            case R.id.iv_search:
                startVerifyActivity(SearchCourseActivity.class);
                return;
            default:
                return;
        }
        initData();
    }

    /**
     * The parameter shadows the page field, which is why the callbacks write
     * PurchasedContentActivity.this.page.
     */
    private void getData(final int page) {
        // The keyword is read only for page 1, so later pages keep the first page's search term
        // even if the box was edited in between.
        if (page == 1) {
            keyword = etSearch.getText().toString();
        }
        // Both branches send the same three arguments: uid from preferences, page as a string, and
        // keyword.
        if (tvVideo.isSelected()){
            new TeacherGmjlJson(new AsyCallBack<TeacherGmjlInfo>() {

                @Override
                public void onStart(int what) throws Exception {
                    // Disabling the tabs and search button while loading prevents a second request
                    // from sharing page and total_page with this one.
                    super.onStart(what);
                    tvVideo.setEnabled(false);
                    tvAccompany.setEnabled(false);
                    btSearch.setEnabled(false);
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, TeacherGmjlInfo historyInfo) throws Exception {
                    super.onSuccess(toast, what, historyInfo);
                    // Only status "1" changes state; any other status leaves the list, page and
                    // total_page untouched.
                    if (historyInfo.getStatus().equals("1")){
                        PurchasedContentActivity.this.page = historyInfo.getPage();
                        total_page = historyInfo.getTotal_page();
                        // A page-1 result replaces the list instead of extending it, so a reload
                        // does not duplicate rows.
                        if (historyInfo.getPage() == 1 && !courseData.isEmpty()){
                            courseData.clear();
                        }
                        courseData.addAll(historyInfo.getHistory());
                        // Footer load type follows the reported page: 1 of 1 gives -1, the last of
                        // several gives 0, and any earlier page gives 1. Example: page 2 with
                        // total_page 3 sets 1, and page 3 with total_page 3 sets 0. If page
                        // exceeds total_page, no branch matches and the previous value stays.
                        if (PurchasedContentActivity.this.page == total_page && PurchasedContentActivity.this.page == 1){
                            courseAdapter.setLoadType(-1);
                        } else if (PurchasedContentActivity.this.page == total_page){
                            courseAdapter.setLoadType(0);
                        } else if (PurchasedContentActivity.this.page < total_page){
                            courseAdapter.setLoadType(1);
                        }

                        courseAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);

                    // The empty-result wording depends on whether the search box holds non-blank
                    // text now, which may differ from the keyword that was sent.
                    if (courseData.isEmpty()){
                        Toast.makeText(context, !TextUtils.isEmpty(etSearch.getText().toString().trim())? "暂无相关的购买视频" : "暂无购买视频", Toast.LENGTH_SHORT).show();
                    }

                    if (srl01.isRefreshing()){
                        srl01.setRefreshing(false);
                    }

                    // Re-enabling the controls and clearing onLoading here lets paging and search
                    // run again.
                    tvVideo.setEnabled(true);
                    tvAccompany.setEnabled(true);
                    btSearch.setEnabled(true);
                    onLoading = false;
                }
            }, MyApplication.myPreferences.getUid(), String.valueOf(page), keyword).execute(false);
        } else {
            // Same flow as the video branch, but it works on accompanyData and accompanyAdapter
            // and has its own empty-result text.
            new GmMusicJson(new AsyCallBack<GmMusicInfo>() {

                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    tvVideo.setEnabled(false);
                    tvAccompany.setEnabled(false);
                    btSearch.setEnabled(false);
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, GmMusicInfo accompanyInfo) throws Exception {
                    super.onSuccess(toast, what, accompanyInfo);
                    if (accompanyInfo.getStatus().equals("1")){
                        PurchasedContentActivity.this.page = accompanyInfo.getPage();
                        total_page = accompanyInfo.getTotal_page();
                        if (accompanyInfo.getPage() == 1 && !accompanyData.isEmpty()){
                            accompanyData.clear();
                        }
                        accompanyData.addAll(accompanyInfo.getHistory());
                        // Same mapping as the video branch: -1 for a single page, 0 for the last
                        // page, 1 when more pages follow.
                        if (PurchasedContentActivity.this.page == total_page && PurchasedContentActivity.this.page == 1){
                            accompanyAdapter.setLoadType(-1);
                        } else if (PurchasedContentActivity.this.page == total_page){
                            accompanyAdapter.setLoadType(0);
                        } else if (PurchasedContentActivity.this.page < total_page){
                            accompanyAdapter.setLoadType(1);
                        }

                        accompanyAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);

                    if (accompanyData.isEmpty()){
                        Toast.makeText(context, !TextUtils.isEmpty(etSearch.getText().toString().trim())? "暂无相关的购买伴奏" : "暂无购买伴奏", Toast.LENGTH_SHORT).show();
                    }

                    if (srl01.isRefreshing()){
                        srl01.setRefreshing(false);
                    }

                    tvVideo.setEnabled(true);
                    tvAccompany.setEnabled(true);
                    btSearch.setEnabled(true);
                    onLoading = false;
                }
            }, MyApplication.myPreferences.getUid(), String.valueOf(page), keyword).execute(false);
        }
    }

}
