/*
 * Shows a paged list of accompaniment tracks filtered by the brandid, modelid and jibieid intent
 * extras. initData and pull-to-refresh load page 1. Later pages load when the list comes to rest
 * on its last row, or when the adapter's footer is tapped. getData sends one request per page, and
 * setDataToView merges the reply into data, updates page and total_page, and picks the footer
 * state through the adapter's load type. onStart sets the onLoading flag and onEnd clears it,
 * which keeps the scroll and footer paths from asking for another page while one is in flight.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.AccompanyListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.MusicListInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherPanimentlistJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 伴奏列表：按 intent 的品牌、型号、级别分页取伴奏，点行由适配器打开 PlayMusicActivity
 */
public class AccompanyListActivity extends BaseActivity implements AccompanyListWithFooterAdapter.OnItemClickListener {

    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;

    //标题
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Rows given to the adapter at construction. setDataToView clears this list only when page 1
     * arrives and otherwise appends, then calls notifyDataSetChanged.
     */
    private List<MusicListInfo.MusicEntity> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private AccompanyListWithFooterAdapter adapter;

    private boolean onLoading = false;
    /**
     * page is the last page number the server returned and total_page is its page count. Both
     * start at 1, so the scroll trigger, which needs page < total_page, cannot fire until a reply
     * sets them.
     */
    private int page = 1;
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_list);
    }

    @Override
    protected void initView() {
        tvTitle.setText("伴奏");
        ivHistory.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_back));

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new AccompanyListWithFooterAdapter(this, data);
        // Load type 1 is the footer state before any reply. setDataToView and onFail replace it
        // with -1, 0, 2 or 3, and onItemClick loads more only while it is 3.
        adapter.setLoadType(1);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted so the spinner is switched on once the view is attached. onEnd turns it off when
        // the first request finishes.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1, so setDataToView clears the old rows before
                // adding the new ones.
                initData();
            }
        });
    }

    @Override
    protected void setOnClick() {
        ivHistory.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        // 停在最后一行时加载下一页
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An empty list has no child views, so getChildAt below would return null.
                // Returning early avoids reading its position.
                if (rv01.getAdapter().getItemCount() == 0) {
                    return;
                }
                // In this vertical LinearLayoutManager, the last attached child is the bottom-most
                // visible row.
                View lastVisibleItemView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int pos = recyclerView.getLayoutManager().getPosition(lastVisibleItemView);
                // All conditions must hold: no request in flight, more pages left, the first row
                // not fully visible (so the list is really scrolled), the last child's bottom
                // flush with the padded bottom edge, that child being the adapter's final item,
                // and scrolling stopped. Example: at page 2 of total_page 3, resting at the end
                // requests page 3. When all rows fit on screen the first row is fully visible, so
                // only the footer tap can load more.
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0
                        && lastVisibleItemView.getBottom() == recyclerView.getBottom() - recyclerView.getPaddingBottom()
                        && pos == recyclerView.getLayoutManager().getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // page + 1 is based on the page number the server last returned, not on a
                    // local count of requests.
                    getData(page + 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                onBackPressed();
                break;
            case R.id.iv_search:
                // 搜索界面直接打开伴奏页
                startVerifyActivity(SearchCourseActivity.class, new Intent().putExtra("brandid", getIntent().getStringExtra("brandid")).putExtra("jibie", getIntent().getStringExtra("jibieid")).putExtra("stype", "2"));
                break;
        }
    }

    /**
     * The parameter shadows the field, so only the reply's page value, written in setDataToView,
     * changes this.page.
     */
    private void getData(int page) {
        new TeacherPanimentlistJson(new AsyCallBack<MusicListInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, MusicListInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // A reply whose status is not "1" is dropped without a message and leaves the rows
                // and footer as they were.
                if ("1".equals(info.getStatus())) {
                    setDataToView(info);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                // Load type 2 marks a failed request. Because it is not 3, onItemClick will not
                // load from the footer until a later reply sets 3 again.
                adapter.setLoadType(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Clears the pull-to-refresh spinner however the request ended, including the
                // spinner switched on in initView.
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
                onLoading = false;
            }
        }, getIntent().getStringExtra("brandid"), getIntent().getStringExtra("modelid"), getIntent().getStringExtra("jibieid"), MyApplication.myPreferences.getUid(), String.valueOf(page)).execute(false);
    }

    /**
     * Example: a reply with page 1 of total_page 3 clears data, adds its rows and sets load type
     * 3. A later reply with page 3 of 3 appends and sets 0. A single-page reply (1 of 1) sets -1.
     */
    private void setDataToView(MusicListInfo info) {
        page = info.getPage();
        total_page = info.getTotal_page();
        if (page == 1) {
            data.clear();
        }
        data.addAll(info.getMusic());
        // This branch must be tested before page == total_page alone; otherwise a one-page result
        // would get state 0 instead of -1.
        if (page == total_page && page == 1) {
            adapter.setLoadType(-1);
        } else if (page == total_page) {
            adapter.setLoadType(0);
        } else if (page < total_page) {
            // 行数少时列表滚不到底，底部可点加载下一页
            adapter.setLoadType(3);
        }
        // Tested after the merge, so the message appears only when the combined list is empty, not
        // when one later page brings no rows.
        if (data.isEmpty()) {
            UtilToast.show("暂无相关伴奏");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only on position -1, only while the footer is in load type 3, and only when no request
     * is pending. Taps on ordinary rows do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {
        // 底部“点击加载更多”
        if (position == -1 && adapter.getLoadType() == 3 && !onLoading) {
            getData(page + 1);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
