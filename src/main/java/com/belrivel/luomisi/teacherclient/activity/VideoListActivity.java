/*
 * Shows a paged course list fetched with TeacherScourseJson for the brandid, modelid and jibieid
 * extras and the stored uid, and lets a logged-in user send a MemberGaoJson application from a
 * button. getData sends each request; on status "1" setDataToView copies the server's page and
 * total_page, sets the title, replaces or extends the shared data list and picks the adapter
 * footer type. The first page of each response also decides the apply button's selected state. A
 * scroll listener guarded by onLoading asks for the next page once the list rests at its end.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.CourseListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.Course;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherScourseInfo;
import com.belrivel.luomisi.teacherclient.conn.MemberGaoJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherScourseJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {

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
    @BindView(R.id.bt_apply_high_class)
    Button btApplyHighClass;

    private List<Course> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private CourseListWithFooterAdapter adapter;

    private boolean onLoading = false;
    private int page = 1;
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The history icon is reused as a back button; onClick maps it to onBackPressed.
        ivHistory.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_back));

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        adapter = new CourseListWithFooterAdapter(this, data, 0);
        // Starts at type 1, unlike the -1 used after a single-page response; setDataToView
        // overwrites it on the first success.
        adapter.setLoadType(1);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted so the spinner is switched on after the current setup pass; no request starts
        // here.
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
        btApplyHighClass.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOnClick() {
        tvTitle.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        btApplyHighClass.setOnClickListener(this);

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
                // fully visible item, the last child flush with the padded bottom, that child
                // being the final adapter item, and the scroll idle. Example: page 1 of 3 leads to
                // getData(2).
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
        // Nothing is cleared here: the old items stay visible until a page-1 response arrives,
        // when setDataToView empties the list before adding.
        getData(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Search receives the jibieid value under the key "jibie" and a fixed stype of
                // "1".
                startVerifyActivity(SearchCourseActivity.class, new Intent().putExtra("brandid", getIntent().getStringExtra("brandid")).putExtra("jibie", getIntent().getStringExtra("jibieid")).putExtra("stype", "1"));
                break;
            case R.id.bt_apply_high_class:
                // The application is sent only when LoginUtils.isLogin returns true for the stored
                // uid.
                if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                    applyHighClass();
                }
                break;
        }
    }

    /**
     * The button is disabled from onStart to onEnd so repeated taps cannot send duplicate
     * applications while one is pending.
     */
    private void applyHighClass() {
        new MemberGaoJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                btApplyHighClass.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int what, ResponseInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, responseInfo);
                // Status "1" shows the server tips, or 申请成功！ when tips are empty; any other status
                // shows the tips as given.
                Toast.makeText(context, "1".equals(responseInfo.getStatus()) ? TextUtils.isEmpty(responseInfo.getTips()) ? "申请成功！" : responseInfo.getTips() : responseInfo.getTips(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                btApplyHighClass.setEnabled(true);
            }
        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("brandid"), getIntent().getStringExtra("jibieid"), getIntent().getStringExtra("se_id"), "1").execute(true);
    }

    /**
     * No buttons are disabled here; only onLoading keeps the scroll listener from requesting
     * again. The parameter shadows the page field, which is set only from the response.
     */
    private void getData(int page) {
        new TeacherScourseJson(new AsyCallBack<TeacherScourseInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, TeacherScourseInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, responseInfo);
                // Any status other than "1" changes nothing: list, footer and page counters stay
                // as they were.
                if ("1".equals(responseInfo.getStatus())) {
                    setDataToView(responseInfo);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                // Failure keeps the current items and switches the footer to type 2.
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
        }, getIntent().getStringExtra("brandid"), getIntent().getStringExtra("modelid"), getIntent().getStringExtra("jibieid"), MyApplication.myPreferences.getUid(), String.valueOf(page)).execute(false);
    }

    /**
     * page and total_page come from the response, not from the number requested.
     */
    private void setDataToView(TeacherScourseInfo responseInfo) {
        page = responseInfo.getPage();
        total_page = responseInfo.getTotal_page();
        tvTitle.setText(responseInfo.getTitle());
        // Only a first page sets the apply button's selected state (type 1 means selected) and
        // drops the previous items.
        if (page == 1) {
            btApplyHighClass.setSelected(responseInfo.getType() == 1);
            if (!data.isEmpty()) {
                data.clear();
            }
        }
        data.addAll(responseInfo.getCourse());
        // Footer type: a single page gives -1, the last of several gives 0, more pending gives 1;
        // e.g. page 2 of 2 gives 0. A page past total_page keeps the old type.
        if (page == total_page && page == 1) {
            adapter.setLoadType(-1);
        } else if (page == total_page) {
            adapter.setLoadType(0);
        } else if (page < total_page) {
            adapter.setLoadType(1);
        }
        // Checked after appending, so the message appears only when the whole list, not just this
        // page, is empty.
        if (data.isEmpty()) {
            UtilToast.show("暂无相关课程");
        }
        adapter.notifyDataSetChanged();
    }
}
