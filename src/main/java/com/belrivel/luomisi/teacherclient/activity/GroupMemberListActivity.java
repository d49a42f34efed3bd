/*
 * Shows the members of one chat group in a pull-to-refresh list, opens a member's detail page, and
 * lets the group owner remove a member. initData asks the app server for page 1 of the members of
 * the group whose id comes in the "groupid" extra. On a success with status "1", setDataToView
 * appends the rows, keeps the response for its ids and finds the matching EMGroup, either locally
 * or from the chat server. onItemClick reads that response and the EMGroup to open PersonActivity
 * or to confirm and run deleteMember. Both reload paths, pull-down and onResume after a detail
 * page, clear the list first because results are appended.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.GroupMemberListAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.GroupUserListInfo;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupMemberDelJson;
import com.belrivel.luomisi.teacherclient.conn.GroupUserListJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/*
* 群组内全部成员
* */
public class GroupMemberListActivity extends BaseActivity implements GroupMemberListAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    /**
     * Rows bound to the adapter; every change here is followed by an adapter notify call so the
     * list view matches.
     */
    private List<GroupUserListInfo.GroupUserEntity> data = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private GroupMemberListAdapter adapter;
    /**
     * True from onStart to onEnd of a member request; the scroll listener reads it so it won't act
     * while a load is running.
     */
    private boolean onLoading = false;
    /**
     * Compared with total_page in the scroll listener; with both at 1 the bottom-of-list condition
     * there is false.
     */
    private int page = 1;
    private int total_page = 1;

    /**
     * Set when a member's detail page is opened, so onResume reloads the list when the user comes
     * back.
     */
    private boolean needFresh = false;
    private GroupUserListInfo groupUserListInfo;//群组详情实体类
    /**
     * Chat SDK group for this list, null until the local lookup or the server fetch in
     * setDataToView finds it; the remove action needs it to check the owner.
     */
    private EMGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
    }

    @Override
    protected void initView() {
        tvTitle.setText("全部群成员");
        linearLayoutManager = new LinearLayoutManager(this);
        rv01.setLayoutManager(linearLayoutManager);
        rv01.setItemAnimator(new DefaultItemAnimator());
        // Draws a one-unit divider in the gray colour between vertical rows.
        rv01.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL, R.color.colorGrayDevide, 1));
        adapter = new GroupMemberListAdapter(this, data);
        adapter.setOnItemClickListener(this);
        rv01.setAdapter(adapter);
        //下拉刷新颜色
        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        //加载loading
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        //刷新
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setDataToView appends, so without this clear a pull-down would list every member
                // twice.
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

                // With no items there are no children, so getChildAt(getChildCount() - 1) below
                // would find no view to measure.
                if (rv01.getAdapter().getItemCount() == 0)
                    return;

                //RecyclerView滚动状态改变的时候回调该方法，如：滚动中，滚动结束，拖拽中等
                //获取当前屏幕处于压着RecyclerView item的最底部坐标
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                //拿到能在当前的recyclerview布局中显示的item位置
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                // Requires no load running, more pages left, the first row not fully visible (the
                // list has been scrolled) and the last child's bottom flush with the padded bottom
                // edge.
                if (!onLoading && page < total_page && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && lastChildBottom == recyclerBottom) {
                    int lastItemPosition = recyclerView.getLayoutManager().getItemCount() - 1;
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
        // Always starts from page 1; callers clear data before calling.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                break;
        }
    }

    /*获取该群组成员列表
    * index：当前页数
    * */
    private void getData(final int index) {
        // onStart and onEnd bracket each request and set onLoading; onSuccess renders only a
        // status of "1", and onFail shows the server's message.
        new GroupUserListJson(new AsyCallBack<GroupUserListInfo>() {

            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
                onLoading = true;
            }

            @Override
            public void onSuccess(String toast, int what, GroupUserListInfo groupMemberInfo) throws Exception {
                super.onSuccess(toast, what, groupMemberInfo);
                if (groupMemberInfo.getStatus().equals("1")) {
                    setDataToView(groupMemberInfo);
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
                // onEnd runs after success or failure, so this toast also appears when a request
                // fails and nothing was loaded before.
                if (data.isEmpty()) {
                    UtilToast.show("暂无成员");
                }

                // Stops both the first-load spinner and a pull-down spinner.
                if (srl01.isRefreshing())
                    srl01.setRefreshing(false);
                onLoading = false;
            }
        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("groupid")).execute(false);
    }

    private void setDataToView(final GroupUserListInfo groupUserListInfo) {
        // Kept because onItemClick and deleteMember read both group ids from it, so neither can act
        // before the first successful load.
        this.groupUserListInfo = groupUserListInfo;

        // Looks the group up in the chat SDK's local store by its chat id (Lc_group_id), not by
        // the app-server id.
        group = EMClient.getInstance().groupManager().getGroup(groupUserListInfo.getGroup().getLc_group_id());
        if (group == null) {//获取不到再去环信服务器拉取一次
            // If the group isn't held locally, it is fetched from the chat server; the callback
            // fills group later. Until it does, and if the fetch fails, the remove action shows
            // the "cannot confirm permission" tip.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupUserListInfo.getGroup().getLc_group_id(), new EMValueCallBack<EMGroup>() {
                            @Override
                            public void onSuccess(EMGroup value) {
                                group = value;

                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        // Appended, not replaced, which is why the refresh paths clear data first.
        data.addAll(groupUserListInfo.getGroup_user());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, final int position, int type) {
        // A type of -1 is the remove action; any other type opens the member's detail page.
        if (type != -1) {//进入个人详情

            if (LoginUtils.isLogin(this, MyApplication.myPreferences.getUid())) {
                // Marks the list for reload in onResume, since the detail page may change the
                // group.
                needFresh = true;
                Intent intent = new Intent(GroupMemberListActivity.this, PersonActivity.class);
                // Two ids are sent: the app-server group id as "groupid" and the chat group id as
                // "group_id".
                intent.putExtra("groupid", groupUserListInfo.getGroup().getId());
                intent.putExtra("group_id", groupUserListInfo.getGroup().getLc_group_id());//群组环信id
                intent.putExtra("member_id", data.get(position).getId());
                intent.putExtra("name", data.get(position).getTitle());
                intent.putExtra("pic", data.get(position).getPic());
                startActivity(intent);
            }

        } else {//移除成员
            // tip collects the message to show. With group null it becomes the "cannot confirm"
            // text and is shown below; a non-owner or an attempt to remove oneself returns early
            // with its own toast; if the dialog is shown, tip stays empty and nothing more is
            // shown.
            String tip = "";
            if (group != null) {
                // Ownership is checked against the user logged in to the chat SDK, while the self
                // check below uses the app's stored uid.
                if (!group.getOwner().equals(EMClient.getInstance().getCurrentUser())) {
                    tip = "您没有权限进行此操作";
                    UtilToast.show(tip);
                    return;
                }

                if (data.get(position).getId().equals(MyApplication.myPreferences.getUid())) {//不能删除自己
                    tip += "您不能删除自己";
                    UtilToast.show(tip);
                    return;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(GroupMemberListActivity.this);
                builder.setTitle("温馨提示");    //设置标题
                builder.setMessage("你确定要将此成员从该群中移除吗？");      //设置内容
                //设置确定按钮
                builder.setPositiveButton("确定移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {  //点击完确定后触发这个事件

                        // position and the member id are read when the confirm button is pressed,
                        // from the row that was tapped.
                        deleteMember(data.get(position).getId(), position);
                        dialog.dismiss();
                    }
                });
                //设置取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        //关闭提示框
                        dialog.dismiss();
                    }
                });
                builder.show();    //显示设置的内容
            } else tip = "暂时不能确定您是否有权限进行此操作";//获取不到服务器群组信息，不能判断是否有权限
            if (!tip.isEmpty())
                UtilToast.show(tip);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    //删除成员
    private void deleteMember(String userid, final int position) {
        // Asks the app server to remove userid from the group, passing the caller's uid and both
        // group ids. On status "1" the row at position is taken out of data and the adapter is
        // told of that single removal; the server's tips are shown on every success.
        new GroupMemberDelJson(new AsyCallBack<ResponseInfo>() {

            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
            }


            @Override
            public void onSuccess(String toast, int what, ResponseInfo responseInfo) throws Exception {
                super.onSuccess(toast, what, responseInfo);
                Toast.makeText(context, responseInfo.getTips(), Toast.LENGTH_SHORT).show();
                // Only status "1" changes the list; any other status leaves the rows as they are
                // after the tips toast.
                if (responseInfo.getStatus().equals("1")) {
                    UtilToast.show("已移除");

                    data.remove(position);
                    adapter.notifyItemRemoved(position);

                }
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
            }
        }, MyApplication.myPreferences.getUid(), userid, groupUserListInfo.getGroup().getId(), groupUserListInfo.getGroup().getLc_group_id()).execute(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // data is cleared before initData because setDataToView appends; the adapter is told at
        // once so that a layout or scroll before the reload answers binds no old row.
        if (needFresh) {
            if (!data.isEmpty()) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            initData();
        }
    }
}
