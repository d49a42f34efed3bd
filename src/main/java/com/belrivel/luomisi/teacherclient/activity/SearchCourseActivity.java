/*
 * Runs a course search and shows the results in one RecyclerView, as either a video list or an
 * accompaniment list, by swapping between two footer adapters. initView picks the starting list
 * from intent extras. When there is no "clas" extra, it also fills a recent panel from play
 * records and stored search queries. setOnClick wires the tabs, the search button, the footer
 * clicks and scroll-to-bottom paging, and every one of these paths ends in getData. getData builds
 * a TeacherCourseJson request whose callbacks fill the selected list. The callbacks and the paging
 * triggers share the fields page, total_page, keyword and onLoading.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.AccompanyListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.adapter.CourseListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.adapter.SearchRecentListAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.Course;
import com.belrivel.luomisi.teacherclient.bean.History;
import com.belrivel.luomisi.teacherclient.bean.MusicListInfo;
import com.belrivel.luomisi.teacherclient.bean.SearchVideoInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherCourseJson;
import com.belrivel.luomisi.teacherclient.utils.PlayRecordUtils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *     desc   : 搜索
 */
public class SearchCourseActivity extends BaseActivity {

    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_accompany)
    TextView tvAccompany;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.select_top)
    LinearLayout selectTop;

    /**
     * Created once in initView around courseList. The video callbacks clear and append to that
     * same list in place and then notify this adapter, so courseList is never reassigned.
     */
    private CourseListWithFooterAdapter courseListWithFooterAdapter;
    private List<Course> courseList = new ArrayList<>();
    private AccompanyListWithFooterAdapter accompanyListWithFooterAdapter;
    /**
     * Filled only by the accompaniment branch of getData, which copies each returned Course into a
     * MusicEntity.
     */
    private List<MusicListInfo.MusicEntity> musicEntities = new ArrayList<>();
    /**
     * Set in a request's onStart and cleared in onEnd. The footer clicks and the scroll trigger
     * both check it, so a next-page request is not started while one is running.
     */
    private boolean onLoading = false;
    /**
     * Overwritten with the page number from each successful reply, and reset to 1 by setTopView
     * when it clears a non-empty list. Next-page requests ask for page + 1.
     */
    private int page = 1;
    /** 第一页请求时的搜索词，后面几页沿用它 */
    private String keyword = "";
    /**
     * Taken from each successful reply. Because it starts at 1, the scroll trigger cannot fire
     * before the first reply says there are more pages.
     */
    private int total_page = 1;
    /**
     * Kept as a field because the scroll listener asks it for the first completely visible
     * position.
     */
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.rv_recent_play)
    RecyclerView rvRecentPlay;
    @BindView(R.id.rv_recent_search)
    RecyclerView rvRecentSearch;

    @BindView(R.id.ll_recent_play)
    LinearLayout llRecentPlay;
    @BindView(R.id.ll_recent_search)
    LinearLayout llRecentSearch;
    @BindView(R.id.ll_recent)
    LinearLayout llRecent;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;


    /**
     * Play records from PlayRecordUtils. initRecentView checks for null, then reverses and trims
     * the list in place, so click positions index the trimmed list.
     */
    private List<History> historyList;
    /**
     * Holds one History of type "3" per stored query, in the order the preferences return them.
     * Swipe deletions rewrite the stored history from this list.
     */
    private List<History> historySearchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);
    }

    /**
     * Decides the starting list and the recent panel from intent extras. It builds both adapters
     * so that a tab switch only swaps rv01's adapter and keeps each list's contents.
     */
    @Override
    protected void initView() {
        if(etSearch.isFocused()) etSearch.clearFocus();
        // With a "clas" extra the recent panel is never built and the hint asks for videos.
        // Without it, play and search history are shown.
        if(getIntent().hasExtra("clas")){
            etSearch.setHint("搜索视频");
        }else {
            initRecentView();
        }
        // The tab row stays hidden until a successful video search made without "clas" or "stype"
        // extras shows it.
        vTop.setVisibility(View.GONE);
        tvAccompany.setVisibility(View.GONE);
        tvVideo.setVisibility(View.GONE);
        selectTop.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(this);

        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());

        courseListWithFooterAdapter = new CourseListWithFooterAdapter(this, courseList);
        courseListWithFooterAdapter.setLoadType(-1);
        accompanyListWithFooterAdapter = new AccompanyListWithFooterAdapter(this, musicEntities);
        accompanyListWithFooterAdapter.setLoadType(-1);

        rv01.setAdapter(courseListWithFooterAdapter);
        // Only "stype" equal to "2" starts on the accompaniment list. A missing extra or any other
        // value starts on videos, and the selected tab decides which branch getData takes.
        if(getIntent().hasExtra("stype") && getIntent().getStringExtra("stype").equals("2")){
            tvAccompany.setSelected(true);
            etSearch.setHint("搜索伴奏");
            rv01.setAdapter(accompanyListWithFooterAdapter);
        }else {
            tvVideo.setSelected(true);
            rv01.setAdapter(courseListWithFooterAdapter);
        }

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Pull-to-refresh reruns page 1 with the edit box's current text, not the stored keyword.
        // An edited query therefore becomes the new keyword and is saved if it is not blank.
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, etSearch.getText().toString());
            }
        });
    }


    /**
     * Builds the recent panel from the two histories. It returns early, leaving llRecent as it is,
     * when both are empty.
     */
    private void initRecentView(){
        historyList = PlayRecordUtils.getRecord(this);
        historySearchList = new ArrayList<>();

        List<String> savedQueries = MyApplication.myPreferences.getHistory();
        for (int i = 0; i < savedQueries.size(); i++) {
            History history = new History();
            history.setType("3");
            history.setName(savedQueries.get(i));
            historySearchList.add(history);
        }

        if((historyList == null || historyList.isEmpty())
                && (historySearchList == null || historySearchList.isEmpty())){
            return;
        }
        llRecent.setVisibility(View.VISIBLE);


        if(historyList != null && !historyList.isEmpty()){
            // The list is reversed first and then trimmed from the end. For example, records
            // A,B,C,D,E become E,D,C,B,A, and E,D,C are kept.
            Collections.reverse(historyList);

            // 只保留最近的3条
            while (historyList.size() > 3) {
                historyList.remove(historyList.size() - 1);
            }
            //最近播放
            llRecentPlay.setVisibility(View.VISIBLE);

            rvRecentPlay.setLayoutManager(new LinearLayoutManager(this));
            final SearchRecentListAdapter adapter = new SearchRecentListAdapter(this, historyList);
            rvRecentPlay.setAdapter(adapter);
            // Opens the player that matches the record type, passing its id: type "1" goes to
            // PlayVideoActivity and any other type to PlayMusicActivity. It then finishes the
            // search screen.
            adapter.setOnItemClickListener(new SearchRecentListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int flag) {
                    Intent intent = new Intent();
                    intent.putExtra("id", historyList.get(position).getId());
                    if(historyList.get(position).getType().equals("1")){
                        startVerifyActivity(PlayVideoActivity.class, intent);
                    }else {
                        startVerifyActivity(PlayMusicActivity.class, intent);
                    }
                    finish();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

        }

        if(historySearchList != null && !historySearchList.isEmpty()){
            //最近搜索
            llRecentSearch.setVisibility(View.VISIBLE);

            // Clears the in-memory list and the stored history together, so the panel stays hidden
            // until new queries are saved. llRecent itself stays visible if recent plays are
            // shown.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historySearchList.clear();
                    MyApplication.myPreferences.clearHistory();
                    if(rvRecentSearch.getAdapter() != null){
                        rvRecentSearch.getAdapter().notifyDataSetChanged();
                    }
                    llRecentSearch.setVisibility(View.GONE);
                }
            });

            rvRecentSearch.setLayoutManager(new LinearLayoutManager(this));
            rvRecentSearch.setItemAnimator(new DefaultItemAnimator());
            final SearchRecentListAdapter adapter = new SearchRecentListAdapter(this, historySearchList);
            rvRecentSearch.setAdapter(adapter);
            adapter.setOnItemClickListener(new SearchRecentListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int flag) {
                    // A flag of -1 from the adapter removes the entry. Any other flag runs the
                    // query as a new page-1 search.
                    if(flag == -1){
                        adapter.notifyItemRemoved(position);
                        historySearchList.remove(position);
                        // When the last entry is removed, the section is hidden and the stored
                        // history emptied.
                        if(historySearchList.isEmpty()){
                            llRecentSearch.setVisibility(View.GONE);
                            MyApplication.myPreferences.clearHistory();
                        }else {
                            // The remaining entries are written back oldest first after the stored
                            // history is cleared, so the shown order stays the stored one.
                            MyApplication.myPreferences.clearHistory();
                            for (int i = historySearchList.size() - 1; i >= 0; i--) {
                                MyApplication.myPreferences.putHistory(historySearchList.get(i).getName(), 3);
                            }
                        }

                    }else {
                        // Hides the whole recent panel. getData then puts the query into the edit
                        // box and saves it to history again.
                        llRecent.setVisibility(View.GONE);

                        getData(1, historySearchList.get(position).getName());
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

        }
    }


    @Override
    protected void initData() {

    }

    /**
     * Wires the tabs and the search button to onClick, plus the two ways of loading a further
     * page: a footer click and scrolling to the bottom.
     */
    @Override
    protected void setOnClick() {
        tvVideo.setOnClickListener(this);
        tvAccompany.setOnClickListener(this);
        btSearch.setOnClickListener(this);


        // The footer reports itself as position -1. A further page is requested only when the load
        // type is 3 and nothing is loading, using the stored keyword rather than the edit box
        // text.
        accompanyListWithFooterAdapter.setOnItemClickListener(new AccompanyListWithFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position == -1 && accompanyListWithFooterAdapter.getLoadType() == 3 && !onLoading) {
                    getData(page+1, keyword);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        // Same footer rule as the accompaniment adapter, for the video list.
        courseListWithFooterAdapter.setOnItemClickListener(new CourseListWithFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position == -1 && courseListWithFooterAdapter.getLoadType() == 3 && !onLoading) {
                    getData(page+1, keyword);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // With no items there are no attached children, and the lookup below would ask for
                // child -1.
                if(rv01.getAdapter().getItemCount() == 0) return;

                // Uses the last attached child to find whether the list really ends at the bottom
                // edge.
                View lastView = recyclerView.getLayoutManager().getChildAt(
                        recyclerView.getLayoutManager().getChildCount() - 1
                );

                int lastViewBottom = lastView.getBottom();

                int recyclerViewBottom =
                        recyclerView.getBottom() - recyclerView.getPaddingBottom();

                int lastPosition =
                        recyclerView.getLayoutManager().getPosition(lastView);

                // The first completely visible position must not be 0. A short list that fits on
                // screen therefore never pages by scrolling, only through the footer.
                if (!onLoading && page < total_page
                        && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    // All three must hold: the last child's bottom sits exactly at the padded
                    // bottom, it is the last adapter item, and scrolling has stopped. For example,
                    // on page 1 of 3, stopping at the end requests page 2 after 200 ms.
                    if(lastViewBottom == recyclerViewBottom && lastPosition ==
                            recyclerView.getLayoutManager().getItemCount() - 1
                            && newState == RecyclerView.SCROLL_STATE_IDLE){
                        //滑到底部，加载下一页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // page is read when the runnable runs, not when it was posted.
                                getData(page+1, keyword);
                            }
                        }, 200);
                    }
                }
            }
        });
    }


    /**
     * Handles the search button and the two tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_search:
                // The check is on the untrimmed text, so a query of only spaces still searches,
                // though getData does not save it to history.
                if(!etSearch.getText().toString().isEmpty()){
                    if(etSearch.isFocused()) etSearch.clearFocus();
                    getData(1, etSearch.getText().toString());
                }else {
                    Toast.makeText(context, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_video:
                // Tapping the tab that is already selected does nothing. Otherwise the spinner is
                // shown here and turned off in the request's onEnd.
                if (!tvVideo.isSelected()){
                    tvVideo.setSelected(true);
                    tvAccompany.setSelected(false);
                    srl01.setRefreshing(true);
                    //获取视频
                    setTopView();
                }
                break;
            case R.id.tv_accompany:
                if (!tvAccompany.isSelected()){
                    tvVideo.setSelected(false);
                    tvAccompany.setSelected(true);
                    srl01.setRefreshing(true);
                    //获取伴奏
                    setTopView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the newly selected list only if it holds items, and attaches its adapter if the other
     * one is shown. It then searches page 1 with the edit box text, leaving the other list's
     * contents as they were.
     */
    private void setTopView(){
        if(tvVideo.isSelected()){
            if(!courseList.isEmpty()){
                courseList.clear();
                page = 1;
                courseListWithFooterAdapter.setLoadType(-1);
            }
            if(rv01.getAdapter() instanceof AccompanyListWithFooterAdapter){
                rv01.setAdapter(courseListWithFooterAdapter);
            }
        }else {
            if(!musicEntities.isEmpty()){
                musicEntities.clear();
                page = 1;
                accompanyListWithFooterAdapter.setLoadType(-1);
            }
            if(rv01.getAdapter() instanceof CourseListWithFooterAdapter){
                rv01.setAdapter(accompanyListWithFooterAdapter);
            }
        }

        getData(1, etSearch.getText().toString());
    }


    /**
     * Starts a search request for one page. The tab selected at call time decides whether the
     * video or the accompaniment callbacks fill their list, and the extras "brandid", "jibie" and
     * "clas" are passed on as they are.
     */
    private void getData(final int nextPage, String name){
        // Only a fresh, non-blank search (page 1) is saved to the recent-search history, and page 1
        // hides the recent panel. Later pages reuse the same query.
        if(nextPage == 1) {
            keyword = name;
            if (!name.trim().isEmpty()) {
                MyApplication.myPreferences.putHistory(name, 3);
            }
            if(llRecent.getVisibility() == View.VISIBLE){
                llRecent.setVisibility(View.GONE);
            }
        }

        // Keeps the edit box in step when the query comes from a history entry or the stored
        // keyword. The comparison is against the trimmed text.
        if(!name.equals(etSearch.getText().toString().trim())){
            etSearch.setText(name);
            if(etSearch.isFocused())
                etSearch.clearFocus();
        }

        // Both tabs stay disabled until onEnd, so the selected list cannot change while its
        // request runs.
        tvVideo.setEnabled(false);
        tvAccompany.setEnabled(false);

        TeacherCourseJson json;
        if(tvVideo.isSelected()){
            json = new TeacherCourseJson(new AsyCallBack<SearchVideoInfo>() {
                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    // For page 1, old results are cleared only when the request starts, and later
                    // pages append to what is already shown.
                    onLoading = true;
                    if(nextPage == 1 && !courseList.isEmpty()){
                        courseList.clear();
                        courseListWithFooterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSuccess(String toast, int what, SearchVideoInfo info) throws Exception {
                    super.onSuccess(toast, what, info);
                    if("1".equals(info.getStatus())){
                        // Example: a first reply with page 1, total_page 3 and 3 courses gives
                        // load type 3. When item 0 stays fully visible, page 2 is loaded through
                        // the footer click rather than the scroll trigger.
                        page = info.getPage();
                        total_page = info.getTotal_page();

                        // The tab row appears only on this plain search screen, opened without
                        // either extra.
                        if(!getIntent().hasExtra("clas") && !getIntent().hasExtra("stype")){
                            vTop.setVisibility(View.VISIBLE);
                            tvAccompany.setVisibility(View.VISIBLE);
                            tvVideo.setVisibility(View.VISIBLE);
                            selectTop.setVisibility(View.VISIBLE);
                        }

                        // Footer state comes from the page counters. A single page gives -1, the
                        // last of several pages gives 0, more pages with over 4 items give 1, and
                        // more pages with up to 4 items give 3.
                        courseList.addAll(info.getCourse());
                        //3上拉
                        if(page == total_page && page == 1){
                            courseListWithFooterAdapter.setLoadType(-1);
                        }else if(page == total_page){
                            courseListWithFooterAdapter.setLoadType(0);
                        } else if(page < total_page && courseList.size() > 4){
                            courseListWithFooterAdapter.setLoadType(1);
                        }else if(page < total_page && courseList.size() <= 4){
                            courseListWithFooterAdapter.setLoadType(3);
                        }

                        courseListWithFooterAdapter.notifyDataSetChanged();
                    }

                    // Checked outside the status test, so a reply with another status also shows
                    // the empty message when the list is empty.
                    if(courseList.isEmpty()) {
                        UtilToast.show("暂无相关视频");
                    }
                }

                @Override
                public void onFail(String toast, int what) throws Exception {
                    super.onFail(toast, what);
                    UtilToast.show(toast);
                    // A failed request sets load type 2 on the footer. page and total_page keep
                    // their previous values.
                    courseListWithFooterAdapter.setLoadType(2);
                    courseListWithFooterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    // Runs after the request ends, after success or failure. It ends the spinner,
                    // clears onLoading and re-enables the tabs.
                    if(srl01.isRefreshing())srl01.setRefreshing(false);
                    onLoading = false;
                    tvVideo.setEnabled(true);
                    tvAccompany.setEnabled(true);
                }
            }, name, String.valueOf(nextPage), getIntent().getStringExtra("brandid"),
                    tvVideo.isSelected() ? "1" : "2", getIntent().getStringExtra("jibie"), getIntent().getStringExtra("clas"));
        }else {
            json = new TeacherCourseJson(new AsyCallBack<SearchVideoInfo>() {
                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    onLoading = true;
                    if(nextPage == 1 && !musicEntities.isEmpty()){
                        musicEntities.clear();
                        accompanyListWithFooterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSuccess(String toast, int what, SearchVideoInfo info) throws Exception {
                    super.onSuccess(toast, what, info);
                    if("1".equals(info.getStatus())){
                        // Example: page 1 of 2 with 20 entries gives load type 1, and page 2 of 2
                        // then gives 0.
                        page = info.getPage();
                        total_page = info.getTotal_page();

                        // Each Course is copied field by field (id, name, len, size) into a
                        // MusicEntity for the accompaniment adapter.
                        for(Course course : info.getCourse()){
                            MusicListInfo.MusicEntity musicEntity = new MusicListInfo.MusicEntity();
                            musicEntity.setId(course.getId());
                            musicEntity.setName(course.getName());
                            musicEntity.setLen(course.getLen());
                            musicEntity.setSize(course.getSize());
                            musicEntities.add(musicEntity);
                        }

                        // Same rules as the video list, but the threshold is 13 entries. For page
                        // < total_page only the second block below applies.
                        if(page == total_page && page == 1){
                            accompanyListWithFooterAdapter.setLoadType(-1);
                        }else if(page == total_page){
                            accompanyListWithFooterAdapter.setLoadType(0);
                        }

                        //3上拉
                        if(page < total_page && musicEntities.size() > 13){
                            accompanyListWithFooterAdapter.setLoadType(1);
                        }else if(page < total_page && musicEntities.size() <= 13){
                            accompanyListWithFooterAdapter.setLoadType(3);
                        }

                        accompanyListWithFooterAdapter.notifyDataSetChanged();

                        // Unlike the video branch, this message is shown only after a reply with
                        // status "1".
                        if(musicEntities.isEmpty()) {
                            UtilToast.show("暂无相关伴奏");
                        }
                    }
                }

                @Override
                public void onFail(String toast, int what) throws Exception {
                    super.onFail(toast, what);
                    UtilToast.show(toast);
                    accompanyListWithFooterAdapter.setLoadType(2);
                    accompanyListWithFooterAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    // Same cleanup as the video branch.
                    if(srl01.isRefreshing())srl01.setRefreshing(false);
                    onLoading = false;
                    tvVideo.setEnabled(true);
                    tvAccompany.setEnabled(true);
                }
            }, name, String.valueOf(nextPage), getIntent().getStringExtra("brandid"),
                    tvVideo.isSelected() ? "1" : "2", getIntent().getStringExtra("jibie"), getIntent().getStringExtra("clas"));
        }

        // Passes true only for page-1 requests.
        json.execute(nextPage == 1);
    }
}
