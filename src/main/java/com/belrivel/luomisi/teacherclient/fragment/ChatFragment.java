/*
 * Runs a one-to-one or group chat screen on top of the EaseUI chat fragment, and registers itself
 * as the base class's helper so it can stamp outgoing messages and handle bubble, avatar and
 * extend-menu clicks. chatType 2 means a group chat and 1 a single chat, and most methods branch
 * on it. For groups, onResume fetches group info, which sets the title and stores the group name
 * in the fragment arguments. onSetMessageAttributes later reads those arguments, so messages sent
 * before that request succeeds carry whatever name the arguments held when the chat opened.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.GroupDetailActivity;
import com.belrivel.luomisi.teacherclient.activity.ImageGridActivity;
import com.belrivel.luomisi.teacherclient.activity.PersonActivity;
import com.belrivel.luomisi.teacherclient.activity.RecorderVideoActivity;
import com.belrivel.luomisi.teacherclient.activity.ShowBigImageActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.GroupIntroductionInfo;
import com.belrivel.luomisi.teacherclient.bean.GroupMemberInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupIntroductionJson;
import com.belrivel.luomisi.teacherclient.conn.GroupMemberJson;
import com.belrivel.luomisi.teacherclient.view.AnnouncementDialog;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 聊天
 */

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Extend-menu item ids matched in onExtendMenuItemClick: 2 opens RecorderVideoActivity and 4
     * opens ImageGridActivity.
     */
    private static final int ITEM_VIDEO = 2;
    private static final int ITEM_VIDEO_LOCAL=4;

    private String groupName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    protected void setSomeThing() {
        // The base setup runs first. The helper is then registered so the message-attribute, click
        // and extend-menu callbacks below reach this fragment.
        super.setSomeThing();
        setChatFragmentHelper(this);

        if (chatType == 2) {//群聊
            // In a group chat the title bar's right area opens GroupDetailActivity, passing the
            // chat id toChatUsername as group_id.
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                    intent.putExtra("group_id", toChatUsername);
                    startActivity(intent);
                }
            });
            // The group title and announcement come only from the request in onResume, which follows
            // this call; until it succeeds the title bar keeps whatever the base class set.
        } else if (chatType == 1) {//单聊
            // The single-chat title comes from the lms_user_name argument; getString yields null
            // if the caller did not put it.
            titleBar.setTitle(getArguments().getString("lms_user_name"));
        }
    }

    private void getGroupAnnouncement() {
        // Requests group info with the chat id and the current user's uid. Only status "1" is
        // acted on: an announcement dialog shows when estate is "1" and pop is non-empty, and the
        // title and the lms_group_name argument are updated. Any other status leaves the screen as
        // it is.
        new GroupIntroductionJson(new AsyCallBack<GroupIntroductionInfo>() {
            @Override
            public void onSuccess(String toast, int what, GroupIntroductionInfo groupIntroductionInfo) throws Exception {
                super.onSuccess(toast, what, groupIntroductionInfo);

                if ("1".equals(groupIntroductionInfo.getStatus())) {
                    if (groupIntroductionInfo.getEstate().equals("1") && !TextUtils.isEmpty(groupIntroductionInfo.getPop())) {
                        new AnnouncementDialog(getActivity(), groupIntroductionInfo.getPop()).show();
                    }

                    titleBar.setTitle(groupIntroductionInfo.getGroup_name());
                    // Saving the name into the arguments is what makes later outgoing messages
                    // carry the fetched group name through onSetMessageAttributes.
                    getArguments().putString("lms_group_name", groupIntroductionInfo.getGroup_name());
                }
            }
        }, toChatUsername, MyApplication.myPreferences.getUid()).execute(false);
    }

    /**
     * Called for each outgoing message. The sender's name and image come from stored preferences,
     * while the group or peer name and image come from the fragment arguments, so those values
     * depend on what the caller put there (and, for the group name, on getGroupAnnouncement).
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        /**用户自身信息*/
        message.setAttribute("lms_user_name", MyApplication.myPreferences.getUsername());
        message.setAttribute("lms_user_image", MyApplication.myPreferences.getUserImage());
        /**群*/
        if (chatType == 2) {
            message.setAttribute("lms_group_image", getArguments().getString("lms_group_image"));
            message.setAttribute("lms_group_name", getArguments().getString("lms_group_name"));
            /**单聊*/
        } else if (chatType == 1) {
            message.setAttribute("lms_oppositeSide_name", getArguments().getString("lms_oppositeSide_name"));
            message.setAttribute("lms_oppositeSide_image", getArguments().getString("lms_oppositeSide_image"));
        }
    }

    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * Only group chats react. It takes two requests: member details first, then group details in
     * openMemberDetail, then PersonActivity opens.
     */
    @Override
    public void onAvatarClick(String username) {
        if (chatType == 2) {
            new GroupMemberJson(new AsyCallBack<GroupMemberInfo>() {
                @Override
                public void onSuccess(String toast, int what, GroupMemberInfo groupMemberInfo) throws Exception {
                    super.onSuccess(toast, what, groupMemberInfo);

                    // A status other than "1" does nothing. An empty member id shows the "详情获取失败"
                    // toast instead of starting the second request.
                    if ("1".equals(groupMemberInfo.getStatus())) {
                        if (!TextUtils.isEmpty(groupMemberInfo.getId()))
                            openMemberDetail(groupMemberInfo);
                        else
                            Toast.makeText(getActivity(), "详情获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, username).execute(false);
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Image bubbles open ShowBigImageActivity with the message's remote URL and return true to
     * mark the click as handled; every other message type returns false.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
            Intent intent = new Intent(getActivity(), ShowBigImageActivity.class);
            intent.putExtra("url", imageMessageBody.getRemoteUrl());
            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    /**
     * An unmatched id leaves intent null and starts nothing. Both recognised items launch with
     * request code 4, and the method returns false either way.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        Intent intent = null;
        switch (itemId) {
            case ITEM_VIDEO:
                intent = new Intent(getActivity(), RecorderVideoActivity.class);
                break;
            case ITEM_VIDEO_LOCAL:
                intent = new Intent(getActivity(), ImageGridActivity.class);
                break;

            default:
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, 4);
            return false;
        }
        return false;
    }

    /**
     * Second step of an avatar click: fetches group info for the current chat and, if it has a
     * non-empty id, opens PersonActivity. It passes the group id from this response (groupid), the
     * chat id (group_id), the member's id, title and picture from the first response, and type
     * "chat". A status other than "1" does nothing.
     */
    private void openMemberDetail(final GroupMemberInfo groupMemberInfo) {
        new GroupIntroductionJson(new AsyCallBack<GroupIntroductionInfo>() {
            @Override
            public void onSuccess(String toast, int what, GroupIntroductionInfo groupIntroductionInfo) throws Exception {
                super.onSuccess(toast, what, groupIntroductionInfo);

                if ("1".equals(groupIntroductionInfo.getStatus())) {
                    if (!TextUtils.isEmpty(groupIntroductionInfo.getId())) {
                        Intent intent = new Intent(getActivity(), PersonActivity.class);
                        intent.putExtra("groupid", groupIntroductionInfo.getId());
                        intent.putExtra("group_id", toChatUsername);
                        intent.putExtra("member_id", groupMemberInfo.getId());
                        intent.putExtra("name", groupMemberInfo.getTitle());
                        intent.putExtra("pic", groupMemberInfo.getPic());
                        intent.putExtra("type", "chat");
                        startActivity(intent);
                    } else
                        Toast.makeText(getActivity(), "详情获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, toChatUsername, MyApplication.myPreferences.getUid()).execute(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // titleBar is null until the view is set up. In a group chat the request runs again on
        // every resume, so the title is refreshed and an enabled announcement shows again each time.
        if (titleBar != null && chatType == 2) {
            getGroupAnnouncement();
        }
    }
}
