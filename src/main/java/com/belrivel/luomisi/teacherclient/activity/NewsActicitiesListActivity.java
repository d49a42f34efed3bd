/*
 * Shows one paged list that switches between news and activities: two title buttons act as tabs,
 * and each tab puts its own adapter and list into the single RecyclerView. A tab change or
 * pull-to-refresh runs initData, which resets the selected tab and asks for page 1. Scrolling to
 * the end of the list while it is idle asks for the next page. Every fetch goes through getData,
 * whose callbacks set page, total_page, the list and the adapter's footer state, then re-enable
 * the tabs. Tapping an activity either opens it in WebActivity or signs up for it, directly or
 * through PayActivity, whose result marks the item as enrolled.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.ActivityListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.adapter.NewsListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.Active;
import com.belrivel.luomisi.teacherclient.bean.ActiveListInfo;
import com.belrivel.luomisi.teacherclient.bean.News;
import com.belrivel.luomisi.teacherclient.bean.NewsListInfo;
import com.belrivel.luomisi.teacherclient.bean.OrderAddInfo;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.ActiveBaomingJson;
import com.belrivel.luomisi.teacherclient.conn.OrderAddJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherActivesJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherNewsJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives item clicks from the activity adapter in onItemClick, and title button clicks in
 * onClick.
 */
public class NewsActicitiesListActivity extends BaseActivity implements ActivityListWithFooterAdapter.OnItemClickListener {

    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.bt_title_left)
    Button btTitleLeft;
    @BindView(R.id.bt_title_right)
    Button btTitleRight;

    /**
     * Kept as a field so the scroll listener can call findFirstCompletelyVisibleItemPosition on
     * it.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Both adapters are built once in initView and swapped in and out of rv01, so each keeps its
     * own list and footer state across tab changes.
     */
    private NewsListWithFooterAdapter newsAdapter;
    private ActivityListWithFooterAdapter activityAdapter;

    /**
     * These lists are handed to the adapters, so clearing or adding here and then calling notify
     * changes what is shown.
     */
    private List<News> newsData = new ArrayList<>();
    private List<Active> activityData = new ArrayList<>();

    /**
     * Set in onStart and cleared in onEnd; while it is true the scroll listener asks for no
     * further page.
     */
    private boolean onLoading = false;
    /**
     * Set when an activity's detail page is opened; onResume then reloads page 1 once and clears
     * it.
     */
    private boolean reFresh = false;

    /**
     * One pair is shared by both tabs and set only from a reply. Starting at 1/1 makes page <
     * total_page false, so no next-page request can run before the first reply. After a reply of
     * page 2 of 5, the next scroll to the end asks for page 3.
     */
    private int page = 1;
    private int total_page = 1;

    /**
     * Position of the activity whose PayActivity is open, read back in onActivityResult; -1 until
     * a payment starts.
     */
    private int payPoi = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_acticities_list);
    }

    /**
     * The news tab starts selected. Both adapters start at load type -1, the same state getData
     * sets when the whole list fits on one page.
     */
    @Override
    protected void initView() {
        btTitleLeft.setText("新闻");
        btTitleRight.setText("活动");
        btTitleLeft.setSelected(true);
        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());

        newsAdapter = new NewsListWithFooterAdapter(this, newsData);
        newsAdapter.setLoadType(-1);
        activityAdapter = new ActivityListWithFooterAdapter(this, activityData);
        activityAdapter.setLoadType(-1);
        rv01.setAdapter(newsAdapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted so the spinner is shown after the layout has been attached.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        // A pull-down reloads the tab that is selected now, from page 1.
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
        // Only the activity adapter gets an item listener, so taps on news items do not reach
        // onItemClick.
        activityAdapter.setOnItemClickListener(this);
        rv01.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (rv01.getAdapter().getItemCount() == 0) {//解决getChildAt空指针问题
                    return;
                }

                // The last attached child is the lowest view on screen; its position and bottom
                // edge tell whether the list end is in view.
                View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastVisibleView);
                int lastVisibleBottom = lastVisibleView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();

                // Asks for the next page only when no request is running, more pages exist, the
                // list is scrolled past its first item, the last item sits flush on the padded
                // bottom edge, and scrolling has stopped. For example, at page 2 of 3 this calls
                // getData(3).
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 &&
                        (lastVisibleBottom == recyclerBottom && lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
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
        // The tab that is selected decides which list is reset and which adapter is shown; onClick
        // flips the selection before calling here.
        if (btTitleLeft.isSelected()) {
            if (!newsData.isEmpty()) {
                newsData.clear();
                page = 1;//重置页码
                newsAdapter.setLoadType(-1);
                newsAdapter.notifyDataSetChanged();
            }

            // The adapter is swapped only when the other tab's adapter is attached, so refreshing
            // the same tab keeps the attached adapter.
            if (rv01.getAdapter() instanceof ActivityListWithFooterAdapter) {
                rv01.setAdapter(newsAdapter);
            }
        } else {
            if (!activityData.isEmpty()) {
                activityData.clear();
                page = 1;//重置页码
                activityAdapter.setLoadType(-1);
                activityAdapter.notifyDataSetChanged();
            }

            if (rv01.getAdapter() instanceof NewsListWithFooterAdapter) {
                rv01.setAdapter(activityAdapter);
            }
        }
        getData(1);
    }

    /**
     * Tapping the tab that is already selected returns at once and reloads nothing. Otherwise the
     * selection flips, the spinner shows, and initData loads the new tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                if (!btTitleLeft.isSelected()) {
                    btTitleLeft.setSelected(true);
                    btTitleRight.setSelected(false);
                    srl01.setRefreshing(true);
                } else {
                    return;
                }
                break;
            case R.id.bt_title_right:
                if (!btTitleRight.isSelected()) {
                    btTitleLeft.setSelected(false);
                    btTitleRight.setSelected(true);
                    srl01.setRefreshing(true);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        initData();
    }

    /**
     * The page field changes only from a response, not from nextPage. Both tab
     * buttons stay disabled until onEnd, so the tab cannot change while a request is in flight and
     * the reply always matches the adapter on screen.
     */
    private void getData(int nextPage) {
        btTitleLeft.setEnabled(false);
        btTitleRight.setEnabled(false);
        // The endpoint is chosen by the tab selected when the request starts. Both send the intent
        // extras "type" and "brandid" and the page as a string; the activity request also sends
        // the stored uid.
        if (btTitleLeft.isSelected()) {
            new TeacherNewsJson(new AsyCallBack<NewsListInfo>() {
                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, NewsListInfo info) throws Exception {
                    super.onSuccess(toast, what, info);
                    // Only status "1" changes the data; any other status leaves the list and
                    // footer as they were.
                    if ("1".equals(info.getStatus())) {
                        page = info.getPage();
                        total_page = info.getTotal_page();

                        // A page-1 reply replaces the list, so a reload that did not clear it
                        // first, such as the one from onResume, does not add duplicates.
                        if (page == 1 && !newsData.isEmpty()) {
                            newsData.clear();
                        }
                        newsData.addAll(info.getNews());
                        // The footer state comes from the page numbers: page 1 of 1 gives -1, page
                        // 3 of 3 gives 0, page 2 of 3 gives 1. onFail sets 2.
                        if (page == total_page && page == 1) {
                            newsAdapter.setLoadType(-1);
                        } else if (page == total_page) {
                            newsAdapter.setLoadType(0);
                        } else if (page < total_page) {
                            newsAdapter.setLoadType(1);
                        }
                        newsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String toast, int what) throws Exception {
                    super.onFail(toast, what);
                    UtilToast.show(toast);
                    newsAdapter.setLoadType(2);
                    newsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    // Ends the spinner, clears the loading flag and re-enables both tabs, so
                    // another request or tab change can follow.
                    if (srl01.isRefreshing()) {
                        srl01.setRefreshing(false);
                    }
                    onLoading = false;
                    btTitleLeft.setEnabled(true);
                    btTitleRight.setEnabled(true);
                }
            }, getIntent().getStringExtra("type"), getIntent().getStringExtra("brandid"), String.valueOf(nextPage)).execute(false);
        } else {
            // The same flow as the news branch, run on the activity list and adapter.
            new TeacherActivesJson(new AsyCallBack<ActiveListInfo>() {
                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, ActiveListInfo info) throws Exception {
                    super.onSuccess(toast, what, info);
                    if ("1".equals(info.getStatus())) {
                        page = info.getPage();
                        total_page = info.getTotal_page();

                        if (page == 1 && !activityData.isEmpty()) {
                            activityData.clear();
                        }
                        activityData.addAll(info.getActives());
                        if (page == total_page && page == 1) {
                            activityAdapter.setLoadType(-1);
                        } else if (page == total_page) {
                            activityAdapter.setLoadType(0);
                        } else if (page < total_page) {
                            activityAdapter.setLoadType(1);
                        }
                        activityAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(String toast, int what) throws Exception {
                    super.onFail(toast, what);
                    UtilToast.show(toast);
                    activityAdapter.setLoadType(2);
                    activityAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    if (srl01.isRefreshing()) {
                        srl01.setRefreshing(false);
                    }
                    onLoading = false;
                    btTitleLeft.setEnabled(true);
                    btTitleRight.setEnabled(true);
                }
            }, getIntent().getStringExtra("type"), getIntent().getStringExtra("brandid"), MyApplication.myPreferences.getUid(), String.valueOf(nextPage)).execute(false);
        }
    }

    @Override
    public void onItemClick(View view, int poi, int type) {
        // Type 0 opens the activity's details and sets reFresh, so the list is reloaded on return.
        // Type 1 is a sign-up request.
        if (type == 0) {
            reFresh = true;
            Intent intent = new Intent();
            intent.putExtra("title", activityData.get(poi).getName());
            intent.putExtra("url", activityData.get(poi).getLink());
            intent.putExtra("id", activityData.get(poi).getId());
            intent.putExtra("enroll", activityData.get(poi).getEnroll());
            intent.putExtra("cond", activityData.get(poi).getCond());
            startVerifyActivity(WebActivity.class, intent);
        } else if (type == 1) {
            // An enroll value of "1" means already signed up, so no request is sent.
            if ("1".equals(activityData.get(poi).getEnroll())) {
                UtilToast.show("您已报名！");
                return;
            }
            // a missing end time counts as expired
            if (TextUtils.isEmpty(activityData.get(poi).getEndtime()) || Long.parseLong(activityData.get(poi).getEndtime()) * 1000 < System.currentTimeMillis()) {
                UtilToast.show("活动已过期");
                return;
            }
            if (!LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {

            } else {
                // A cond value other than "1" goes through the order request with the literal "3"
                // and the activity id; "1" signs up directly through ActiveBaomingJson.
                if (!activityData.get(poi).getCond().equals("1")) {
                    new OrderAddJson(new AsyCallBack<OrderAddInfo>() {
                        @Override
                        public void onSuccess(String toast, int what, OrderAddInfo info) throws Exception {
                            super.onSuccess(toast, what, info);
                            // Status "3" means signed up with no payment, "1" returns a code and
                            // price to pay in PayActivity, and "2" shows the server's tips.
                            if (info.getStatus().equals("3")) {
                                UtilToast.show("已报名！");
                                activityData.get(poi).setEnroll("1");
                                activityAdapter.notifyItemChanged(poi);
                            } else if (info.getStatus().equals("1")) {
                                payPoi = poi;
                                Intent intent = new Intent(NewsActicitiesListActivity.this, PayActivity.class);
                                intent.putExtra("flag", "3");
                                intent.putExtra("code", info.getCode());
                                intent.putExtra("price", info.getPrice());
                                intent.putExtra("title", info.getTitle());
                                startActivityForResult(intent, 0);
                            } else if (info.getStatus().equals("2")) {
                                UtilToast.show(info.getTips());
                            }
                        }
                    }, MyApplication.myPreferences.getUid(), "3", "", "", activityData.get(poi).getId()).execute(true);
                } else {
                    new ActiveBaomingJson(new AsyCallBack<ResponseInfo>() {
                        @Override
                        public void onSuccess(String toast, int what, ResponseInfo info) throws Exception {
                            super.onSuccess(toast, what, info);
                            // Status "1" marks only this item enrolled and redraws just that row.
                            if (info.getStatus().equals("1")) {
                                UtilToast.show("已报名！");
                                activityData.get(poi).setEnroll("1");
                                activityAdapter.notifyItemChanged(poi);
                            } else if (info.getStatus().equals("2")) {
                                UtilToast.show(info.getTips());
                            }
                        }
                    }, MyApplication.myPreferences.getUid(), activityData.get(poi).getId()).execute(true);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int poi) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used for PayActivity; only RESULT_OK marks the paid item
        // enrolled.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            activityData.get(payPoi).setEnroll("1");
            activityAdapter.notifyItemChanged(payPoi);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of whichever tab is selected, which picks up an enroll change made on the
        // details page.
        if (reFresh) {
            getData(1);
            reFresh = false;
        }
    }
}
