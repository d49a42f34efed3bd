/*
 * Searches for lecturers or teachers by keyword and shows the results page by page in a list with
 * a footer. The search button and pull-to-refresh both call search, which checks the text and asks
 * getData for page 1. The scroll listener asks for the next page when the list comes to rest at
 * its last item. getData sends a TeacherTakeJson request built from the keyword and the intent
 * extras, and its callbacks share the onLoading flag, the page counters and the data list with the
 * adapter and the scroll listener.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.TeacherListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.bean.SearchTeacherInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherTakeJson;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity implements TeacherListWithFooterAdapter.OnItemClickListener {


    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search)
    Button btSearch;


    /**
     * The adapter is given the data list once, in initView; after that the list is only changed in
     * place, and each change is followed by notifyDataSetChanged.
     */
    private TeacherListWithFooterAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<TeacherInfo.TeacherEntity> data = new ArrayList<>();

    /**
     * Set in onStart and cleared in onEnd, so the scroll listener never starts a second page
     * request while one is still running.
     */
    private boolean onLoading = false;
    /** 第一页请求时的搜索词，后面几页沿用它 */
    private String keyword = "";
    /**
     * Both start at 1, so page < total_page is false and scrolling loads nothing until a
     * successful response sets them.
     */
    private int page = 1, total_page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The "types" extra must be present or equals throws here; "1" picks the lecturer hint and
        // any other value picks the teacher hint.
        etSearch.setHint(getIntent().getStringExtra("types").equals("1") ? "搜索讲师" : "搜索教师");

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL, R.color.colorGrayDevide, 1));
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new TeacherListWithFooterAdapter(this, data);
        // The footer starts in the same state that onSuccess later uses for a result that fits on
        // one page.
        adapter.setLoadType(-1);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs a full new search from the current text in the box, not from the
                // stored keyword, and restarts at page 1.
                search();
            }
        });
    }

    @Override
    protected void setOnClick() {
        btSearch.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once scrolling stops with the last item fully at the bottom
                if (rv01.getAdapter().getItemCount() != 0) {
                    // This is safe only because of the item-count guard above: with no items there
                    // is no last child to measure.
                    View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    int lastChildBottom = lastChildView.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                    // Every condition must hold: no request running, more pages left, the first
                    // item not fully visible, the last child's bottom exactly at the padded
                    // bottom, that child being the last item, and scrolling stopped. With page 2
                    // of 3, this requests page 3.
                    if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 &&
                            lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1 &&
                            newState == RecyclerView.SCROLL_STATE_IDLE) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                search();
                break;
        }
    }

    private void search() {
        // All spaces are stripped before this check and again for the request, so input made only
        // of spaces shows the toast, sends nothing and stops a pull-to-refresh spinner. A search
        // always restarts at page 1.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", "")))
            getData(1);
        else {
            Toast.makeText(context, "请输入您索要搜索的内容", Toast.LENGTH_SHORT).show();
            srl01.setRefreshing(false);
        }
    }

    /**
     * Only page 1 reads the text box; later pages reuse the stored keyword, so editing the box
     * while scrolling does not mix results from two searches.
     */
    private void getData(int pageIndex) {
        if (pageIndex == 1) {
            keyword = etSearch.getText().toString().trim().replaceAll(" ", "");
        }
        // Arguments go in this order: keyword, brandid, jibieid and types from the intent, then
        // the requested page as a string.
        new TeacherTakeJson(new AsyCallBack<SearchTeacherInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
                // The button stays disabled until onEnd, so no new search can start while this
                // request is running.
                btSearch.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, SearchTeacherInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Any other status leaves the list, the page counters and the footer as they were.
                if ("1".equals(info.getStatus())) {
                    // The page comes from the response, not from pageIndex, so the next scroll
                    // request is based on what the server returned.
                    page = info.getPage();
                    total_page = info.getTotal_page();

                    // Page 1 replaces the list and later pages are appended: 10 rows on page 1 and
                    // then 10 on page 2 give 20 rows.
                    if (page == 1 && !data.isEmpty())
                        data.clear();

                    data.addAll(info.getLecturer());

                    // With 1 of 1 the footer gets -1, with 3 of 3 it gets 0, and with 1 of 3 it
                    // gets 1; a page above total_page matches no branch and keeps the old footer.
                    if (page == total_page && page == 1) adapter.setLoadType(-1);
                    else if (page == total_page) adapter.setLoadType(0);
                    else if (page < total_page) adapter.setLoadType(1);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                // A failure keeps the rows already loaded and only switches the footer to state 2.
                adapter.setLoadType(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Undoes what onStart and the refresh gesture set up: it stops the spinner, clears
                // onLoading and enables the button again.
                if (srl01.isRefreshing())
                    srl01.setRefreshing(false);
                // The "types" extra again picks the lecturer or teacher wording for the toast that
                // says no results were found.
                if (data.isEmpty())
                    Toast.makeText(context, getIntent().getStringExtra("types").equals("1") ? "暂无讲师" : "暂无教师", Toast.LENGTH_SHORT).show();
                onLoading = false;
                btSearch.setEnabled(true);
            }
        }, keyword, getIntent().getStringExtra("brandid"), getIntent().getStringExtra("jibieid"),
                getIntent().getStringExtra("types"), String.valueOf(pageIndex)).execute(false);
    }

    /**
     * Item clicks and long clicks are received here but do nothing.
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
