/*
 * Shows a paged course list chosen by the intent extras types, type and brandid, with
 * pull-to-refresh and load-more on scroll. Pulls and initData request page 1; the scroll listener
 * requests the page after the last one received. getData brackets each request with onLoading, and
 * setDataToView takes page and total_page from the reply, replaces or extends data, and sets the
 * adapter's load type. Together onLoading, page and total_page keep load-more from overlapping or
 * running past the last page.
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
import android.widget.Toast;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.CourseListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.Course;
import com.belrivel.luomisi.teacherclient.bean.CourseListInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherClassJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表界面
 */
public class CourseListActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    private LinearLayoutManager linearLayoutManager;
    private CourseListWithFooterAdapter adapter;

    /**
     * Filled in place by setDataToView, which then calls notifyDataSetChanged on the adapter built
     * over it.
     */
    private List<Course> data =  new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
    }

    /**
     * Set from a request's onStart until its onEnd; the scroll listener asks for nothing while it
     * is true.
     */
    private boolean onLoading = false;
    /**
     * page and total_page come from the last successful reply, not a request in flight; at 1 and 1
     * before any reply, scrolling asks for nothing.
     */
    private  int page = 1;
    private int total_page = 1;

    @Override
    protected void initView() {
        // types "1", "2" and "3" pick one of three title strings; any other value, or none, leaves
        // the title empty.
        tvTitle.setText("1".equals(getIntent().getStringExtra("types"))?
                getResources().getString(R.string.hoem_list_head_title_finecourrse):
                "2".equals(getIntent().getStringExtra("types"))?
                        getResources().getString(R.string.hoem_list_head_title_newcourrse):
                        "3".equals(getIntent().getStringExtra("types"))?getResources().getString(
                                R.string.hoem_list_head_title_freecourrse):"");
        ivHistory.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_back));

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new CourseListWithFooterAdapter(this, data, 0);
        adapter.setLoadType(1);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted to the view's queue so the spinner turns on after the current pass; onEnd of the
        // next request turns it off.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });

        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (rv01.getAdapter().getItemCount() != 0) {
                    //加载更多功能的代码
                    // 拿到最后的一个view
                    View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    int lastVisibleBottom = lastVisibleView.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    //拿到lastVisibleView在recycleview的位置
                    int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastVisibleView);
                    // Example: after a reply with page 1 of 3, an idle stop with the last item
                    // flush against the padded bottom asks for page 2. Nothing is asked while item
                    // 0 is still fully visible, while a request runs, or once page equals
                    // total_page.
                    if (!onLoading && page < total_page) {
                        //监听是否拉到底部，如果是最后一个条目就+1，此时加载更多处于加载状态
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && //第一个条目没有隐藏掉
                                lastVisibleBottom == recyclerBottom && //最后一个条目正好在recycler的底部
                                lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1 && //最后一个条目是所有条目的最后一个
                                newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Built from the last confirmed page, so after a failure the same page
                            // is asked for again on the next qualifying stop.
                            getData(page + 1);
                        }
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
        getData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_history:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Passes brandid on unchanged and types under the key clas.
                startVerifyActivity(SearchCourseActivity.class,new Intent().putExtra("brandid",getIntent().getStringExtra("brandid")).putExtra("clas",getIntent().getStringExtra("types")));
                break;
            case R.id.tv_title:
                break;
        }
    }

    /**
     * The parameter shadows the page field, which changes only when a successful reply reaches
     * setDataToView.
     */
    private void getData(final int page){
        new TeacherClassJson(new AsyCallBack<CourseListInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, CourseListInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // A status other than "1" leaves data, paging and load type untouched.
                if ("1".equals(info.getStatus())) {
                    setDataToView(info);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                // Load type 2 is used only here; the list is redrawn with the rows it already had.
                adapter.setLoadType(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
                onLoading = false;
            }
        },getIntent().getStringExtra("types"),getIntent().getStringExtra("type"),getIntent().getStringExtra("brandid"),String.valueOf(page)).execute(false);
    }

    private void setDataToView(CourseListInfo info){
        this.page = info.getPage();
        this.total_page = info.getTotal_page();
        // A page-1 reply is a fresh load, so old rows go before the new ones are appended; later
        // pages only append.
        if (this.page == 1) {
            if (!data.isEmpty()) {
                data.clear();
            }
        }
        data.addAll(info.getProducts());
        // Example: page 1 of 1 gives -1, 3 of 3 gives 0, 1 of 3 gives 1; a page above total_page
        // keeps the previous type.
        if (this.page == total_page && this.page == 1) {
            adapter.setLoadType(-1);
        } else if (this.page == total_page) {
            adapter.setLoadType(0);
        } else if (this.page < total_page) {
            adapter.setLoadType(1);
        }
        // Tests the whole list, so an empty later page after earlier rows shows no toast.
        if(data.isEmpty()){
            Toast.makeText(this,"暂无相关课程",Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }
}
