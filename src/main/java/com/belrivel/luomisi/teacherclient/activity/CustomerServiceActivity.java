/*
 * Lists customer-service contacts for the stored uid in pages, with pull-to-refresh, load-more by
 * scrolling or by tapping the footer, and opens a chat when a contact row is tapped. getData sends
 * the request and brackets it with onLoading; setDataToView records page and total_page, appends
 * the reply's rows and sets the adapter's load type. Refresh clears data itself before asking for
 * page 1, because setDataToView only ever appends. onItemClick turns a footer tap into a next-page
 * request and a row tap into a ChatActivity launch.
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
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.KefuListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.GroupKefuInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupKefuJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity implements KefuListWithFooterAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_01)
    RecyclerView rv01;

    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;

    private LinearLayoutManager linearLayoutManager;
    private KefuListWithFooterAdapter adapter;

    /**
     * Shared by the adapter and the paging code; it is cleared only by the refresh listener.
     */
    private List<GroupKefuInfo.GroupListEntity> data = new ArrayList<>();
    private boolean onLoading = false;
    /**
     * Last page and page count reported by the server; page + 1 is the next request.
     */
    private int page = 1;
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
    }

    @Override
    protected void initView() {
        tvTitle.setText("客服");

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        rv01.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL, R.color.colorGrayDevide, 1));
        adapter = new KefuListWithFooterAdapter(this, data);
        // Starts at load type 0, the same value setDataToView uses once the last page has arrived.
        adapter.setLoadType(0);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });

        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing here is what keeps a refresh from duplicating rows, since setDataToView
                // appends even for page 1; the list stays empty until the reply comes.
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
                    // Example: with page 2 of 4 and no request running, an idle stop with the
                    // final item flush against the padded bottom asks for page 3; the same stop on
                    // page 4 of 4 does nothing.
                    if (!onLoading && page < total_page) {
                        //监听是否拉到底部，如果是最后一个条目就+1，此时加载更多处于加载状态
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && //第一个条目没有隐藏掉
                                lastVisibleBottom == recyclerBottom && //最后一个条目正好在recycler的底部
                                lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1 && //最后一个条目是所有条目的最后一个
                                newState == RecyclerView.SCROLL_STATE_IDLE) {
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
        // No view ids are handled, so title taps do nothing.
        switch (v.getId()) {

        }
    }

    private void getData(final int page) {
        new GroupKefuJson(new AsyCallBack<GroupKefuInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, GroupKefuInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Status "1" is the only reply that changes data; others fall through to onEnd.
                if (info.getStatus().equals("1")) {
                    setDataToView(info);
                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                // Failure only shows the message; data, paging state and load type are kept.
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Checked after each request ends against the whole list, so a refresh or later
                // page that leaves data empty shows the empty-contacts toast too.
                if (data.isEmpty()) {
                    UtilToast.show("暂无客服");
                }
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
                onLoading = false;
            }
        }, MyApplication.myPreferences.getUid(), String.valueOf(page)).execute(false);
    }

    private void setDataToView(GroupKefuInfo info) {
        this.page = info.getPage();
        this.total_page = info.getTotal_page();

        // Always appends, for page 1 too; clearing for a refresh happens before the request.
        data.addAll(info.getGroup_list());
        // Example: page 1 of 1 gives load type -1, 4 of 4 gives 0, 2 of 4 gives 3; a reply with
        // page above total_page keeps the old type.
        if (this.page == total_page && this.page == 1) {
            adapter.setLoadType(-1);
        } else if (this.page == total_page) {
            adapter.setLoadType(0);
        } else if (this.page < total_page) {
            adapter.setLoadType(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position, int itemType) {
        // Position -1 is the footer tap (only offered while pages remain). It requests the next
        // page unless one is still loading.
        if (position == -1) {
            if (!onLoading) {
                getData(page + 1);
            }
        } else {
            // Rows open a chat only for item type 0 and when LoginUtils.isLogin accepts the stored
            // uid; other taps do nothing.
            if (itemType == 0 && LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                // A row whose hx id equals the current EMClient user shows a toast instead of
                // opening a chat.
                if (data.get(position).getHx_id().equals(EMClient.getInstance().getCurrentUser())){
                    Toast.makeText(this,R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                }else{
                Intent intent = new Intent();
                intent.putExtra("chatType", 1);
                // The chat target is the row's hx id; its title fills both name extras and its pic
                // the image extra.
                intent.putExtra("userId", data.get(position).getHx_id());
                intent.putExtra("lms_user_name", data.get(position).getTitle());
                intent.putExtra("lms_oppositeSide_name", data.get(position).getTitle());
                intent.putExtra("lms_oppositeSide_image", data.get(position).getPic());
                startVerifyActivity(ChatActivity.class, intent);
                }
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View v, int position) {

    }
}
