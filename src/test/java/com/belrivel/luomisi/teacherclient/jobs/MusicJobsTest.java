/*
 * Drives the accompaniment player and its background playback against a local test server. Before
 * each test the server starts, the play service left in a static field is cleared, animator
 * durations are scaled to 0, and both track files are registered with ShadowMediaPlayer under
 * their server URLs. Each test reaches the player the way a user would, through player(row): open
 * the accompaniment list, tap a row, and open the activity it started. Time moves only through
 * Host's idle and until helpers, so every assertion that depends on playback, a request or a UI
 * change comes after a wait. The tests cover display, transport controls and seeking, an unbought
 * track and the buy flow, the notification, favourites, sharing and chat, and play history.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.Host;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.AccompanyListActivity;
import com.belrivel.luomisi.teacherclient.activity.BuyCourseActivity;
import com.belrivel.luomisi.teacherclient.activity.ConversationActivity;
import com.belrivel.luomisi.teacherclient.activity.HistoryActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.PayActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.service.PlayService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** 伴奏播放器（PlayMusicActivity）与后台播放（PlayService、通知栏） */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class MusicJobsTest {
    /**
     * Started fresh for each test and handed to Host.finish afterwards.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
        MyApplication.setPlayService(null); // 上一个测试的服务还留在静态字段里
        // 宿主关掉动画（开发者选项“动画时长缩放”为 0）：转个不停的封面会让每一帧都把时钟往前推
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        // 宿主的一份：登记伴奏文件及时长（4001 3:10 免费，4002 3:25 收费 20 元）
        for (int id = 4001; id <= 4002; id++) {
            // Durations are in ms: 190000 is 3:10 for 4001 and 205000 is 3:25 for 4002. The second
            // argument is a 50 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/track" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(id == 4001 ? 190000 : 205000, 50));
        }
    }

    @After
    public void stopServer() throws Exception {
        Host.finish(server);
    }

    /** 雅韵钢琴一级的伴奏列表上点第 row 行（0：4001，1：4002），打开它启动的播放界面 */
    private PlayMusicActivity player(int row) throws Exception {
        // These extras choose a brand, model and level in the seed data, and the resulting list
        // holds rows 4001 and 4002.
        Intent intent = new Intent().putExtra("brandid", "1").putExtra("modelid", "2")
                .putExtra("jibieid", "1011").putExtra("se_id", "1011");
        AccompanyListActivity list = Host.open(AccompanyListActivity.class, intent);
        // The list fills only after its request returns, so the test waits for the row to be bound
        // before clicking it.
        until(() -> row(list, row) != null);
        row(list, row).itemView.performClick();
        // The player is opened with the exact intent the list fired, so its extras are the ones
        // the list builds.
        PlayMusicActivity player = Host.open(PlayMusicActivity.class, Host.nextStarted(list));
        // The player counts as ready once its second catalogue row exists and a play service has
        // been set on MyApplication.
        until(() -> row(player, 1) != null && MyApplication.getPlayService() != null);
        return player;
    }

    /** 让时间走，直到 done 成立（后台闲着时最多让时间走 20 秒） */
    private static void until(BooleanSupplier done) throws Exception {
        Host.until(done::getAsBoolean, 20000);
    }

    /** 点一下，再让时间走 ms 毫秒 */
    private static void tap(Activity a, int id, long ms) throws Exception {
        a.findViewById(id).performClick();
        Host.idle(ms);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns null while the row at that adapter position has no bound view holder; until() waits
     * that out.
     */
    private static RecyclerView.ViewHolder row(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.rv_01)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void job1OpenShowsTrackCoverAndList() throws Exception {
        PlayMusicActivity player = player(0);
        until(() -> ((ImageView) player.findViewById(R.id.ic_top)).getDrawable() != null
                && ((ImageView) player.findViewById(R.id.iv_bottom)).getDrawable() != null);
        Host.show(player);
        assertEquals("4001", player.getIntent().getStringExtra("id"));
        assertEquals("一级伴奏1", text(player, R.id.tv_name));
        assertEquals("雅韵钢琴一级伴奏曲目1", text(player, R.id.tv_content));
        assertEquals("50", text(player, R.id.tv_playnum));
        assertEquals("03:10", text(player, R.id.tv_total_time));
        // 目录：同级两首
        assertEquals("一级伴奏1", text(row(player, 0).itemView, R.id.tv_menu_title));
        assertEquals("一级伴奏2", text(row(player, 1).itemView, R.id.tv_menu_title));
        assertEquals("03:25", text(row(player, 1).itemView, R.id.tv_duration));
        assertFalse(player.findViewById(R.id.rl_remind).isShown());
    }

    @Test
    public void job2PlayPausePrevNextPickAndSeek() throws Exception {
        // Logging in with this account makes 4002 playable, so the next and prev steps below never
        // hit the purchase block.
        Host.login("13800000003", "654321"); // 已购 4002
        PlayMusicActivity player = player(0);
        // The time label shows whole seconds, so 2.5 s of waiting reads 00:02.
        tap(player, R.id.iv_play, 2500);
        PlayService service = MyApplication.getPlayService();
        SeekBar bar = player.findViewById(R.id.sb_progress);
        assertTrue(service.isPlaying());
        assertTrue(player.findViewById(R.id.iv_play).isSelected());
        // The seek bar's maximum equals the registered duration in ms.
        assertEquals(190000, bar.getMax());
        assertEquals("00:02", text(player, R.id.tv_cur_time));
        Host.show(player);

        // Pausing and then idling 2 s must leave the label at 00:02.
        tap(player, R.id.iv_play, 2000);
        assertTrue(service.isPausing());
        assertFalse(player.findViewById(R.id.iv_play).isSelected());
        assertEquals("00:02", text(player, R.id.tv_cur_time));

        // 拖动进度条到 1:00（暂停中也可拖），再继续播
        bar.setProgress(60000);
        // The seek happens the way a drag ends: the progress is set first, then
        // onStopTrackingTouch is called.
        player.onStopTrackingTouch(bar);
        assertEquals("01:00", text(player, R.id.tv_cur_time));
        // 1.5 s of play from 60000 ms reads 01:01.
        tap(player, R.id.iv_play, 1500);
        assertTrue(service.isPlaying());
        assertEquals("01:01", text(player, R.id.tv_cur_time));

        // 下一首、上一首（两首之间循环），界面跟着换
        tap(player, R.id.iv_next, 500);
        // The name changes only after the switch completes, so the test waits for it instead of
        // asserting at once.
        until(() -> "一级伴奏2".equals(text(player, R.id.tv_name)));
        assertEquals("4002", service.getPlayingMusic().getId());
        assertEquals("03:25", text(player, R.id.tv_total_time));
        until(service::isPlaying);
        tap(player, R.id.iv_prev, 500);
        until(() -> "一级伴奏1".equals(text(player, R.id.tv_name)));

        // 在目录里点一首
        tap(row(player, 1).itemView, 500);
        until(() -> "一级伴奏2".equals(text(player, R.id.tv_name)));
        assertEquals("4002", service.getPlayingMusic().getId());
        until(service::isPlaying);
        Host.show(player);
    }

    /**
     * Clicks the view, then idles for ms.
     */
    private static void tap(View v, long ms) throws Exception {
        v.performClick();
        Host.idle(ms);
    }

    @Test
    public void job3UnboughtTrackPausedAtOnceAndBuyUnpaid() throws Exception {
        // This account has not bought 4002.
        Host.login("13800000001", "123456");
        PlayMusicActivity player = player(0);
        tap(player, R.id.iv_play, 1000);
        // Skipping to the paid track must show the reminder overlay and stop playback, leaving the
        // time at 00:00.
        tap(player, R.id.iv_next, 500);
        until(() -> player.findViewById(R.id.rl_remind).isShown());
        PlayService service = MyApplication.getPlayService();
        assertEquals("4002", service.getPlayingMusic().getId());
        until(() -> !service.isPlaying());
        assertTrue(player.findViewById(R.id.rl_remind).isShown());
        // The price shown must be the 20 yuan set for 4002 in the server seed.
        assertEquals("购买后可观看完整内容（20元）", text(player, R.id.tv_remind));
        assertEquals("00:00", text(player, R.id.tv_cur_time));
        Host.show(player);
        // 播放键也不放它播
        tap(player, R.id.iv_play, 500);
        assertFalse(service.isPlaying());

        player.findViewById(R.id.bt_buy_course).performClick();
        Intent next = Host.nextStarted(player);
        assertEquals(BuyCourseActivity.class.getName(), next.getComponent().getClassName());
        // The buy screen receives flag "2" and the track id.
        assertEquals("2", next.getStringExtra("flag"));
        assertEquals("4002", next.getStringExtra("id"));
        BuyCourseActivity buy = Host.open(BuyCourseActivity.class, next);
        until(() -> "20".equals(text(buy, R.id.tv_money)));
        Host.show(buy);
        buy.findViewById(R.id.bt_now_pay).performClick();
        next = Host.nextStarted(buy);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        PayActivity pay = Host.open(PayActivity.class, next);
        // The flow ends unpaid: the toast appears and the pay screen does not finish.
        tap(pay, R.id.bt_alipay, 500);
        until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void job4BackgroundPlaybackAndNotification() throws Exception {
        PlayMusicActivity player = player(0);
        tap(player, R.id.iv_play, 1000);
        PlayService service = MyApplication.getPlayService();
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
        // 系统的一份：走完已 finish 的界面的生命周期
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(player);
        system.callActivityOnStop(player);
        system.callActivityOnDestroy(player);
        // Three seconds after the player is destroyed, the service must still be playing, so
        // playback does not depend on the screen.
        Host.idle(3000);
        assertTrue(service.isPlaying());

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so its buttons
        // can be read and clicked like ordinary views.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("一级伴奏1", text(view, R.id.tv_title));
        tap(view.findViewById(R.id.iv_play_pause), 500);
        assertTrue(service.isPausing());
        // The notification is read again from the manager so the next click goes to the currently
        // posted one.
        view = shadowOf(nm).getAllNotifications().get(0).contentView.apply(app, new FrameLayout(app));
        tap(view.findViewById(R.id.iv_next), 1000);
        assertEquals("4002", service.getPlayingMusic().getId());
        assertFalse(service.isPlaying()); // 没买的一首：没有界面也立即暂停

        // 点通知：主界面转到正在播的伴奏
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle(500);
        // The content intent the notification saved is delivered to a running MainActivity, which
        // must start the player for the current track.
        main.newIntent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), next.getComponent().getClassName());
        PlayMusicActivity back = Host.open(PlayMusicActivity.class, next);
        until(() -> "一级伴奏2".equals(text(back, R.id.tv_name)));
        Host.show(back);
        assertTrue(back.findViewById(R.id.rl_remind).isShown());
        // 主界面已退出时点通知：新建的主界面也转到播放页
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent()).setup().get();
        // A MainActivity built from that same intent must also start the player.
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());

        // 划掉通知：停止播放，通知消失
        shadowOf(nm).getAllNotifications().get(0).deleteIntent.send();
        Host.idle(500);
        assertFalse(service.isPlaying() || service.isPausing());
        // After the delete intent, playback must be fully stopped, neither playing nor paused, and
        // no notification may remain.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void job5CollectFromIconAndRowNeedsLogin() throws Exception {
        PlayMusicActivity player = player(0);
        // Without a login, the favourite icon opens the login screen instead of calling the
        // server.
        player.findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted(player).getComponent().getClassName());

        Host.login("13800000001", "123456");
        PlayMusicActivity in = player(0);
        View big = in.findViewById(R.id.iv_collect);
        // The tap idles 0 ms; until then waits for the server reply that selects both the large
        // icon and the row icon.
        tap(big, 0);
        until(() -> big.isSelected() && row(in, 0).itemView.findViewById(R.id.iv_collect).isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // 目录行上的收藏键：取消本首（大图标跟着变），收藏另一首
        tap(row(in, 0).itemView.findViewById(R.id.iv_collect), 0);
        until(() -> !big.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        tap(row(in, 1).itemView.findViewById(R.id.iv_collect), 0);
        until(() -> row(in, 1).itemView.findViewById(R.id.iv_collect).isSelected());
        // Favouriting 4002 from its row must not select the large icon, which belongs to 4001, the
        // track on screen.
        assertFalse(big.isSelected());
        // 服务器记住了：重新打开时 4002 已收藏
        assertTrue(player(1).findViewById(R.id.iv_collect).isSelected());
    }

    @Test
    public void job6ShareAndChat() throws Exception {
        PlayMusicActivity player = player(0);
        // The download icon shares the track through a chooser wrapping a send intent.
        player.findViewById(R.id.iv_download).performClick();
        Intent chooser = Host.nextStarted(player);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // body is passed as the failure message so the full text shows. It must start with the
        // name and description lines and end with the track's web page path.
        assertTrue(body, body.startsWith("一级伴奏1\n雅韵钢琴一级伴奏曲目1\n") && body.endsWith("web/track/4001.html"));
        assertTrue(player.findViewById(R.id.iv_download).isEnabled());

        // Chat needs a login too: first the login screen opens, then, once logged in, the
        // conversation screen.
        player.findViewById(R.id.ic_chat).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted(player).getComponent().getClassName());
        Host.login("13800000001", "123456");
        player.findViewById(R.id.ic_chat).performClick();
        assertEquals(ConversationActivity.class.getName(), Host.nextStarted(player).getComponent().getClassName());
    }

    @Test
    public void job7PlayGoesIntoHistory() throws Exception {
        PlayMusicActivity player = player(0);
        tap(player, R.id.iv_play, 1000);
        tap(player, R.id.iv_next, 1000);
        Host.settle(); // 两首的播放记录都到了服务器
        HistoryActivity history = Host.open(HistoryActivity.class, new Intent());
        until(() -> row(history, 1) != null);
        Host.show(history);
        // 最近播放的在前
        assertEquals("一级伴奏2", text(row(history, 0).itemView, R.id.tv_name));
        assertEquals("一级伴奏1", text(row(history, 1).itemView, R.id.tv_name));
        // Tapping the older row opens the player for 4001.
        row(history, 1).itemView.performClick();
        Intent next = Host.nextStarted(history);
        assertEquals(PlayMusicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4001", next.getStringExtra("id"));
    }
}
