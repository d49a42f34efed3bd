/*
 * Checks search, recent searches and plays, play history, purchased content, favourites and
 * activities against a local test server with seed data. Each test opens screens through Host,
 * performs user actions through the helpers at the end, and reads a list as the texts of its
 * attached rows via rows(), with the footer written as "#" followed by its text. Waiting follows
 * one pattern: after an action, Host.settle lets pending requests return, and until() idles until
 * a control that is disabled during a request is enabled again. Screens started from another
 * screen are opened with the intent that screen actually fired, so the extras under test are the
 * ones the app builds.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.Host;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.AccompanyListActivity;
import com.belrivel.luomisi.teacherclient.activity.CollectListActivity;
import com.belrivel.luomisi.teacherclient.activity.CourseListActivity;
import com.belrivel.luomisi.teacherclient.activity.HistoryActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.MyActivesActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayVideoActivity;
import com.belrivel.luomisi.teacherclient.activity.PurchasedContentActivity;
import com.belrivel.luomisi.teacherclient.activity.SearchCourseActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoListActivity;
import com.belrivel.luomisi.teacherclient.activity.WebActivity;
import com.belrivel.luomisi.teacherclient.utils.PlayRecordUtils;
import com.belrivel.luomisi.teacherclient.view.DetailPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** 搜索、最近搜索与播放、播放记录、已购内容、收藏、我的活动（替代服务器的种子数据） */
@RunWith(RobolectricTestRunner.class)
public class SearchListsJobsTest {
    /**
     * A fresh server per test, finished by Host after each one.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Host.finish(server);
    }

    /** 1. 首页的搜索：空关键字被拒；视频结果翻到第 2 页；切到伴奏标签 */
    @Test
    public void searchVideosAndAccompaniments() throws Exception {
        SearchCourseActivity search = Host.open(SearchCourseActivity.class, new Intent());
        // An empty keyword must be rejected with a toast before any search runs.
        search.findViewById(R.id.bt_search).performClick();
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        search(search, "一级");
        // The accompaniment tab is shown for a search opened without a scope.
        assertTrue(search.findViewById(R.id.tv_accompany).isShown());
        RecyclerView rv = search.findViewById(R.id.rv_01);
        assertEquals("一级·指法基础", rows(rv).get(0));
        // The first swipe loads page 2, and the video tab stays disabled while that request runs.
        // The second swipe reaches the end and shows the footer.
        swipeUp(rv);
        until(() -> search.findViewById(R.id.tv_video).isEnabled());
        swipeUp(rv);
        List<String> end = rows(rv);
        assertEquals(Arrays.asList("一级·考级曲目", "#没有更多数据了"), end.subList(end.size() - 2, end.size()));
        // 13 adapter items means 12 results plus the footer row.
        assertEquals(13, rv.getAdapter().getItemCount());

        search.findViewById(R.id.tv_accompany).performClick();
        // Switching tabs starts a request; the test waits until the video tab is enabled again
        // before reading rows.
        Host.settle();
        until(() -> search.findViewById(R.id.tv_video).isEnabled());
        assertEquals(Arrays.asList("一级伴奏1", "一级伴奏2"), rows(rv));
    }

    /** 1. 从课程列表（精品）、级别视频列表、伴奏列表打开的搜索只搜那一类；伴奏结果也翻页 */
    @Test
    public void narrowedSearchesKeepTheirScope() throws Exception {
        // Opened from the course list with these extras, the search shows no accompaniment tab and
        // returns only the four results below.
        SearchCourseActivity search = Host.open(SearchCourseActivity.class, opened(CourseListActivity.class,
                new Intent().putExtra("types", "1").putExtra("type", "1").putExtra("brandid", "")));
        search(search, "一级");
        assertFalse(search.findViewById(R.id.tv_accompany).isShown());
        assertEquals(Arrays.asList("一级·音阶练习", "一级·左手伴奏", "一级·双手配合", "一级·乐句处理"), rows(search.findViewById(R.id.rv_01)));

        // With these level extras, the search opened from the video list returns one result.
        Intent level = new Intent().putExtra("brandid", "1").putExtra("modelid", "11").putExtra("jibieid", "1012").putExtra("se_id", "1013");
        search = Host.open(SearchCourseActivity.class, opened(VideoListActivity.class, level));
        search(search, "指法");
        assertEquals(Arrays.asList("二级·指法基础"), rows(search.findViewById(R.id.rv_01)));

        // putExtra changes level in place, so the accompaniment list opens with modelid 12 and the
        // other extras kept. Its search must show the accompaniment hint.
        search = Host.open(SearchCourseActivity.class, opened(AccompanyListActivity.class, level.putExtra("modelid", "12")));
        assertEquals("搜索伴奏", ((EditText) search.findViewById(R.id.et_search)).getHint().toString());
        search(search, "伴奏");
        assertEquals(Arrays.asList("二级伴奏1", "二级伴奏2"), rows(search.findViewById(R.id.rv_01)));

        // 伴奏标签：全部 14 条，翻到底加载第 2 页
        search = Host.open(SearchCourseActivity.class, new Intent());
        search(search, "伴奏");
        search.findViewById(R.id.tv_accompany).performClick();
        Host.settle();
        // search is reassigned, so an effectively final copy is needed for the lambdas.
        SearchCourseActivity plain = search;
        until(() -> plain.findViewById(R.id.tv_video).isEnabled());
        RecyclerView rv = search.findViewById(R.id.rv_01);
        swipeUp(rv);
        until(() -> plain.findViewById(R.id.tv_video).isEnabled());
        // 15 items means the 14 results across two pages plus the footer.
        assertEquals(15, rv.getAdapter().getItemCount());
    }

    /** 2. 最近搜索：最新在前、不重复；删一条只删那条，之后点的仍是显示的那条；垃圾桶全清 */
    @Test
    public void recentSearches() throws Exception {
        SearchCourseActivity first = Host.open(SearchCourseActivity.class, new Intent());
        // The keyword repeats, but the list keeps one entry per keyword with the newest first, so
        // the result is 一级, 三级, 二级.
        for (String k : new String[]{"一级", "二级", "三级", "一级"}) {
            search(first, k);
        }
        SearchCourseActivity search = Host.open(SearchCourseActivity.class, new Intent());
        RecyclerView recent = search.findViewById(R.id.rv_recent_search);
        assertEquals(Arrays.asList("一级", "三级", "二级"), rows(recent));
        // Deleting the middle entry leaves 一级, 二级. Clicking the second child must then search 二级,
        // which proves the click follows the displayed row after a removal.
        recent.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Host.idle(500);
        assertEquals(Arrays.asList("一级", "二级"), rows(recent));
        recent.getChildAt(1).performClick();
        Host.settle();
        until(() -> search.findViewById(R.id.tv_video).isEnabled());
        assertEquals("二级", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(Arrays.asList("二级·指法基础", "二级·音阶练习"), rows(search.findViewById(R.id.rv_01)));

        SearchCourseActivity again = Host.open(SearchCourseActivity.class, new Intent());
        // Searching 二级 again moves it to the front.
        assertEquals(Arrays.asList("二级", "一级"), rows(again.findViewById(R.id.rv_recent_search)));
        // The first iv_delete found in the activity is the clear-all icon. It must hide the whole
        // section, and a newly opened screen must keep it hidden.
        again.findViewById(R.id.iv_delete).performClick();
        assertFalse(again.findViewById(R.id.ll_recent_search).isShown());
        assertFalse(Host.open(SearchCourseActivity.class, new Intent()).findViewById(R.id.ll_recent).isShown());
        // 只剩一条时删掉它：再打开也不回来
        search(again, "三级");
        // After one new search, the single entry is removed with its own icon, and the section
        // must stay hidden on the next screen.
        RecyclerView one = Host.open(SearchCourseActivity.class, new Intent()).findViewById(R.id.rv_recent_search);
        one.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertFalse(Host.open(SearchCourseActivity.class, new Intent()).findViewById(R.id.ll_recent_search).isShown());
    }

    /** 3. 搜索页的最近播放：最后 3 条、最新在前；视频打开视频播放页，伴奏打开音乐播放页，搜索页关闭 */
    @Test
    public void recentPlaysOpenTheirPlayer() throws Exception {
        // 伴奏播放页写记录由 MusicJobsTest 覆盖；这里按播放器的写法记下
        String[][] plays = {{"4001", "一级伴奏1", "2"}, {"3002", "一级·音阶练习", "1"}, {"4003", "二级伴奏1", "2"}, {"3001", "一级·指法基础", "1"}};
        // Records are saved oldest first, with type "1" for video and "2" for accompaniment; the
        // type decides which player opens.
        for (String[] p : plays) {
            PlayRecordUtils.saveRecord(RuntimeEnvironment.getApplication(), p[0], p[1], p[2], "0");
        }
        SearchCourseActivity search = Host.open(SearchCourseActivity.class, new Intent());
        RecyclerView recent = search.findViewById(R.id.rv_recent_play);
        // Only the last three show, newest first: 3001, 4003, 3002. 4001 is dropped.
        assertEquals(Arrays.asList("一级·指法基础", "二级伴奏1", "一级·音阶练习"), rows(recent));
        recent.getChildAt(0).performClick();
        assertStarted(search, PlayVideoActivity.class, "3001");
        // Launching a player must finish the search screen.
        assertTrue(search.isFinishing());

        search = Host.open(SearchCourseActivity.class, new Intent());
        ((RecyclerView) search.findViewById(R.id.rv_recent_play)).getChildAt(1).performClick();
        assertStarted(search, PlayMusicActivity.class, "4003");
    }

    /** 4. 播放记录要登录；播放器记下的播放最新在前，点一条打开它的播放页；没有时提示 */
    @Test
    public void playHistory() throws Exception {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_history).performClick();
        // Without a login, history opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Host.login("13800000001", "123456");
        main.findViewById(R.id.iv_history).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        Host.open(HistoryActivity.class, history);
        Host.settle();
        // While no plays exist, history shows a toast.
        assertEquals("暂无播放记录", ShadowToast.getTextOfLatestToast());

        PlayRecordUtils.saveRecord(RuntimeEnvironment.getApplication(), "4001", "一级伴奏1", "2", "0");
        // 4001 is recorded the way the music player does it. Opening the video page and waiting in
        // loaded() records 3001, so history lists 3001 first.
        loaded(Host.open(PlayVideoActivity.class, new Intent().putExtra("id", "3001")));
        HistoryActivity screen = Host.open(HistoryActivity.class, history);
        Host.settle();
        RecyclerView rv = screen.findViewById(R.id.rv_01);
        assertEquals(Arrays.asList("一级·指法基础", "一级伴奏1"), rows(rv));
        // A video row shows the watched minute; an accompaniment row shows an empty time.
        assertEquals("观看至第0分钟", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        rv.getChildAt(0).performClick();
        assertStarted(screen, PlayVideoActivity.class, "3001");
        rv.getChildAt(1).performClick();
        assertStarted(screen, PlayMusicActivity.class, "4001");
    }

    /** 5. 已购内容（孙老师买了一级全部课程和伴奏）：视频翻到第 2 页、伴奏标签、关键字过滤 */
    @Test
    public void purchasedContent() throws Exception {
        // This account owns all level-one courses and accompaniments in the seed data.
        Host.login("13800000007", "777777");
        PurchasedContentActivity bought = Host.open(PurchasedContentActivity.class, new Intent());
        RecyclerView rv = bought.findViewById(R.id.rv_01);
        until(() -> rv.getChildCount() > 0 && bought.findViewById(R.id.bt_search).isEnabled());
        assertEquals("一级·指法基础", rows(rv).get(0));
        swipeUp(rv);
        until(() -> bought.findViewById(R.id.bt_search).isEnabled());
        // 13 items after the second page: 12 results plus the footer.
        assertEquals(13, rv.getAdapter().getItemCount());

        bought.findViewById(R.id.tv_accompany).performClick();
        until(() -> bought.findViewById(R.id.bt_search).isEnabled());
        assertEquals(Arrays.asList("一级伴奏1", "一级伴奏2"), rows(rv));
        // Filters apply within the accompaniment tab: one match, then a miss with its own toast,
        // then a single space, which counts as no keyword.
        filter(bought, "伴奏2");
        assertEquals(Arrays.asList("一级伴奏2"), rows(rv));
        filter(bought, "二级");
        assertEquals("暂无相关的购买伴奏", ShadowToast.getTextOfLatestToast());
        filter(bought, " ");
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
    }

    /** 6. 收藏：播放器里收藏的视频和伴奏出现在两个标签，关键字过滤，取消收藏后不再出现 */
    @Test
    public void collections() throws Exception {
        Host.login("13800000001", "123456");
        PlayVideoActivity video = loaded(Host.open(PlayVideoActivity.class, new Intent().putExtra("id", "3001")));
        // The video player's favourite icon is reached through the DetailPlayer's getter.
        View videoStar = ((DetailPlayer) video.findViewById(R.id.detail_player)).getIv_collect();
        videoStar.performClick();
        until(videoStar::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        View musicStar = loaded(Host.open(PlayMusicActivity.class, new Intent().putExtra("id", "4003"))).findViewById(R.id.iv_collect);
        musicStar.performClick();
        until(musicStar::isSelected);

        CollectListActivity collect = Host.open(CollectListActivity.class, new Intent());
        RecyclerView rv = collect.findViewById(R.id.rv_01);
        until(() -> collect.findViewById(R.id.bt_search).isEnabled() && rv.getChildCount() > 0);
        // One favourite video, followed by the footer.
        assertEquals(Arrays.asList("一级·指法基础", "#没有更多数据了"), rows(rv));
        filter(collect, "二级");
        assertEquals("暂无相关的收藏视频", ShadowToast.getTextOfLatestToast());
        collect.findViewById(R.id.tv_accompany).performClick();
        until(() -> collect.findViewById(R.id.bt_search).isEnabled());
        assertEquals(Arrays.asList("二级伴奏1", "#没有更多数据了"), rows(rv));

        // Unfavouriting from the still-open player must leave a new list empty, showing a toast
        // and no adapter items at all.
        musicStar.performClick();
        until(() -> !musicStar.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        CollectListActivity again = Host.open(CollectListActivity.class, new Intent());
        again.findViewById(R.id.tv_accompany).performClick();
        until(() -> "暂无收藏伴奏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_01)).getAdapter().getItemCount());
    }

    /** 7. 我的活动（孙老师报名了 11 个）：第 1 页 10 个，点页脚加载第 2 页；一行打开活动页 */
    @Test
    public void myActivities() throws Exception {
        Host.login("13800000007", "777777");
        MyActivesActivity mine = Host.open(MyActivesActivity.class, new Intent());
        RecyclerView rv = mine.findViewById(R.id.rv_01);
        // Waits for the first page to be attached.
        until(() -> rv.getChildCount() > 0);
        assertEquals("暑期钢琴大师课", rows(rv).get(0));
        rv.getChildAt(0).performClick();
        Intent page = shadowOf(mine).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("暑期钢琴大师课", page.getStringExtra("title"));
        // A row opens WebActivity with the activity's title and a URL built from the server base
        // and its page path.
        assertEquals(server.baseUrl() + "web/active/8001.html", page.getStringExtra("url"));

        swipeUp(rv);
        // The swipe loads page 2: 11 activities plus the footer make 12 items.
        until(() -> rv.getAdapter().getItemCount() == 12);
        swipeUp(rv);
        List<String> end = rows(rv);
        assertEquals(Arrays.asList("往期教研活动7（已结束）", "#没有更多数据了"), end.subList(end.size() - 2, end.size()));
    }

    // ---- 用户的动作 ----

    /** 在 from 界面点搜索图标，返回它打开搜索页的 Intent */
    private static Intent opened(Class<? extends Activity> from, Intent intent) throws Exception {
        // Opens the calling screen, clicks its search icon and returns the intent it fired, after
        // confirming that intent targets the search screen.
        Activity a = Host.open(from, intent);
        a.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchCourseActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 输入关键字点搜索，等结果回来（请求期间标签不可点） */
    private static void search(SearchCourseActivity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        a.findViewById(R.id.bt_search).performClick();
        // The tabs are disabled while the request runs, so the search counts as finished when the
        // video tab is enabled again.
        Host.settle();
        until(() -> a.findViewById(R.id.tv_video).isEnabled());
    }

    /** 已购、收藏的关键字过滤（请求期间搜索按钮不可点） */
    private static void filter(Activity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        a.findViewById(R.id.bt_search).performClick();
        Host.settle();
        until(() -> a.findViewById(R.id.bt_search).isEnabled());
    }

    /** 等播放页的内容回来（名称显示出来），它发出的请求（如播放记录）也都回来 */
    private static <T extends Activity> T loaded(T player) throws Exception {
        // A non-empty name means the page's content has arrived; settle then lets the requests it
        // sent return.
        until(() -> ((TextView) player.findViewById(R.id.tv_name)).length() > 0);
        Host.settle();
        return player;
    }

    private static void assertStarted(Activity a, Class<?> cls, String id) {
        // getNextStartedActivity consumes the intent, so a second call checks the next launch.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    /** 手指从列表底部往上拖到底再抬起（没有甩动） */
    private static void swipeUp(RecyclerView rv) throws Exception {
        // Every event uses the same down time and event time t, so no velocity builds up. Each of
        // the 20 moves goes one full list height further, so the drag runs well past the end.
        long t = SystemClock.uptimeMillis();
        // The DOWN lands 2 px above the bottom edge so it falls inside the list.
        float x = rv.getWidth() / 2f, y = rv.getHeight() - 2;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - i * rv.getHeight(), 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 20 * rv.getHeight(), 0));
        // Idling then settling lets any load-more request started by the swipe return.
        Host.idle(500);
        Host.settle();
    }

    /** 让时间走、请求回来，直到条件成立（后台闲着时最多让时间走 10 秒） */
    private static void until(BooleanSupplier done) throws Exception {
        // Bounded at 10000 ms of idle time.
        Host.until(done::getAsBoolean, 10000);
    }

    /** 列表上看得见的各行：名称或标题，页脚记作 "#文字" */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row with neither tv_name nor tv_title is taken as the footer, and its tv_foot text
            // gets the "#" prefix. Only attached children are read, so the result is what is laid
            // out, not the whole adapter.
            TextView name = row.findViewById(R.id.tv_name) != null ? row.findViewById(R.id.tv_name) : row.findViewById(R.id.tv_title);
            out.add(name != null ? name.getText().toString() : "#" + ((TextView) row.findViewById(R.id.tv_foot)).getText());
        }
        return out;
    }
}
