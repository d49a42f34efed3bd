/*
 * Runs end-to-end Robolectric checks of the course player, trial lock, catalogue, favourites,
 * comments, sharing, purchase, teacher show list and chat entry, each against a local AppServer.
 * Every test gets a fresh server in startServer and loses it in stopServer, so tests share no
 * server-side state, though Billing's static paid flag has to be reset by hand. Helpers open a
 * PlayVideoActivity and then let queued requests and virtual time run, so assertions see the
 * screen after the server has answered. Activities started by the code under test are only
 * recorded by Robolectric, so each test reads the recorded intent and opens the next screen itself
 * with Host.open.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.Billing;
import com.belrivel.luomisi.teacherclient.Host;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.BuyCourseActivity;
import com.belrivel.luomisi.teacherclient.activity.CommentActivity;
import com.belrivel.luomisi.teacherclient.activity.CommentListActivity;
import com.belrivel.luomisi.teacherclient.activity.ConversationActivity;
import com.belrivel.luomisi.teacherclient.activity.HistoryActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.PayActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayVideoActivity;
import com.belrivel.luomisi.teacherclient.activity.SearchVideoPlayLIstActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoListActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoPlayListActivity;
import com.belrivel.luomisi.teacherclient.view.DetailPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import appserver.AppServer;

/** 课程视频、老师秀视频、评论、分享与购买 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobsTest {
    /**
     * Per-test server; its baseUrl is also used to build expected share links and the payment
     * notify URL.
     */
    private AppServer server;

    /**
     * Runs before each test, so every test starts from the server's initial data, including the
     * seed edits made in teacherShows.
     */
    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // buy() switches the static paid flag on; resetting it here keeps later tests from seeing
        // payments succeed by default. It is reset before the server is torn down.
        Billing.setPaid(false);
        Host.finish(server);
    }

    /**
     * Opens the player for one course id and waits until the course, catalogue and playback
     * requests have been answered and three seconds of playback have passed.
     */
    private static PlayVideoActivity player(String id) throws Exception {
        PlayVideoActivity play = Host.open(PlayVideoActivity.class, new Intent().putExtra("id", id));
        settle();
        return play;
    }

    /** 等请求回来，让时间走 3 秒（滚动、动画、播放），再等这期间发出的请求回来 */
    private static void settle() throws Exception {
        Host.settle();
        Host.idle(3000);
        Host.settle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent from the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the root view of one rv_01 row. The 200 ms idle lets the RecyclerView lay out after
     * the scroll; without it findViewHolderForAdapterPosition returns null for a row that was
     * off-screen and this line fails with a NullPointerException.
     */
    private static View row(Activity a, int pos) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_01);
        rv.scrollToPosition(pos);
        Host.idle(200);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Reads the playback position, in milliseconds, from the GSYVideoManager singleton, so it
     * reflects whichever player currently owns the shared media player, not a particular view.
     */
    private static long position() {
        return GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
    }

    /**
     * Only the most recent toast is returned, so each check must come right after the action that
     * raised it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so a second call for the
     * same start returns null; null is passed through when nothing was started.
     */
    private static String next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** 1. 播放页：标题、简介展开收起、播放数；教学/示范切换；播放只上报一次，看完上报学习；记入播放记录 */
    @Test
    public void coursePlayer() throws Exception {
        Host.login("13800000001", "123456");
        PlayVideoActivity play = player("3001");
        Host.show(play);
        assertEquals("一级·指法基础", text(play, R.id.tv_name));
        assertEquals("101", text(play, R.id.tv_playnum));
        // tv_expand stays GONE for a short introduction; the long-introduction case is checked
        // further down with course 3023.
        assertEquals(View.GONE, play.findViewById(R.id.tv_expand).getVisibility());
        DetailPlayer detail = play.findViewById(R.id.detail_player);
        play.findViewById(R.id.tv_example).performClick();
        settle();
        assertTrue(play.findViewById(R.id.tv_example).isSelected());
        // ReflectionHelpers reads the player's private mUrl field, the only place the test can see
        // which source, demo or course, was switched to.
        assertTrue(ReflectionHelpers.<String>getField(detail, "mUrl").endsWith("media/demo3001.mp4"));
        play.findViewById(R.id.tv_teach).performClick();
        // Idles 125 s of virtual time so the teaching video plays through to its end, which raises
        // the learning toast; the play count stays 101, proving the play was reported only once.
        Host.idle(125000);
        settle();
        assertTrue(ReflectionHelpers.<String>getField(detail, "mUrl").endsWith("media/course3001.mp4"));
        assertEquals("已记录学习", toast());
        assertEquals("101", text(play, R.id.tv_playnum));

        // The history screen is opened directly; its first row must be the course just played.
        HistoryActivity history = Host.open(HistoryActivity.class, new Intent());
        Host.settle();
        Host.show(history);
        assertEquals("一级·指法基础", ((TextView) row(history, 0).findViewById(R.id.tv_name)).getText().toString());

        // 简介长的一课（从目录换过去）
        play = player("3023");
        row(play, 1).performClick();
        settle();
        TextView content = play.findViewById(R.id.tv_content);
        TextView expand = play.findViewById(R.id.tv_expand);
        assertTrue(expand.isShown());
        // Collapsed the introduction is capped at two lines; expanding lifts the cap to
        // Integer.MAX_VALUE, and a second tap restores the two-line cap and the label.
        assertEquals(2, content.getMaxLines());
        expand.performClick();
        assertEquals("收起", expand.getText().toString());
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        expand.performClick();
        assertEquals("展开", expand.getText().toString());
        assertEquals(2, content.getMaxLines());
    }

    /** 2. 未购课程：教学视频停在试看点（示范视频按它自己的试看时长），封面给出购买与重看；已购的不受限 */
    @Test
    public void trialLimit() throws Exception {
        Host.login("13800000001", "123456");
        PlayVideoActivity play = player("3002");
        // After 35 s of virtual time the position is pinned at 30000 ms, the teaching trial point,
        // and five more seconds later it has not moved, so playback is held rather than merely
        // paused for a frame.
        Host.idle(35000);
        Host.show(play);
        assertTrue(play.findViewById(R.id.rl_cover).isShown());
        assertTrue(play.findViewById(R.id.bt_buy_course).isShown());
        assertTrue(play.findViewById(R.id.bt_rewatch).isShown());
        assertEquals("购买后可观看完整内容（40元）", text(play, R.id.tv_remind));
        assertEquals(30000, position());
        Host.idle(5000);
        assertEquals(30000, position());

        // Rewatch hides the cover and restarts from the beginning: after 5 s the position is below
        // 6000 ms.
        play.findViewById(R.id.bt_rewatch).performClick();
        Host.idle(5000);
        assertFalse(play.findViewById(R.id.rl_cover).isShown());
        assertTrue(position() < 6000);

        // The demo video has its own trial length: 20 s after switching, the cover is back and the
        // position is 15000 ms.
        play.findViewById(R.id.tv_example).performClick();
        Host.idle(20000);
        assertTrue(play.findViewById(R.id.rl_cover).isShown());
        assertEquals(15000, position());

        // 不可看的课程：提示它自己的 types_tp，没有购买和重看
        play = player("3020");
        Host.idle(35000);
        assertTrue(play.findViewById(R.id.rl_cover).isShown());
        assertEquals("本课暂停开放，敬请期待", text(play, R.id.tv_remind));
        assertFalse(play.findViewById(R.id.bt_buy_course).isShown());
        // 申请了高级班（二级）：它的未购课程不给购买按钮
        Host.open(VideoListActivity.class, new Intent().putExtra("brandid", "1").putExtra("modelid", "11")
                .putExtra("jibieid", "1011").putExtra("se_id", "1012")).findViewById(R.id.bt_apply_high_class).performClick();
        settle();
        assertEquals("申请成功，等待审核", toast());
        play = player("3014");
        Host.idle(35000);
        assertTrue(play.findViewById(R.id.bt_rewatch).isShown());
        assertFalse(play.findViewById(R.id.bt_buy_course).isShown());

        // The test expects this second account to play 3002 past its trial point: after 40 s the
        // cover is hidden and the position exceeds 40000 ms.
        Host.login("13800000003", "654321");
        play = player("3002");
        Host.idle(40000);
        assertFalse(play.findViewById(R.id.rl_cover).isShown());
        assertTrue(position() > 40000);
    }

    /** 3. 目录：同班级课程，正在播放的一行标出，滑到底加载下一页，点一行就播放它 */
    @Test
    public void catalogue() throws Exception {
        PlayVideoActivity play = player("3002");
        RecyclerView rv = play.findViewById(R.id.rv_01);
        // The first catalogue page holds 11 items; after scrolling to position 10 and settling the
        // count reaches 13, showing the next page was fetched and appended.
        assertEquals(11, rv.getAdapter().getItemCount());
        TextView title = row(play, 1).findViewById(R.id.tv_menu_title);
        assertEquals("一级·音阶练习", title.getText().toString());
        // Row 1 is course 3002, the one playing, so its title uses colorButton as the marker.
        assertEquals(play.getResources().getColor(R.color.colorButton), title.getCurrentTextColor());
        rv.smoothScrollToPosition(10);
        settle();
        assertEquals(13, rv.getAdapter().getItemCount());
        Host.show(play);

        row(play, 2).performClick();
        settle();
        // Tapping a catalogue row replaces the player's intent id, so getIntent reflects the
        // course now playing and the marker moves to row 2.
        assertEquals("3003", play.getIntent().getStringExtra("id"));
        assertEquals("一级·节奏训练", text(play, R.id.tv_name));
        assertEquals(play.getResources().getColor(R.color.colorButton),
                ((TextView) row(play, 2).findViewById(R.id.tv_menu_title)).getCurrentTextColor());
        // Tapping the row already playing starts nothing new and only raises a toast.
        row(play, 2).performClick();
        assertEquals("该课程正在播放！", toast());
    }

    /** 4. 收藏：未登录先去登录；播放器、全屏、目录行三处收藏/取消，图标跟随服务器 */
    @Test
    public void collect() throws Exception {
        PlayVideoActivity play = player("3002");
        DetailPlayer detail = play.findViewById(R.id.detail_player);
        // Without a login the collect tap starts LoginActivity and sends no request.
        detail.getIv_collect().performClick();
        assertEquals(LoginActivity.class.getName(), next(play));

        Host.login("13800000001", "123456");
        play = player("3002");
        detail = play.findViewById(R.id.detail_player);
        detail.getIv_collect().performClick();
        settle();
        assertEquals("收藏成功", toast());
        // After one successful request, both the player's collect icon and the catalogue row's
        // icon show selected.
        assertTrue(detail.getIv_collect().isSelected());
        assertTrue(row(play, 1).findViewById(R.id.iv_collect).isSelected());

        detail.getFullscreenButton().performClick();
        // The fullscreen player is a separate DetailPlayer added under the content view with this
        // tag; its icon must start in the same state and, after toggling, must update the inline
        // player as well.
        DetailPlayer full = play.findViewById(android.R.id.content).findViewWithTag("GSYVideoPlayerFullscreen");
        assertTrue(full.getIv_collect().isSelected());
        full.getIv_collect().performClick();
        settle();
        assertEquals("已取消收藏", toast());
        assertFalse(full.getIv_collect().isSelected());
        assertFalse(detail.getIv_collect().isSelected());
        // Back from fullscreen returns to the inline player instead of closing the activity.
        play.onBackPressed();
        assertFalse(detail.isIfCurrentIsFullscreen());

        row(play, 1).findViewById(R.id.iv_collect).performClick();
        settle();
        assertTrue(row(play, 1).findViewById(R.id.iv_collect).isSelected());
        assertTrue(detail.getIv_collect().isSelected());
        // A new player instance shows the icon selected, so the state comes from the server and
        // not from the old views.
        play = player("3002");
        assertTrue(((DetailPlayer) play.findViewById(R.id.detail_player)).getIv_collect().isSelected());
    }

    /** 5. 评论：列表，点赞（再点取消），点一条看详情；无评论时提示 */
    @Test
    public void comments() throws Exception {
        Host.login("13800000001", "123456");
        PlayVideoActivity play = player("3003");
        // Course 3003 has no comments, so opening the discussion raises a toast instead of listing
        // rows.
        play.findViewById(R.id.tv_discuss).performClick();
        settle();
        assertEquals("暂无评论！", toast());

        play = player("3002");
        play.findViewById(R.id.tv_discuss).performClick();
        settle();
        Host.show(play);
        View comment = row(play, 0);
        assertEquals("音阶练习要多练。", ((TextView) comment.findViewById(R.id.tv_content)).getText().toString());
        // Liking raises the count from 1 to 2 and selects the icon; a second tap brings it back to
        // 1.
        comment.findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("点赞成功", toast());
        assertEquals("2", ((TextView) row(play, 0).findViewById(R.id.tv_zan)).getText().toString());
        assertTrue(row(play, 0).findViewById(R.id.iv_like).isSelected());
        row(play, 0).findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("1", ((TextView) row(play, 0).findViewById(R.id.tv_zan)).getText().toString());

        row(play, 0).performClick();
        // Tapping a comment passes the comment id 9003 in the intent, which is then used to open
        // CommentListActivity by hand.
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals("9003", next.getStringExtra("id"));
        CommentListActivity detail = Host.open(CommentListActivity.class, next);
        settle();
        Host.show(detail);
        assertEquals("音阶要慢练，注意指法。", text(detail, R.id.tv_content));
    }

    /** 6. 写评论：空内容被拒，发出的评论在列表重载后出现 */
    @Test
    public void writeComment() throws Exception {
        Host.login("13800000001", "123456");
        PlayVideoActivity play = player("3003");
        play.findViewById(R.id.tv_discuss).performClick();
        settle();
        play.findViewById(R.id.tv_comment).performClick();
        // The writing screen is started for result; its intent carries type "1" and the course id
        // 3003.
        Intent next = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("3003", next.getStringExtra("id"));
        CommentActivity write = Host.open(CommentActivity.class, next);
        // An empty submit only toasts and leaves the activity open; a non-empty one finishes it
        // with RESULT_OK once the request returns.
        write.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入评论内容", toast());
        assertFalse(write.isFinishing());
        ((EditText) write.findViewById(R.id.et_comment)).setText("节奏讲得好");
        write.findViewById(R.id.bt_submit).performClick();
        settle();
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // Delivers RESULT_OK back to the player, which triggers the reload that brings the new
        // comment to the top of the list.
        shadowOf(play).receiveResult(next, Activity.RESULT_OK, null);
        settle();
        Host.show(play);
        assertEquals("节奏讲得好", ((TextView) row(play, 0).findViewById(R.id.tv_content)).getText().toString());
        // The time label must be in yyyy-MM-dd HH:mm form.
        assertTrue(((TextView) row(play, 0).findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /** 7. 分享：系统分享面板，带标题、简介和链接 */
    @Test
    public void share() throws Exception {
        PlayVideoActivity play = player("3001");
        ((DetailPlayer) play.findViewById(R.id.detail_player)).getIvShare().performClick();
        // Sharing goes through a chooser intent, with the actual SEND intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = Host.nextStarted(play);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("一级·指法基础", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("雅韵钢琴初级一级第1课：指法基础。"));
        // The share text embeds the server's public page for the course, built from the same base
        // URL the app talks to.
        assertTrue(body.contains(server.baseUrl() + "web/course/3001.html"));
    }

    /** 8. 购买：单节或同级，价格与同级内容；未支付仍锁定，支付成功后播放页重取课程即解锁 */
    @Test
    public void buy() throws Exception {
        Host.login("13800000001", "123456");
        PlayVideoActivity play = player("3002");
        // Playback runs past the trial point so that the cover, and with it the buy button, is
        // showing.
        Host.idle(35000);
        play.findViewById(R.id.bt_buy_course).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        BuyCourseActivity buy = Host.open(BuyCourseActivity.class, next);
        settle();
        Host.show(buy);
        assertEquals("40", text(buy, R.id.tv_money));
        assertEquals("一级·音阶练习", text(buy, R.id.tv_single_content));
        // The group option lists 12 courses of the same level; switching between group and single
        // changes the price label from 360元 back to 40元.
        assertEquals(12, ((RecyclerView) buy.findViewById(R.id.rv_group_content)).getAdapter().getItemCount());
        buy.findViewById(R.id.ll_group).performClick();
        assertEquals("360元", text(buy, R.id.tv_money));
        buy.findViewById(R.id.ll_single).performClick();
        assertEquals("40元", text(buy, R.id.tv_money));
        buy.findViewById(R.id.bt_now_pay).performClick();
        Intent payIntent = Host.nextStarted(buy);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("40", payIntent.getStringExtra("price"));

        // 未支付：回到播放页重取课程，仍在试看
        PayActivity pay = Host.open(PayActivity.class, payIntent);
        pay.findViewById(R.id.bt_alipay).performClick();
        settle();
        assertEquals("支付未完成", toast());
        // Pausing and resuming the same player runs the lifecycle callbacks that refetch the
        // course; with the order unpaid, the cover is back after the 35 s.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(play);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(play);
        settle();
        Host.idle(35000);
        assertTrue(play.findViewById(R.id.rl_cover).isShown());

        // 同级：支付成功（支付平台通知服务器），播放页重取课程后解锁
        buy.findViewById(R.id.ll_group).performClick();
        buy.findViewById(R.id.bt_now_pay).performClick();
        payIntent = Host.nextStarted(buy);
        assertEquals("初级 一级 全部课程", payIntent.getStringExtra("title"));
        assertEquals("360", payIntent.getStringExtra("price"));
        pay = Host.open(PayActivity.class, payIntent);
        // Billing is told to report success, and the test sends the server's notify call before
        // the pay tap, so by the time PayActivity reports success the order is already marked paid
        // on the server.
        Billing.setPaid(true);
        providerNotifies(payIntent.getStringExtra("code"));
        pay.findViewById(R.id.bt_alipay).performClick();
        settle();
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        Host.idle(40000);
        Host.show(play);
        // With the level bought, the player passes 40000 ms with no cover showing.
        assertFalse(play.findViewById(R.id.rl_cover).isShown());
        assertTrue(position() > 40000);
    }

    /** 支付平台通知服务器：订单已付 */
    private void providerNotifies(String code) throws Exception {
        // Sends a form-encoded POST with the order code as out_trade_no; the body stream is closed
        // by try-with-resources before getResponseCode reads the reply.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "teacherpay/notify.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("out_trade_no=" + code).getBytes("UTF-8"));
        }
        assertEquals(200, http.getResponseCode());
    }

    /** 9. 老师秀：列表，行内播放并上报，滑走即停，全屏与返回，点赞一次，分享，按关键字搜索 */
    @Test
    public void teacherShows() throws Exception {
        Host.login("13800000001", "123456");
        VideoPlayListActivity list = Host.open(VideoPlayListActivity.class, new Intent().putExtra("brandid", "1"));
        settle();
        Host.show(list);
        RecyclerView rv = list.findViewById(R.id.rv_01);
        // Brand 1's list shows 5 items on the first load.
        assertEquals(5, rv.getAdapter().getItemCount());
        View first = row(list, 0);
        GSYVideoPlayer video = first.findViewById(R.id.list_video_player);
        video.getStartButton().performClick();
        settle();
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        // The label reads 201 once the start tap has been reported.
        assertEquals("201次播放量", ((TextView) first.findViewById(R.id.tv_times)).getText().toString());

        video.getFullscreenButton().performClick();
        assertTrue(video.isIfCurrentIsFullscreen());
        // Back leaves fullscreen, and the inline video must still be playing.
        list.onBackPressed();
        assertFalse(video.isIfCurrentIsFullscreen());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());

        // The like count goes 0 to 1 to 0 across two taps; the second tap is an unlike with its
        // own toast.
        first.findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_comment_num)).getText().toString());
        first.findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("0", ((TextView) first.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("已取消点赞", toast());

        // Scrolling the playing row off-screen must stop it; the check is that the shared
        // manager's listener has been cleared.
        rv.scrollBy(0, 5000);
        Host.idle(500);
        assertNull(GSYVideoManager.instance().listener());

        row(list, 2).findViewById(R.id.iv_share).performClick();
        Intent chooser = Host.nextStarted(list);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share link uses the show's web page, here show 5003 in row 2.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("web/show/5003.html"));

        list.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("brandid"));
        SearchVideoPlayLIstActivity search = Host.open(SearchVideoPlayLIstActivity.class, next);
        // An empty keyword only toasts; the keyword then narrows the result to one show.
        search.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入您索要搜索的内容", toast());
        ((EditText) search.findViewById(R.id.et_search)).setText("第3期");
        search.findViewById(R.id.bt_search).performClick();
        settle();
        Host.show(search);
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_01)).getAdapter().getItemCount());

        // 共 11 期：第一页 10 行和“点击加载更多”，连点两下只加载一次第二页
        JsonArray shows = Host.seed(server).getAsJsonArray("shows");
        for (int i = 5007; i <= 5013; i++) {
            JsonObject show = shows.get(0).getAsJsonObject().deepCopy();
            show.addProperty("id", String.valueOf(i));
            shows.add(show);
        }
        // A new list is opened after the seed edit so its first load reads the enlarged data; the
        // footer is tapped twice and the resulting count must show only one extra page.
        VideoPlayListActivity all = Host.open(VideoPlayListActivity.class, new Intent().putExtra("brandid", "1"));
        settle();
        assertEquals(12, Host.tapFooterTwice(all.findViewById(R.id.rv_01)));
    }

    /** 10. 播放页的聊天图标：未登录先去登录，登录后打开会话列表 */
    @Test
    public void chatFromPlayer() throws Exception {
        PlayVideoActivity play = player("3001");
        play.findViewById(R.id.ic_chat).performClick();
        // Without a login the chat icon starts LoginActivity; after logging in, a fresh player
        // opens ConversationActivity, whose conversation view must be showing once requests
        // settle.
        assertEquals(LoginActivity.class.getName(), next(play));
        Host.login("13800000001", "123456");
        play = player("3001");
        play.findViewById(R.id.ic_chat).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        ConversationActivity conversations = Host.open(ConversationActivity.class, next);
        settle();
        Host.show(conversations);
        assertTrue(conversations.findViewById(R.id.conversation).isShown());
    }
}
