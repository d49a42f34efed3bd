/*
 * Shows one chat group's details and actions, drawing on the EMClient group (owner, name, counts)
 * and on the app server (member avatars, announcement, and the server-side id kept in lmsGroupId).
 * updateGroup fetches the EMClient group off the UI thread, after which refreshMembers redraws the
 * header and calls initData. initData resolves lmsGroupId from the group_id extra, and only then
 * does getGroupDetail load members and overwrite the header with server values. needFresh, set
 * when the rename or member screens open, makes onResume rerun both loads; a GroupChangeListener
 * reloads on accepted invitations and closes the screen when the group is left or destroyed.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMucSharedFile;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.MemberHeadListAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.GroupIntroductionInfo;
import com.belrivel.luomisi.teacherclient.bean.GroupUserListInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupIntroductionJson;
import com.belrivel.luomisi.teacherclient.conn.GroupUserListJson;
import com.belrivel.luomisi.teacherclient.view.AnnouncementDialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_see_all_member)
    TextView tvSeeAllMember;
    @BindView(R.id.tv_group_id)
    TextView tvGroupId;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.ll_group_notice)
    LinearLayout llGroupNotice;
    @BindView(R.id.ll_group_clear)
    LinearLayout llGroupClear;
    @BindView(R.id.ll_group_name)
    LinearLayout llGroupName;
    private MemberHeadListAdapter adapter;

    /**
     * EMClient group id taken from the group_id extra; it is distinct from lmsGroupId, the id the
     * app server uses.
     */
    private String group_Id;
    /**
     * Cached EMClient group, replaced by updateGroup's result and reread in onResume; while it is
     * null, renaming is not offered.
     */
    private EMGroup group;
    private List<String> members;
    /**
     * Set before opening the rename or member-list screen so that onResume reloads both sources on
     * return.
     */
    private boolean needFresh = false;
    /**
     * Null until initData succeeds; getGroupDetail and the member-list button both depend on it.
     */
    private String lmsGroupId;
    /**
     * Group notice from the server reply; the notice row does nothing while it is empty.
     */
    private String announcement;
    private ProgressDialog progressDialog;
    private GroupChangeListener groupChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // Must come after setContentView so the views to bind exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        group_Id = getIntent().getStringExtra("group_id");
        // Local lookup only; when it returns null, the header is filled once the server fetch
        // succeeds.
        group = EMClient.getInstance().groupManager().getGroup(group_Id);
        if (group != null) {
            tvTitle.setText(group.getGroupName() + "(" + group.getMemberCount() + ")");
            tvGroupId.setText(group_Id);
            tvGroupNum.setText(group.getMemberCount() + "/" + group.getMaxUserCount());
            tvGroupName.setText(group.getGroupName());
        } else {
            updateGroup();
        }
        // The listener is kept in a field so that onDestroy can remove the same instance.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener = new GroupChangeListener());
        members = new ArrayList<>();

        rvMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        updateGroup();
    }

    private void updateGroup() {
        // The SDK call is itself asynchronous; the try/catch discards anything it throws, and
        // onError leaves the screen unchanged.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().asyncGetGroupFromServer(group_Id,
                            new EMValueCallBack<EMGroup>() {

                                @Override
                                public void onSuccess(EMGroup value) {
                                    // Assigned on the callback's thread; the view updates are
                                    // posted to the UI thread below.
                                    group = value;
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            tvTitle.setText(group.getGroupName() + "(" + group.getMemberCount() + ")");
                                            tvGroupNum.setText(group.getMemberCount() + "/" + group.getMaxUserCount());
                                            tvGroupName.setText(group.getGroupName());
                                            // Chains into initData, so every successful fetch also
                                            // reloads the server member list.
                                            refreshMembers();
                                        }
                                    });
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

    @Override
    protected void setOnClick() {
        llGroupClear.setOnClickListener(this);
        llGroupNotice.setOnClickListener(this);
        llGroupName.setOnClickListener(this);
        tvSeeAllMember.setOnClickListener(this);
        tvTitleRight.setText("邀请");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new GroupIntroductionJson(new AsyCallBack<GroupIntroductionInfo>() {
            @Override
            public void onSuccess(String toast, int what, GroupIntroductionInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Status check that tolerates a null status; with status 1 but an empty id, a
                // toast reports the failure and getGroupDetail is not called.
                if ("1".equals(info.getStatus())){
                    if (!TextUtils.isEmpty(info.getId())){
                        lmsGroupId = info.getId();
                        getGroupDetail();
                    }else{
                        Toast.makeText(GroupDetailActivity.this,"详情获取失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },getIntent().getStringExtra("group_id"),MyApplication.myPreferences.getUid()).execute(false);
    }

    private void getGroupDetail(){
        new GroupUserListJson(new AsyCallBack<GroupUserListInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
            }

            @Override
            public void onSuccess(String toast, int what, GroupUserListInfo info) throws Exception {
                super.onSuccess(toast, what, info);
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
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);

            }
        }, MyApplication.myPreferences.getUid(),lmsGroupId).execute(true);
    }

    private void setDataToView(GroupUserListInfo info){
        // Overwrites the header set from the EMClient group with the name and counts from the
        // server reply.
        tvTitle.setText(info.getGroup().getLc_group_name() + "(" + info.getGroup().getNum() + ")");
        tvGroupNum.setText(info.getGroup().getNum() + "/" + info.getGroup().getMax_num());
        tvGroupName.setText(info.getGroup().getLc_group_name());
        announcement = info.getGroup().getGong();
        // A new adapter is built for each reply rather than updating the previous one.
        adapter = new MemberHeadListAdapter(this,info.getGroup_user());
        rvMember.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.ll_group_clear:
                // History is cleared only after the positive button is pressed; the negative
                // button just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupDetailActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("确定清空此群的聊天记录吗？");
                builder.setPositiveButton("确定清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearGroupHistory();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.ll_group_name:
                if (group != null) {
                    // Only the group owner can open the rename screen; for anyone else the tap
                    // does nothing.
                    if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        intent = new Intent();
                        intent.putExtra("id",lmsGroupId);
                        intent.putExtra("group_id",group_Id);
                        intent.putExtra("name",group.getGroupName());
                        startVerifyActivity(ChangeGroupNameActivity.class,intent);
                        // Set after starting the screen so that onResume picks up a changed name.
                        needFresh = true;
                    }
                } else {
                    // With no group loaded yet, a fetch starts instead and the user must tap
                    // again.
                    updateGroup();
                }
                break;
            case R.id.ll_group_notice:
                // Until the server reply arrives, announcement is null and the tap is ignored.
                if (!TextUtils.isEmpty(announcement))
                    new AnnouncementDialog(this,announcement).show();
                break;
            case R.id.tv_title_right:
                startVerifyActivity(ContactInviteActivity.class, new Intent());
                break;
            case R.id.tv_see_all_member:
                // Needs lmsGroupId, so this button does nothing until initData has succeeded.
                if (!TextUtils.isEmpty(lmsGroupId)){
                    intent = new Intent();
                    intent.putExtra("groupid",lmsGroupId);
                    intent.putExtra("group_id",group_Id);
                    startVerifyActivity(GroupMemberListActivity.class,intent);
                    needFresh = true;
                }
                break;
        }
    }

    private void clearGroupHistory() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group_Id, EMConversation.EMConversationType.GroupChat);
        // The confirmation toast shows even when there was no conversation to clear.
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        Toast.makeText(this, "消息已清空", Toast.LENGTH_SHORT).show();

    }

private void refreshMembers(){
    // With a null group the header is left alone, but the server data still reloads.
    if(group != null){
        tvTitle.setText(group.getGroupName()+"("+group.getMemberCount()+")");
        tvGroupNum.setText(group.getMemberCount()+"/"+group.getMaxUserCount());
        tvGroupName.setText(group.getGroupName());
        members.clear();
    }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needFresh){
            // Rereads the local group, which a rename screen may have changed, before the server
            // reloads start.
            group = EMClient.getInstance().groupManager().getGroup(group_Id);
            if(group != null){
                tvGroupName.setText(group.getGroupName());
                tvTitle.setText(group.getGroupName() + "(" + group.getMemberCount() + ")");
            }
            needFresh = false;
            members.clear();
            initData();
            updateGroup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView; as an inner class it holds this activity, so
        // removing it stops callbacks from reaching a destroyed screen.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
    }

    /**
     * 群组变化监听
     */
    private class GroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            // refreshMembers touches views, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMembers();
                }
            });
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        /**
         * Being removed from this group, or this group being dissolved, closes this screen.
         */
        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            // Events for other groups are ignored by comparing against group_Id.
            if (groupId.equals(group_Id)) {
                GroupDetailActivity.this.finish();
            }
        }

        @Override
        public void onGroupDestroyed(final String groupId, String groupName) {
            // 群被解散
            if (groupId.equals(group_Id)) {
                GroupDetailActivity.this.finish();
            }
        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        }

        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {

        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {
        }

        @Override
        public void onMemberExited(String groupId, String member) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }
    }
}
