/*
 * Shows a paged list of people of one of two kinds, chosen with the two title buttons and sent as
 * type "1" or "2" to TeacherTeacherJson together with the brandid, modelid and jibieid extras of
 * the launching Intent. initView builds the RecyclerView and pull-to-refresh, setOnClick wires the
 * buttons, the search icon and a paging scroll listener, and initData restarts loading at page 1.
 * Every request goes through getData, whose callback stores the server's page and total_page,
 * replaces or extends the shared data list and picks the adapter's footer load type. The onLoading
 * flag and the disabled title buttons stop another request from starting while one is pending.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.TeacherListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.TeacherInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherTeacherJson;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActivity extends BaseActivity implements TeacherListWithFooterAdapter.OnItemClickListener {

    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;

    //标题
    @BindView(R.id.bt_title_left)
    Button btTitleLeft;
    @BindView(R.id.bt_title_right)
    Button btTitleRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<TeacherInfo.TeacherEntity> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private TeacherListWithFooterAdapter adapter;

    /**
     * True from a request's onStart until its onEnd; the scroll listener checks it so no next-page
     * request starts while one is pending.
     */
    private boolean onLoading = false;
    /**
     * Holds the last page the server reported, not the page requested; with total_page also
     * starting at 1, the check page < total_page is false until a response says more pages exist.
     */
    private int page = 1;
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
    }

    @Override
    protected void initView() {
        btTitleLeft.setText("讲师");
        btTitleRight.setText("教师");

        btTitleLeft.setSelected(true);
        ivSearch.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL, R.color.colorGrayDevide, 1));
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new TeacherListWithFooterAdapter(this, data);
        adapter.setLoadType(-1);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted so the spinner is switched on after the current setup pass; this only shows the
        // indicator and starts no request.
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
        btTitleLeft.setOnClickListener(this);
        btTitleRight.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        adapter.setOnItemClickListener(this);
        // Load the next page once the list has settled at its last item
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (rv01.getAdapter().getItemCount() == 0) {
                    return;
                }
                View lastVisibleItemView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastVisibleItemView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                final int lastPosition = recyclerView.getLayoutManager().getPosition(lastVisibleItemView);
                // Every check must hold: nothing loading, more pages left, item 0 not the first
                // fully visible item, the last child's bottom flush with the padded bottom edge,
                // that child being the final adapter item, and the scroll now idle. Example: page
                // 2 of 5 at the bottom leads to getData(3).
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    if (lastChildBottom == recyclerBottom) {
                        if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                getData(page + 1);
                            }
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
        // The reset runs only when something is shown: the list empties, page returns to 1 and the
        // footer goes back to -1 before page 1 is fetched; total_page keeps its old value until
        // the response replaces it.
        if (!data.isEmpty()) {
            data.clear();
            page = 1;
            adapter.setLoadType(-1);
            adapter.notifyDataSetChanged();
        }
        getData(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                // Tapping the tab that is already selected does nothing; otherwise the selection
                // flips and the list reloads with the other type value.
                if (btTitleLeft.isSelected()) {
                    return;
                }
                btTitleLeft.setSelected(true);
                btTitleRight.setSelected(false);
                srl01.setRefreshing(true);
                initData();
                break;
            case R.id.bt_title_right:
                if (btTitleRight.isSelected()) {
                    return;
                }
                btTitleLeft.setSelected(false);
                btTitleRight.setSelected(true);
                srl01.setRefreshing(true);
                initData();
                break;
            case R.id.iv_search:
                // The search screen receives types "2" for the right button and "1" for the left,
                // the same mapping getData sends.
                startVerifyActivity(SearchTeacherActivity.class, new Intent().putExtra("brandid", getIntent().getStringExtra("brandid")).putExtra("jibieid", getIntent().getStringExtra("jibieid")).putExtra("types", btTitleRight.isSelected() ? "2" : "1"));
                break;
        }
    }

    /**
     * The parameter shadows the page field, so the callbacks write TeacherListActivity.this.page;
     * the field changes only when a response arrives. Both title buttons stay disabled until
     * onEnd, so the type cannot change mid-request.
     */
    private void getData(int page) {
        btTitleLeft.setEnabled(false);
        btTitleRight.setEnabled(false);
        new TeacherTeacherJson(new AsyCallBack<TeacherInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, TeacherInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, responseInfo);
                if ("1".equals(responseInfo.getStatus())) {
                    TeacherListActivity.this.page = responseInfo.getPage();
                    TeacherListActivity.this.total_page = responseInfo.getTotal_page();
                    // A page-1 response replaces the old items; later pages are appended.
                    if (TeacherListActivity.this.page == 1 && !data.isEmpty()) {
                        data.clear();
                    }
                    data.addAll(responseInfo.getTeacher());
                    // Footer type: one page in total gives -1, the last of several gives 0, more
                    // to come gives 1; e.g. page 3 of 3 gives 0, page 1 of 4 gives 1. A page
                    // beyond total_page leaves the type unchanged.
                    if (TeacherListActivity.this.page == TeacherListActivity.this.total_page && TeacherListActivity.this.page == 1) {
                        adapter.setLoadType(-1);
                    } else if (TeacherListActivity.this.page == TeacherListActivity.this.total_page) {
                        adapter.setLoadType(0);
                    } else if (TeacherListActivity.this.page < TeacherListActivity.this.total_page) {
                        adapter.setLoadType(1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                // Failure keeps the items already shown and switches the footer to type 2.
                adapter.setLoadType(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
                // The empty message names whichever title button is selected.
                if (data.isEmpty()) {
                    Toast.makeText(context, btTitleLeft.isSelected() ? "暂无讲师" : "暂无教师", Toast.LENGTH_SHORT).show();
                }
                onLoading = false;
                btTitleLeft.setEnabled(true);
                btTitleRight.setEnabled(true);
            }
        }, getIntent().getStringExtra("brandid"), getIntent().getStringExtra("modelid"), getIntent().getStringExtra("jibieid"), btTitleLeft.isSelected() ? "1" : "2", String.valueOf(page)).execute(false);
    }

    /**
     * Item clicks and long clicks are received from the adapter but trigger nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
