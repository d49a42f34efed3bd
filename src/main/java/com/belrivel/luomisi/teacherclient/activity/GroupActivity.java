/*
 * Shows the signed-in user's groups as a paged list that loads more when scrolled to the end and
 * opens a chat when a group is tapped. Every request goes through getData, whose callback sets
 * onLoading while in flight, hands a successful page to setDataToView and stops the refresh
 * spinner when it finishes. setDataToView takes page and total_page from the server reply,
 * replaces the list on page 1, appends otherwise, and then sets the adapter's load type.
 * Pull-to-refresh, initData and onResume after a chat all restart at page 1, while the scroll
 * listener and the adapter's footer request page + 1.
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
import com.belrivel.luomisi.teacherclient.adapter.GroupListWithFooterAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.GroupListInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupListJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity implements GroupListWithFooterAdapter.OnItemClickListener{

    /**
     * Assigned by GroupActivity_ViewBinding from tv_title, rv_01 and srl_01, and left
     * package-private so that class can set them.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;

    private LinearLayoutManager linearLayoutManager;
    private GroupListWithFooterAdapter adapter;
    /**
     * Backing list handed to the adapter; every clear or refill of it here is followed by
     * notifyDataSetChanged.
     */
    private List<GroupListInfo.GroupListEntity> data = new ArrayList<>();
    /**
     * True from a request's onStart to its onEnd; both load-more paths check it so a second page
     * request isn't sent while one is pending.
     */
    private boolean onLoading = false;
    /**
     * Last page number reported by the server, starting at 1; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Page count from the server; together with page it decides whether any more pages exist.
     */
    private int total_page = 1;
    /**
     * Set when a chat is opened, so that onResume reloads page 1 on return.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
    }

    @Override
    protected void initView() {
        tvTitle.setText("群组");

        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        rv01.addItemDecoration(new MyDecoration(this,LinearLayoutManager.VERTICAL, R.color.colorGrayDevide,1));
        adapter = new GroupListWithFooterAdapter(this,data);
        adapter.setLoadType(0);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);

        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted rather than called directly so the spinner is switched on after the view is
        // attached; the first request's onEnd switches it off.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list at once so old rows disappear while page 1 reloads.
                if(!data.isEmpty()){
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
                // With no items there is no last child to measure below.
                if (rv01.getAdapter().getItemCount() == 0) {
                    return;
                }

                //计算最后可见项的索引
                View lastView = recyclerView.getLayoutManager()
                        .getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastBottom = lastView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastView);

                //判断RecyclerView的滚动状态
                if (!onLoading && page < total_page) {
                    // Loads the next page only when scrolling has stopped, the final item's bottom
                    // sits flush with the list's inner bottom, and the first item is not fully
                    // visible, so a short list that fits on screen never triggers it. Example: at
                    // page 2 of total_page 3, idle at the end, page 3 is requested.
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0
                            && lastBottom == recyclerBottom
                            && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1
                            && newState == RecyclerView.SCROLL_STATE_IDLE) {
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
        // Always restarts at page 1, so setDataToView replaces the list rather than appending to
        // it.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * The parameter shadows the page field, which changes only when setDataToView reads the
     * server's reply.
     */
    private void getData(int page){
        new GroupListJson(new AsyCallBack<GroupListInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, GroupListInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Replies with any other status are dropped without touching the list.
                if(info.getStatus().equals("1")){
                    setDataToView(info);

                }
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String result, int what) throws Exception {
                super.onEnd(result, what);
                // Runs after success or failure alike, so the empty-list notice also shows when
                // page 1 fails and nothing is listed.
                if(data.isEmpty()){
                    UtilToast.show("您尚未加入任何群组");
                }
                if(srl01.isRefreshing()){
                    srl01.setRefreshing(false);
                }
                onLoading = false;
            }
        }, MyApplication.myPreferences.getUid(),String.valueOf(page)).execute(false);
    }

    private void setDataToView(GroupListInfo info){
        // Uses the page number from the reply, not the one requested, both for the field and for
        // the replace-or-append choice.
        this.page = info.getPage();
        total_page = info.getTotal_page();
        if(page == 1){
            if(!data.isEmpty()) data.clear();
        }
        data.addAll(info.getGroup_list());

        // A single page gives load type -1, the last of several pages gives 0, and any earlier
        // page gives 3; for example, page 2 with total_page 3 gives 3. If page exceeds total_page,
        // no branch matches and the type stays as it was.
        if(page == total_page && page == 1){
            adapter.setLoadType(-1);
        }else if(page == total_page){
            adapter.setLoadType(0);
        }else if(page < total_page){
            adapter.setLoadType(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position, int type) {
        // Position -1 from the adapter requests the page after the current one, unless a page is
        // still loading.
        if (position == -1){
            if (!onLoading) {
                getData(page+1);
            }
        }else {
            // Opens the chat only for type 0 rows and only when LoginUtils.isLogin accepts the
            // stored uid; the group's id, image and name travel as extras.
            if (type == 0 && LoginUtils.isLogin(this,MyApplication.myPreferences.getUid())) {
                isNeedRefresh = true;
                Intent intent = new Intent();
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", data.get(position).getLc_group_id());
                intent.putExtra("lms_group_image", data.get(position).getImg());
                intent.putExtra("lms_group_name", data.get(position).getLc_group_name());
                startVerifyActivity(ChatActivity.class, intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on first start, so this reload happens only after returning from a
        // chat opened in onItemClick.
        if(isNeedRefresh){
            initData();
            isNeedRefresh = false;
        }
    }
}
