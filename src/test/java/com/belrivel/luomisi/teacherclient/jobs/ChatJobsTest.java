/*
 * Robolectric tests that drive the teacher client's conversation list, chats, groups, customer
 * service and contact invitations against a local AppServer, which is started before each test and
 * handed to Host.finish after it. Each test first logs in through Host, then opens activities,
 * injects incoming chat messages with arrive, and checks the visible text, the started intents,
 * toasts, dialogs and notifications. The helpers at the end build the intents for chat, group
 * detail and member list screens and walk the view tree for text. Rows is registered as the
 * contacts or media provider so that those screens read fixed cursor rows.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.Host;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.ChangeGroupNameActivity;
import com.belrivel.luomisi.teacherclient.activity.ChatActivity;
import com.belrivel.luomisi.teacherclient.activity.ContactInviteActivity;
import com.belrivel.luomisi.teacherclient.activity.CustomerServiceActivity;
import com.belrivel.luomisi.teacherclient.activity.GroupActivity;
import com.belrivel.luomisi.teacherclient.activity.GroupDetailActivity;
import com.belrivel.luomisi.teacherclient.activity.GroupMemberListActivity;
import com.belrivel.luomisi.teacherclient.activity.ImageGridActivity;
import com.belrivel.luomisi.teacherclient.activity.PersonActivity;
import com.belrivel.luomisi.teacherclient.activity.RecorderVideoActivity;
import com.belrivel.luomisi.teacherclient.activity.ShowBigImageActivity;
import com.belrivel.luomisi.teacherclient.bean.ResponseInfo;
import com.belrivel.luomisi.teacherclient.conn.GroupMemberDelJson;
import com.belrivel.luomisi.teacherclient.conn.Group_EditNameJson;
import com.belrivel.luomisi.teacherclient.fragment.ChatFragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServerAdmin;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import appserver.AppServer;

/** 会话、聊天、群组与客服 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobsTest {
    /**
     * ME is the logged-in user's chat id, LI the other side of one-to-one chats, and GROUP the
     * chat group whose announcement, details, rename and member removal are tested; started
     * intents are compared against these ids.
     */
    private static final String ME = "lmsuser1", LI = "lmsuser2", GROUP = "lmsgroup1";
    /**
     * Tests that call Host.seed add their extra groups or customer service rows through this
     * server instance.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // A server is started before every test, so each test's seeded rows and removals only
        // affect the instance that stopServer later passes to Host.finish.
        server = Host.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Host.finish(server);
    }

    /** 1. 消息页：会话行（名称、最后消息、时间、未读）、新消息刷新列表和角标、点行进聊天 */
    @Test
    public void conversationsListRefreshAndOpen() throws Exception {
        // Every test logs in before opening any screen, because the chat screens and the chat
        // manager calls below work on the logged-in account.
        Host.login("13800000001", "123456");
        MainActivity main = Host.open(MainActivity.class, new Intent());
        // Switches the main screen to the tab holding the conversation list, the group entry and
        // the customer service entry.
        main.findViewById(R.id.ll_bnv_03).performClick();
        Host.settle();
        // The message from LI is injected before the list is checked, so the row and the badge
        // must come from the refresh that a new message triggers.
        arrive(LI, ME, false, "李老师", "明天上课吗");
        Host.idle(500);
        String screen = texts(main.getWindow().getDecorView());
        // texts writes each shown TextView as " [text]" in tree order, so this substring requires
        // the name, an unread count of 1 and the last message to appear next to each other in the
        // row.
        assertTrue(screen, screen.contains("[李老师] [1] [明天上课吗]"));
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_num)).getText().toString());
        ((android.widget.ListView) main.findViewById(R.id.lv_conversation)).performItemClick(null, 0, 0);
        // The row click does not open the chat here, so the intent it queued is read back and its
        // extras are checked.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(LI, chat.getStringExtra("userId"));
        // chatType 1 is the one-to-one chat; the group tests pass 2 for group chats.
        assertEquals(1, chat.getIntExtra("chatType", 0));

        // 转屏重建：只留恢复出来的那一个聊天页
        ActivityController<ChatActivity> rotated = Robolectric.buildActivity(ChatActivity.class, chat).setup().recreate();
        // After recreate the restored fragment must not be joined by a second ChatFragment that
        // the activity adds again, which the count of 1 below checks.
        Host.settle();
        int pages = 0;
        for (android.support.v4.app.Fragment f : rotated.get().getSupportFragmentManager().getFragments()) {
            pages += f instanceof ChatFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    /** 2. 单聊和群聊里收发文字，发出的消息带 lms_* 属性，打开即已读；图片点开看大图 */
    @Test
    public void chatSendReceiveAndBigImage() throws Exception {
        Host.login("13800000001", "123456");
        arrive(LI, ME, false, "李老师", "在吗");
        ChatActivity chat = openChat(1, LI, "李老师");
        // Opening the chat must mark the one arrived message as read, so the unread total drops
        // from 1 to 0.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        send(chat, "在的");
        arrive(LI, ME, false, "李老师", "好的");
        Host.idle(300);
        String screen = texts(chat.getWindow().getDecorView());
        // The expected order is arrived, sent, arrived, each preceded by its sender label, which
        // shows that sent and received messages are merged in time order.
        assertTrue(screen, screen.contains("[李老师] [李老师：] [在吗] [王老师：] [在的] [李老师：] [好的]"));
        // Index 1 is the sent message: index 0 is the first arrived message and index 2 is the
        // reply that came after it.
        EMMessage sent = conversation(LI, false).getAllMessages().get(1);
        // The app adds the sender's own name and the opposite side's name as lms_* attributes; the
        // second one comes from the lms_oppositeSide_name extra that openChat put in the intent.
        assertEquals("王老师", sent.getStringAttribute("lms_user_name", null));
        assertEquals("李老师", sent.getStringAttribute("lms_oppositeSide_name", null));

        // The image is built as a send message but with from set to LI, so it lands in the open
        // chat as an incoming message whose body points at an image on the local server.
        EMMessage image = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        image.setFrom(LI);
        image.setTo(ME);
        image.addBody(new EMImageMessageBody(server.baseUrl() + "img/member2.png"));
        EMClient.getInstance().chatManager().sendMessage(image);
        Host.idle(300);
        // The image row is found by its "[图片]" label text; the click must start the big image
        // screen with the remote URL.
        find(chat.getWindow().getDecorView(), TextView.class, "[图片]").performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(server.baseUrl() + "img/member2.png", big.getStringExtra("url"));
        // Opening ShowBigImageActivity with that intent and tapping the image checks that the
        // screen handles the click without failing.
        Host.open(ShowBigImageActivity.class, big).findViewById(R.id.iv_big).performClick();
    }

    /** 2. 群聊里收发文字，发出的消息带群名（另开一个测试：两个聊天窗口同时显示时 Robolectric 会不停重画） */
    @Test
    public void groupChatSendReceive() throws Exception {
        Host.login("13800000001", "123456");
        // A null name leaves out both name extras, as for every group chat opened here.
        ChatActivity group = openChat(2, "lmsgroup2", null);
        send(group, "大家好");
        arrive("lmsuser3", "lmsgroup2", true, "赵老师", "欢迎");
        Host.idle(300);
        String screen = texts(group.getWindow().getDecorView());
        // The group name must show in the title, followed by the sent and the received messages
        // with their sender labels.
        assertTrue(screen, screen.contains("[吉他爱好者]") && screen.contains("[王老师：] [大家好] [赵老师：] [欢迎]"));
        // Index 0 is the message just sent, because nothing had arrived in this group before; the
        // app must tag it with the group name.
        assertEquals("吉他爱好者", conversation("lmsgroup2", true).getAllMessages().get(0).getStringAttribute("lms_group_name", null));

    }

    /** 3. 拍摄视频或选本地视频，发到聊天里 */
    @Test
    public void sendRecordedAndPickedVideo() throws Exception {
        Host.login("13800000001", "123456");
        // 聊天窗口不设为可见：它的输入框和别的窗口同时显示时 Robolectric 会不停重画
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 1)
                .putExtra("userId", LI).putExtra("lms_user_name", "李老师")).setup().get();
        // All buttons below are found through the decor view by their visible text, so only shown
        // views can match.
        View root = chat.getWindow().getDecorView();
        // "+" opens the extra panel that holds the video buttons.
        find(root, Button.class, "+").performClick();
        find(root, Button.class, "拍摄视频").performClick();
        Intent record = shadowOf(chat).getNextStartedActivity();
        assertEquals(RecorderVideoActivity.class.getName(), record.getComponent().getClassName());
        // The camera info and a low-quality camcorder profile are registered before the recorder
        // opens, so it finds a camera and a profile for index 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(10, 2, 2, 2000000, 30, 176, 144, 3, 12000, 8000, 1, 0));
        RecorderVideoActivity recorder = Host.open(RecorderVideoActivity.class, record);
        // surfaceCreated is called directly with null, because Robolectric creates no real preview
        // surface.
        recorder.surfaceCreated(null);
        // The send action stays hidden until a recording exists.
        assertFalse(recorder.findViewById(R.id.tv_title_right).isShown()); // 录好之前没有“发送”
        recorder.findViewById(R.id.recorder_start).performClick();
        // The clock moves by 3 seconds between start and stop, so the result carries a duration of
        // 3 in "dur".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        recorder.findViewById(R.id.recorder_stop).performClick();
        recorder.findViewById(R.id.tv_title_right).performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(3, shadowOf(recorder).getResultIntent().getIntExtra("dur", 0));
        // The recorder's result is fed back to the chat as if the started activity had returned,
        // and the chat sends the video from it.
        shadowOf(chat).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());

        find(root, Button.class, "+").performClick();
        find(root, Button.class, "本地视频").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // The columns follow the media store video columns that the grid reads; the single row is
        // a 65000 ms file with _id 7.
        MatrixCursor videos = new MatrixCursor(new String[]{"_id", "title", "_data", "duration", "_size"});
        videos.addRow(new Object[]{7, "lesson", "/sdcard/lesson.mp4", 65000, 1000});
        // Registered under the "media" authority, so every query the grid makes gets this one row.
        ShadowContentResolver.registerProviderInternal("media", new Rows(videos));
        ImageGridActivity grid = Host.open(ImageGridActivity.class, pick);
        ((android.widget.GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 0, 7);
        // The grid's result is passed back the same way as the recorder's, giving the second
        // message.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        Host.idle(300);
        // Two messages: the recorded video and the picked one, with the picked video last.
        assertEquals(2, conversation(LI, false).getAllMessages().size());
        assertEquals(EMMessage.Type.VIDEO, conversation(LI, false).getLastMessage().getType());
        assertEquals("[视频]", EaseCommonUtils.getMessageDigest(conversation(LI, false).getLastMessage()));
    }

    /** 4. 聊天界面不在前台时新消息发通知，在前台时不发 */
    @Test
    public void notificationOnlyWhenChatNotInFront() throws Exception {
        Host.login("13800000001", "123456");
        // Only the main screen is open, so the chat for LI is not in front.
        Host.open(MainActivity.class, new Intent());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        arrive(LI, ME, false, "李老师", "第一条");
        // The notification title must be the sender name taken from the message's lms_user_name
        // attribute.
        assertEquals("李老师", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        // Clearing the first notification makes the next check count only what the second message
        // posts.
        nm.cancelAll();
        openChat(1, LI, "李老师");
        arrive(LI, ME, false, "李老师", "第二条");
        // With the chat for LI open, the second message must post no notification at all.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** 5. 我的群组：从消息页进入，分页列表，点行进群聊；没有群时提示 */
    @Test
    public void myGroupsFromChatTab() throws Exception {
        // i runs from 3 to 11, adding 9 groups; the seed already holds the two groups named in the
        // check below, which gives 11 groups and so a second page.
        for (int i = 3; i <= 11; i++) { // 王老师共在 11 个群：两页
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(i));
            g.addProperty("lc_group_id", "lmsgroup" + i);
            g.addProperty("lc_group_name", "群" + i);
            g.addProperty("img", "~/img/group1.png");
            g.add("members", new JsonArray());
            // Member "1" is the logged-in user, so every added group belongs to the list.
            g.getAsJsonArray("members").add("1");
            Host.seed(server).getAsJsonArray("groups").add(g);
        }
        Host.login("13800000001", "123456");
        MainActivity main = Host.open(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_bnv_03).performClick();
        Host.settle();
        main.findViewById(R.id.tv_my_group).performClick();
        GroupActivity groups = Host.open(GroupActivity.class, shadowOf(main).getNextStartedActivity());
        Host.settle();
        String screen = texts(groups.getWindow().getDecorView());
        // The first page starts with the title and the two seeded groups in that order.
        assertTrue(screen, screen.contains("[群组] [钢琴教师交流群] [吉他爱好者]"));
        RecyclerView rv = (RecyclerView) groups.findViewById(R.id.rv_01);
        // Two footer taps load the next page; the returned count of 12 is what the paging must
        // reach for these 11 groups.
        assertEquals(12, Host.tapFooterTwice(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(groups).getNextStartedActivity();
        // The first row is GROUP, opened as a group chat (chatType 2).
        assertEquals(GROUP, chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));

        // Removing user "2" from group "1" leaves the second account in no group, so its group
        // list must show the empty toast.
        removeMember("1", "2");
        Host.login("13800000002", "123456");
        Host.open(GroupActivity.class, new Intent());
        Host.settle();
        assertTrue(ShadowToast.showedToast("您尚未加入任何群组"));
    }

    /** 6. 群公告：进群聊时服务器说有就弹出，详情里也能看；没有公告的群不弹 */
    @Test
    public void groupAnnouncement() throws Exception {
        Host.login("13800000001", "123456");
        openChat(2, "lmsgroup2", null);
        // lmsgroup2 has no announcement, so opening it shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        openChat(2, GROUP, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本群用于钢琴教学交流，请文明发言。", ((TextView) dialog.findViewById(R.id.tv_announcement)).getText().toString());
        // Only one dialog has been shown over both openings, so a group without an announcement
        // never shows an empty dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The confirm view closes the announcement before the details screen opens.
        dialog.findViewById(R.id.tv_know).performClick();

        GroupDetailActivity details = openDetails();
        // The notice row in details shows the same announcement text again in a new dialog.
        details.findViewById(R.id.ll_group_notice).performClick();
        assertEquals("本群用于钢琴教学交流，请文明发言。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_announcement)).getText().toString());
    }

    /** 7. 群详情：名称、人数、成员头像；清空聊天记录 */
    @Test
    public void groupDetailsAndClearHistory() throws Exception {
        Host.login("13800000001", "123456");
        // A message in GROUP gives the conversation something to clear.
        arrive(LI, GROUP, true, "李老师", "欢迎");
        ChatActivity chat = openChat(2, GROUP, null);
        // Opening GROUP shows its announcement dialog, which is dismissed so the details button
        // can be reached.
        ShadowDialog.getLatestDialog().dismiss();
        find(chat.getWindow().getDecorView(), TextView.class, "详情").performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        GroupDetailActivity details = Host.open(GroupDetailActivity.class, intent);
        Host.settle();
        // The title appends the member count in brackets, and the count row shows members over the
        // limit, here 3/200.
        assertEquals("钢琴教师交流群(3)", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3/200", ((TextView) details.findViewById(R.id.tv_group_num)).getText().toString());
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rv_member)).getAdapter().getItemCount());
        // Clearing asks for confirmation first; the positive button below starts it.
        details.findViewById(R.id.ll_group_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals("消息已清空", ShadowToast.getTextOfLatestToast());
        // The clear must empty the local conversation, not only the screen.
        assertEquals(0, conversation(GROUP, true).getAllMessages().size());

        // 群不在本地缓存、也取不到时清空不崩溃；界面关掉后不再留着它的群变动监听
        List<?> listeners = ReflectionHelpers.getField(EMClient.getInstance().groupManager(), "listeners");
        // The listener count is read while the first details screen is still open; after the
        // second one is destroyed the count must be the same again.
        int count = listeners.size();
        // lmsgroup9 is a group id that this test never opened or seeded.
        ActivityController<GroupDetailActivity> unknown = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group_id", "lmsgroup9")).setup();
        Host.settle();
        unknown.get().findViewById(R.id.ll_group_clear).performClick();
        // Resetting toasts makes the next assertion see only the toast from this second clear.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals("消息已清空", ShadowToast.getTextOfLatestToast());
        // Destroying the activity must unregister the group change listener that it added on
        // creation.
        unknown.pause().stop().destroy();
        assertEquals(count, listeners.size());
    }

    /** 8. 群主改群名；成员收到 chengname 命令后会话列表刷新 */
    @Test
    public void renameGroupAndMembersRefresh() throws Exception {
        Host.login("13800000001", "123456");
        GroupDetailActivity details = openDetails();
        details.findViewById(R.id.ll_group_name).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The rename screen gets the server-side group id "1", while GROUP is the chat id.
        assertEquals("1", intent.getStringExtra("id"));
        ChangeGroupNameActivity rename = Host.open(ChangeGroupNameActivity.class, intent);
        ((EditText) rename.findViewById(R.id.et_cahnge)).setText("钢琴一群");
        // Saving must finish the screen once the rename is done; until polls for that for up to
        // 5000 ms.
        rename.findViewById(R.id.tv_title_right).performClick();
        Host.until(rename::isFinishing, 5000);
        // The local group cache must hold the new name right after saving.
        assertEquals("钢琴一群", EMClient.getInstance().groupManager().getGroup(GROUP).getGroupName());

        // 成员（李老师）这边：会话列表显示旧名，改名命令到达后显示新名
        Host.login("13800000002", "123456");
        // A message in GROUP gives the second account a group row in its conversation list.
        arrive(ME, GROUP, true, "王老师", "通知");
        MainActivity main = Host.open(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_bnv_03).performClick();
        Host.settle();
        // The list shows the name from the first rename.
        assertTrue(texts(main.getWindow().getDecorView()).contains("[钢琴一群]"));
        final boolean[] done = {false};
        // This call changes the server name to a second value without sending any command, and
        // done is set only in its success callback.
        new Group_EditNameJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onSuccess(String toast, int type, ResponseInfo info) throws Exception {
                done[0] = true;
            }
        }, "1", "钢琴二群").execute(false);
        Host.until(() -> done[0], 5000);
        // The list still shows the old name, so a server change alone does not refresh it.
        assertTrue(texts(main.getWindow().getDecorView()).contains("[钢琴一群]"));
        // The command message imitates what the group owner's client sends after a rename: action
        // "chengname" to GROUP, carrying the group id as an attribute.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.setFrom(ME);
        cmd.setChatType(EMMessage.ChatType.GroupChat);
        cmd.setTo(GROUP);
        cmd.setAttribute("group_id", GROUP);
        cmd.addBody(new EMCmdMessageBody("chengname"));
        EMClient.getInstance().chatManager().sendMessage(cmd);
        Host.settle();
        // After the command arrives the list must show the second name read back from the server.
        assertTrue(texts(main.getWindow().getDecorView()).contains("[钢琴二群]"));

    }

    /** 9. 全部群成员；成员资料从列表和聊天头像打开 */
    @Test
    public void membersAndProfile() throws Exception {
        Host.login("13800000001", "123456");
        GroupDetailActivity details = openDetails();
        details.findViewById(R.id.tv_see_all_member).performClick();
        GroupMemberListActivity list = Host.open(GroupMemberListActivity.class, shadowOf(details).getNextStartedActivity());
        // The list shows all three members of GROUP.
        Host.settle();
        String screen = texts(list.getWindow().getDecorView());
        assertTrue(screen, screen.contains("[王老师]") && screen.contains("[李老师]") && screen.contains("[赵老师]"));
        ((RecyclerView) list.findViewById(R.id.rv_01)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the second member; the person screen must show that member's name and
        // city.
        PersonActivity person = Host.open(PersonActivity.class, shadowOf(list).getNextStartedActivity());
        Host.settle();
        screen = texts(person.getWindow().getDecorView());
        assertTrue(screen, screen.contains("李老师") && screen.contains("上海"));

        // An incoming group message gives the chat a sender label that can be tapped.
        arrive(LI, GROUP, true, "李老师", "欢迎");
        ChatActivity chat = openChat(2, GROUP, null);
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the sender label opens the profile of member "2" with type "chat", unlike the
        // opening from the member list above.
        find(chat.getWindow().getDecorView(), TextView.class, "李老师：").performClick();
        Intent profile = Host.nextStarted(chat);
        assertEquals("2", profile.getStringExtra("member_id"));
        assertEquals("chat", profile.getStringExtra("type"));
    }

    /** 10. 群主移除成员：行消失；被移除的人收到提示，打开的聊天和详情关闭；非群主、移除自己被拒 */
    @Test
    public void removeMember() throws Exception {
        Host.login("13800000001", "123456");
        GroupMemberListActivity list = openMembers("1", GROUP);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_01);
        // Row 0 is the logged-in owner, and removing oneself is refused with a toast.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
        assertEquals("您不能删除自己", ShadowToast.getTextOfLatestToast());
        // Row 1 is removed only after the confirmation dialog's positive button is pressed.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("已移除", ShadowToast.getTextOfLatestToast());
        // The list goes from 3 rows to 2, and the removed member's name is gone from the screen.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertFalse(texts(list.getWindow().getDecorView()).contains("李老师"));

        // In server group "2" the logged-in user is not the owner, so any remove is refused.
        GroupMemberListActivity other = openMembers("2", "lmsgroup2");
        ((RecyclerView) other.findViewById(R.id.rv_01)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
        assertEquals("您没有权限进行此操作", ShadowToast.getTextOfLatestToast());

        // 被移除的一方（赵老师）开着群聊和详情
        Host.login("13800000003", "654321");
        // The third account needs a conversation in GROUP so the removal has one to delete.
        arrive(ME, GROUP, true, "王老师", "通知");
        Host.open(MainActivity.class, new Intent());
        ChatActivity chat = openChat(2, GROUP, null);
        ShadowDialog.getLatestDialog().dismiss();
        GroupDetailActivity details = openDetails();
        // The owner removes user "3" through the server while that user's chat and details are
        // open.
        removeMember("1", "3");
        Host.settle();
        assertTrue(ShadowToast.showedToast("您已被移出群聊"));
        // Both screens must finish after the removal toast.
        assertTrue(chat.isFinishing() && details.isFinishing());
        // The conversation is deleted, so the lookup returns null.
        assertNull(conversation(GROUP, true));
    }

    /** 11. 群被解散：提示并删掉会话 */
    @Test
    public void dissolvedGroup() throws Exception {
        // The second account gets a conversation in GROUP before the group is destroyed.
        Host.login("13800000002", "123456");
        arrive(ME, GROUP, true, "王老师", "通知");
        Host.open(MainActivity.class, new Intent());
        // The group is destroyed on the chat server side, which must reach the client as a
        // dissolve event while the main screen is open.
        EMServerAdmin.destroyGroup(GROUP);
        Host.settle();
        assertEquals("该群已被创建者解散", ShadowToast.getTextOfLatestToast());
        assertNull(conversation(GROUP, true));
    }

    /** 12. 客服：从消息页进入，点行单聊；自己的账号不能聊 */
    @Test
    public void customerService() throws Exception {
        // i runs from 903 to 911, adding 9 agents to the two seeded ones named below: 11 rows, so
        // a second page.
        for (int i = 903; i <= 911; i++) { // 共 11 个客服：两页
            JsonObject k = new JsonObject();
            k.addProperty("uid", String.valueOf(i));
            k.addProperty("title", "客服" + i);
            k.addProperty("pic", "~/img/kefu901.png");
            Host.seed(server).getAsJsonArray("kefu").add(k);
        }
        Host.login("13800000001", "123456");
        MainActivity main = Host.open(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_bnv_03).performClick();
        Host.settle();
        main.findViewById(R.id.tv_kefu).performClick();
        CustomerServiceActivity kefu = Host.open(CustomerServiceActivity.class, shadowOf(main).getNextStartedActivity());
        Host.settle();
        assertTrue(texts(kefu.getWindow().getDecorView()).contains("[客服] [客服小雅] [客服小音]"));
        RecyclerView rv = (RecyclerView) kefu.findViewById(R.id.rv_01);
        assertEquals(12, Host.tapFooterTwice(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(kefu).getNextStartedActivity();
        // The first row is the seeded agent lmsuser901, opened as a one-to-one chat.
        assertEquals("lmsuser901", chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));

        // 客服本人在这台手机上登录环信
        EMClient.getInstance().login("lmsuser901", "kefu901", new com.hyphenate.EMCallBack() {
            // The callbacks are left empty; the check below only needs the current chat user to be
            // the agent.
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // Now the agent is the logged-in chat user, so tapping its own row must show a toast and
        // start nothing.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(kefu.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(kefu).getNextStartedActivity());
    }

    /** 13. 邀请通讯录好友：从群详情右上角进入，会员显示“已加入”，短信邀请用服务器的文字 */
    @Test
    public void inviteContacts() throws Exception {
        Host.login("13800000001", "123456");
        // The columns are the contact name and the number column that the invite screen reads.
        MatrixCursor contacts = new MatrixCursor(new String[]{"display_name", "data1"});
        // Numbers are stored with spaces and dashes; the screen must show them as bare digits.
        contacts.addRow(new Object[]{"李明", "138 0000 0002"});
        contacts.addRow(new Object[]{"张三", "139-0000-0009"});
        // Registered under the contacts authority, so every contacts query returns these two rows.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Rows(contacts));
        GroupDetailActivity details = openDetails();
        details.findViewById(R.id.tv_title_right).performClick();
        ContactInviteActivity invite = Host.open(ContactInviteActivity.class, shadowOf(details).getNextStartedActivity());
        Host.settle();
        String screen = texts(invite.getWindow().getDecorView());
        // The first number belongs to a member and shows as joined; the second shows the invite
        // action.
        assertTrue(screen, screen.contains("[李明] [13800000002] [已加入] [张三] [13900000009] [邀请]"));
        // The title action sends the invitation by SMS to the one contact who is not a member.
        invite.findViewById(R.id.tv_title_right).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals("smsto:13900000009", sms.getDataString());
        // The SMS body is the text the server returned, including a link on the local server.
        assertEquals("推荐你使用雅韵音乐教师端 " + server.baseUrl() + "web/app.html", sms.getStringExtra("sms_body"));
    }

    // ---- 帮手 ----

    /** 别人发来的消息：发送方 from，收件人 to（我或群） */
    private static void arrive(String from, String to, boolean group, String name, String text) {
        // The message is created as an outgoing text to "to", then setFrom rewrites the sender, so
        // sending it through the chat manager makes it arrive as a message from "from".
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        // Group messages need the group chat type to land in the group conversation rather than a
        // one-to-one one.
        if (group) message.setChatType(EMMessage.ChatType.GroupChat);
        // lms_user_name is the display name that the list rows, sender labels and notifications
        // show for the sender.
        message.setAttribute("lms_user_name", name);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private static EMConversation conversation(String id, boolean group) {
        // Tests assert null on this result after removal or dissolve, so it is expected to be null
        // when no conversation is stored.
        return EMClient.getInstance().chatManager().getConversation(id, group
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
    }

    private static ChatActivity openChat(int type, String id, String name) throws Exception {
        // type 1 opens a one-to-one chat and 2 a group chat; id is the peer or group chat id.
        Intent intent = new Intent().putExtra("chatType", type).putExtra("userId", id);
        // Both name extras are set to the same value, and only for one-to-one chats; group chats
        // pass null.
        if (name != null) intent.putExtra("lms_user_name", name).putExtra("lms_oppositeSide_name", name);
        ChatActivity chat = Host.open(ChatActivity.class, intent);
        // settle runs after opening so the tests see the screen after its loading and any
        // announcement dialog.
        Host.settle();
        return chat;
    }

    private static void send(Activity chat, String text) throws Exception {
        // send works through the shown views only, as a user would.
        View root = chat.getWindow().getDecorView();
        // The first shown EditText is the message input box.
        find(root, EditText.class, null).setText(text);
        find(root, Button.class, "发送").performClick();
        Host.idle(100);
    }

    private static GroupDetailActivity openDetails() throws Exception {
        // GROUP is passed as the chat id in "group_id"; the tests that use it expect the screen to
        // show the server-side group "1".
        GroupDetailActivity details = Host.open(GroupDetailActivity.class, new Intent().putExtra("group_id", GROUP));
        Host.settle();
        return details;
    }

    private static GroupMemberListActivity openMembers(String id, String hxId) throws Exception {
        // "groupid" carries the server group id and "group_id" the chat group id; the two must
        // refer to the same group.
        GroupMemberListActivity list = Host.open(GroupMemberListActivity.class,
                new Intent().putExtra("groupid", id).putExtra("group_id", hxId));
        Host.settle();
        return list;
    }

    /** 群主（uid 1）经替代服务器把成员移出群 1 */
    private static void removeMember(String owner, String member) throws Exception {
        // done is an array so the anonymous callback can set it; the wait below ends once the
        // server has answered.
        final boolean[] done = {false};
        new GroupMemberDelJson(new AsyCallBack<ResponseInfo>() {
            @Override
            public void onSuccess(String toast, int type, ResponseInfo info) throws Exception {
                done[0] = true;
            }
        }, owner, member, "1", GROUP).execute(false);
        Host.until(() -> done[0], 5000);
    }

    private static String texts(View view) {
        // A hidden view returns "" and its children are skipped, so only what is on screen is
        // reported.
        if (!view.isShown()) return "";
        // A TextView with text adds " [text]"; empty TextViews add nothing, so a row with "A", ""
        // and "B" gives " [A] [B]".
        String out = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " [" + ((TextView) view).getText() + "]" : "";
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the output follows the order in
            // which views sit in the layout tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /** 第一个显示着的 cls 类视图（text 不为 null 时文字须相同） */
    private static <T extends View> T find(View view, Class<T> cls, String text) {
        // Hidden views and everything below them are skipped, so only a visible match can be
        // returned.
        if (!view.isShown()) return null;
        // The cast to TextView holds for the Button and EditText classes used here; a null text
        // matches any view of the class.
        if (cls.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first search, returning the first match, so when two views carry the same
                // text the one earlier in the tree wins.
                T found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 系统的内容提供者（通讯录、媒体库）：查询总是给出这些行 */
    private static class Rows extends ContentProvider {
        /**
         * The same cursor object is returned for every query, whatever the uri, projection or
         * selection.
         */
        private final MatrixCursor rows;

        Rows(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            // true tells the resolver that the provider is ready when it is registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The tests only read these rows; the insert, delete and update calls change nothing
            // and report null or 0.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
