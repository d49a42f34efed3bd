/*
 * Shows the teacher's activities as a paged list with pull-to-refresh and load-more. Page 1 is
 * fetched by initData and again on each pull-down, after the shared data list is cleared. Later
 * pages are fetched with page + 1 when the list is scrolled to its end and comes to rest, or when
 * the footer is tapped. Each successful response is appended to data, which also updates page,
 * total_page and the adapter's footer mode. The onLoading flag runs from a request's onStart to
 * its onEnd, so the load-more paths don't start a second fetch while one is in flight.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.ActivityListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.Active;
import com.belrivel.luomisi.teacherclient.bean.ActiveListInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherMyActivesJson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动，老师客户端（基本功能）
 */
public class MyActivesActivity extends BaseActivity implements ActivityListWithFooterAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    /**
     * This is the adapter's own backing list: responses are appended to it and refresh clears it,
     * so rows change only after notifyDataSetChanged.
     */
    private List<Active> data = new ArrayList<Active>();
    private LinearLayoutManager linearLayoutManager;
    private ActivityListWithFooterAdapter adapter;
    /**
     * Both load-more paths check this flag; pull-to-refresh does not.
     */
    private boolean onLoading = false;
    /**
     * Holds the page number the server last reported, not the one requested; it stays 1 until a
     * response arrives.
     */
    private int page = 1;
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_actives);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.mine_myactivity);
        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this same data list, so appending to data is what fills the rows.
        adapter = new ActivityListWithFooterAdapter(this, data, 1);
        adapter.setLoadType(0);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);
        // 设置颜色变化
        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // The spinner is shown at start; onEnd hides it when the request ends, whether it succeeds
        // or fails.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        // 设置下拉事件
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setDataToView only appends, so without this clear page 1 would be added after
                // the old rows.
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
        // 加载更多监听
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no items there is no child view, and getChildAt below would have nothing to
                // return.
                if (rv01.getAdapter().getItemCount() == 0)
                    return;
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                //加载更多功能的代码
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getData(page + 1);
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
        // Always page 1; later pages come only through getData(page + 1).
        getData(1);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 我参与的活动（老师客户端）
     *
     * @param page
     */
    private void getData(final int page) {
        // The page parameter here shadows the field; the field changes only in setDataToView, from
        // the response.
        new TeacherMyActivesJson(new AsyCallBack<ActiveListInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, ActiveListInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Any status other than "1" leaves data, page and the footer unchanged; onEnd
                // still runs.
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
                // Runs after success or failure, so a failed first load also shows this hint.
                if (data.isEmpty()) {
                    // 提示
                    UtilToast.show("暂无参加活动");
                }
                if (srl01.isRefreshing()) {
                    // 结束刷新
                    srl01.setRefreshing(false);
                }
                onLoading = false;
            }
        }, MyApplication.myPreferences.getUid(), String.valueOf(page)).execute(false);
    }

    private void setDataToView(ActiveListInfo info) {
        // The page number comes from the response, so a request for page 3 answered as page 2
        // keeps the next request at page 3.
        this.page = info.getPage();
        total_page = info.getTotal_page();
        data.addAll(info.getActives());

        // Examples: page 1 of 1 gives -1, page 3 of 3 gives 0, and page 2 of 3 gives 3. If page is
        // greater than total_page, no branch matches and the previous footer mode stays.
        if ((this.page == total_page) && (this.page == 1)) {
            adapter.setLoadType(-1);
        } else if (this.page == total_page) {
            adapter.setLoadType(0);
        } else if (this.page < total_page) {
            adapter.setLoadType(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // The adapter reports -1 for the footer, which asks for the next page if one is left and
        // none is loading.
        if (position == -1) {
            if (!onLoading && page < total_page) {
                getData(page + 1);
            }
            return;
        }
        // Here position indexes data directly, because the footer was handled above.
        Intent i = new Intent();
        i.putExtra("title", data.get(position).getTitle());
        i.putExtra("url", data.get(position).getLink());
        i.putExtra("id", data.get(position).getId());
        i.putExtra("enroll", "1");
        startVerifyActivity(WebActivity.class, i);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
