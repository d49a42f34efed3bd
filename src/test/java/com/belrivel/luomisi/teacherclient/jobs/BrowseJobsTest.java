/*
 * Drives the app's browsing screens under Robolectric against a local AppServer that each test
 * starts and stops through Host. Each test opens a screen from the intent a previous screen
 * launched (via Host.nextStarted and Host.open), taps views, then polls with until() while time
 * and requests advance, and finally reads the screen. texts() flattens every shown TextView into
 * one string of bracketed texts, so a check such as contains("[三级]") matches a whole label rather
 * than a fragment. Navigation helpers chain: brandHome() builds on home(), activities() on
 * newsList(), and pick() opens a module's level dialog on the brand page.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.Host;
import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.AccompanyListActivity;
import com.belrivel.luomisi.teacherclient.activity.BrandHomeActivity;
import com.belrivel.luomisi.teacherclient.activity.CourseListActivity;
import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.activity.NewsActicitiesListActivity;
import com.belrivel.luomisi.teacherclient.activity.PayActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayVideoActivity;
import com.belrivel.luomisi.teacherclient.activity.SearchCourseActivity;
import com.belrivel.luomisi.teacherclient.activity.SearchTeacherActivity;
import com.belrivel.luomisi.teacherclient.activity.TeacherListActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoListActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoPlayListActivity;
import com.belrivel.luomisi.teacherclient.activity.WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** 课程、老师、新闻与活动的浏览：从界面自己的 Intent 打开，点、等、读屏幕 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Set before each test and read by the tests that seed extra data or build page URLs from
     * server.baseUrl().
     */
    private AppServer server;

    /**
     * Every test gets its own server from Host.startServer, and stopServer hands that same
     * instance to Host.finish afterwards.
     */
    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Host.finish(server);
    }

    // 1. 首页：轮播、品牌菜单、自动滚动的新闻/活动、精品/最新/免费课程；下拉刷新重新加载
    @Test
    public void homeTabShowsBannerMenuTickerAndCourses() throws Exception {
        MainActivity main = home();
        String texts = texts(main);
        assertTrue(texts, texts.contains("[雅韵钢琴]") && texts.contains("[清音吉他]") && texts.contains("[一级·指法基础]"));
        // The home banner is expected to hold seven pages; test 2 clicks each of them in turn.
        assertEquals(7, pager(main).getAdapter().getCount());
        RecyclerView ticker = main.findViewById(R.id.rv_00);
        // The ticker's first visible row is taken now and again after 3.5 s of idle time; a larger
        // position shows that the list scrolled by itself.
        int first = ((LinearLayoutManager) ticker.getLayoutManager()).findFirstVisibleItemPosition();
        Host.idle(3500);
        assertTrue(((LinearLayoutManager) ticker.getLayoutManager()).findFirstVisibleItemPosition() > first);
        for (int id : new int[]{R.id.rv_01, R.id.rv_02, R.id.rv_03}) {
            assertTrue(((RecyclerView) main.findViewById(id)).getAdapter().getItemCount() > 0);
        }
        // Refresh must install a new adapter instance, because this compares identity and not
        // content.
        RecyclerView.Adapter before = list(main, R.id.rv_01).getAdapter();
        final SwipeRefreshLayout srl = main.findViewById(R.id.srl_01);
        pull(srl);
        // pull() only starts the refresh, so the test waits for the layout to stop spinning before
        // it checks the adapter.
        until(() -> !srl.isRefreshing());
        assertNotEquals(before, list(main, R.id.rv_01).getAdapter());
    }

    // 2. 点轮播图：按样式打开网页（样式 2 带报名）、课程视频或伴奏
    @Test
    public void bannerOpensPageVideoOrAccompanimentByStyle() throws Exception {
        MainActivity main = home();
        ViewPager pager = pager(main);
        List<Intent> opened = new ArrayList<>();
        // Each page is shown without animation and then clicked, and the intent it starts is
        // recorded by index, so opened.get(i) belongs to banner page i.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            Host.idle(100);
            for (int c = 0; c < pager.getChildCount(); c++) {
                // ViewPager children are not kept in page order, so the private "position" field
                // of each child's LayoutParams is read by reflection to click only the child that
                // shows page i.
                if (i == (int) ReflectionHelpers.getField(pager.getChildAt(c).getLayoutParams(), "position")) {
                    pager.getChildAt(c).performClick();
                }
            }
            opened.add(shadowOf(main).getNextStartedActivity());
        }
        opens(WebActivity.class, opened.get(0));
        assertEquals("春季钢琴考级通知", opened.get(0).getStringExtra("title"));
        assertEquals("8001", opened.get(1).getStringExtra("id"));
        opens(PlayVideoActivity.class, opened.get(2));
        assertEquals("3002", opened.get(2).getStringExtra("id"));
        opens(PlayMusicActivity.class, opened.get(3));
        assertEquals("4001", opened.get(3).getStringExtra("id"));
        // Page 4 is never asserted; page 5 is another web page, checked only by its title.
        assertEquals("教学研讨会", opened.get(5).getStringExtra("title"));
        WebActivity web = Host.open(WebActivity.class, opened.get(1));
        assertEquals("报名", text(web, R.id.bt_apply));
        assertTrue(web.findViewById(R.id.bt_apply).isShown());
    }

    // 3. 品牌首页：标题、轮播、模块菜单、新闻/活动与课程
    @Test
    public void brandHomeShowsItsSections() throws Exception {
        BrandHomeActivity brand = brandHome();
        String texts = texts(brand);
        assertTrue(texts, texts.contains("[雅韵钢琴]") && texts.contains("[伴奏]") && texts.contains("[名师]"));
        // The brand page has two banner pages and four modules; module 2 (老师秀) opens directly
        // instead of a level dialog, as test 4 shows.
        assertEquals(2, pager(brand).getAdapter().getCount());
        assertEquals(4, list(brand, R.id.rv_menu).getAdapter().getItemCount());
        assertTrue(brand.findViewById(R.id.rv_00).isShown());
        assertTrue(list(brand, R.id.rv_03).getAdapter().getItemCount() > 0);
    }

    // 4. 级别选择（底部弹框）：班级打开视频 / 伴奏 / 老师列表，带品牌、模块、级别和下一级；老师秀直接打开
    @Test
    public void levelPickerOpensListsWithIds() throws Exception {
        BrandHomeActivity brand = brandHome();
        Intent video = pick(brand, 0, "二级");
        opens(VideoListActivity.class, video);
        assertEquals("1", video.getStringExtra("brandid"));
        assertEquals("11", video.getStringExtra("modelid"));
        // Picking 二级 in module 0 passes that level's id as jibieid and the following level's id
        // 1013 as se_id.
        assertEquals("1012", video.getStringExtra("jibieid"));
        assertEquals("1013", video.getStringExtra("se_id"));
        opens(AccompanyListActivity.class, pick(brand, 1, "一级"));
        Intent teachers = pick(brand, 3, "五级");
        opens(TeacherListActivity.class, teachers);
        // For 五级 the next-level extra is present but empty, not null.
        assertEquals("", teachers.getStringExtra("se_id"));
        // Module 2 needs no dialog, so the started intent is read straight from the brand page.
        tapRow(brand.findViewById(R.id.rv_menu), 2);
        Intent shows = Host.nextStarted(brand);
        opens(VideoPlayListActivity.class, shows);
        assertEquals("1", shows.getStringExtra("brandid"));
    }

    // 5. 分类标签：品牌、左侧模块、右侧级别和班级；班级按模块打开列表
    @Test
    public void classifyTabClassOpensItsList() throws Exception {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        // Switches to the classify tab through its bottom-bar item, then waits until the level
        // labels have loaded.
        main.findViewById(R.id.ll_bnv_02).performClick();
        until(() -> find(main.getWindow().getDecorView(), "三级") != null);
        String texts = texts(main);
        assertTrue(texts, texts.contains("[清音吉他]") && texts.contains("[初级]") && texts.contains("[三级]"));
        // The three taps must happen in this order: brand, then module, then class, because the
        // class list depends on the first two choices. That path yields brand 2, module 24, level
        // 2011 and next level 2012.
        tap(main.getWindow().getDecorView(), "清音吉他");
        tap(main.getWindow().getDecorView(), "名师");
        tap(main.getWindow().getDecorView(), "入门一班");
        Intent next = Host.nextStarted(main);
        opens(TeacherListActivity.class, next);
        assertEquals("2", next.getStringExtra("brandid"));
        assertEquals("24", next.getStringExtra("modelid"));
        assertEquals("2011", next.getStringExtra("jibieid"));
        assertEquals("2012", next.getStringExtra("se_id"));
        tap(main.getWindow().getDecorView(), "老师秀");
        opens(VideoPlayListActivity.class, Host.nextStarted(main));
    }

    // 6. 课程分区列表：滚到底翻页，点课程打开播放页
    @Test
    public void courseListPagesAndOpensPlayer() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_list_head_more_02).performClick();
        CourseListActivity list = Host.open(CourseListActivity.class, Host.nextStarted(main));
        RecyclerView rv = list.findViewById(R.id.rv_01);
        // rows() counts the footer row, so 11 is ten courses plus footer. After two loads there
        // are 10+10+4 = 24 courses, which gives 25 rows.
        rows(rv, 11);
        scrollToEnd(rv);
        rows(rv, 21);
        scrollToEnd(rv);
        rows(rv, 25);
        // Scrolls to the footer at position 24 so that it is bound and shown; only then does its
        // no-more-data text appear in texts().
        row(rv, 24);
        assertTrue(texts(list), texts(list).contains("[" + list.getString(R.string.No_More_Data) + "]"));
        tapRow(rv, 0);
        Intent play = Host.nextStarted(list);
        opens(PlayVideoActivity.class, play);
        assertNotNull(play.getStringExtra("id"));
    }

    // 7. 级别视频课程：翻页；“申请高级班”要登录并显示服务器的回答
    @Test
    public void videoListPagesAndApplyForHigherClass() throws Exception {
        Intent intent = pick(brandHome(), 0, "一级");
        VideoListActivity list = Host.open(VideoListActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.rv_01);
        // The first page gives 11 rows; one more load gives 13 rows, that is 12 videos plus the
        // footer.
        rows(rv, 11);
        assertEquals("初级 一级", text(list, R.id.tv_title));
        scrollToEnd(rv);
        rows(rv, 13);
        // Without a login, applying opens the login screen rather than sending a request.
        list.findViewById(R.id.bt_apply_high_class).performClick();
        opens(LoginActivity.class, Host.nextStarted(list));
        Host.login("13800000001", "123456");
        final VideoListActivity again = Host.open(VideoListActivity.class, intent);
        rows(again.findViewById(R.id.rv_01), 11);
        again.findViewById(R.id.bt_apply_high_class).performClick();
        toast("申请成功，等待审核");
        // The button is disabled while the first request is out; waiting until it is enabled again
        // keeps the second click from being lost.
        until(() -> again.findViewById(R.id.bt_apply_high_class).isEnabled());
        again.findViewById(R.id.bt_apply_high_class).performClick();
        toast("已提交过申请");
        final VideoListActivity third = Host.open(VideoListActivity.class, intent);
        // A fresh screen shows the submitted state as a selected button, which it reads when it
        // loads.
        until(() -> third.findViewById(R.id.bt_apply_high_class).isSelected());
    }

    // 8. 伴奏列表：点行打开伴奏播放，搜索打开伴奏搜索
    @Test
    public void accompanyListOpensPlayerAndSearch() throws Exception {
        AccompanyListActivity list = Host.open(AccompanyListActivity.class, pick(brandHome(), 1, "一级"));
        rows(list.findViewById(R.id.rv_01), 2);
        assertTrue(texts(list), texts(list).contains("[一级伴奏1]"));
        tapRow(list.findViewById(R.id.rv_01), 0);
        Intent play = Host.nextStarted(list);
        opens(PlayMusicActivity.class, play);
        assertEquals("4001", play.getStringExtra("id"));
        list.findViewById(R.id.iv_search).performClick();
        Intent search = Host.nextStarted(list);
        opens(SearchCourseActivity.class, search);
        // Search from the accompaniment list passes type "2" and the current level's id; 1011 is
        // the id of 一级, the level picked here.
        assertEquals("2", search.getStringExtra("stype"));
        assertEquals("1011", search.getStringExtra("jibie"));
    }

    // 9. 老师：讲师/教师两个标签；按关键字搜老师，没有时“暂无…”
    @Test
    public void teacherTabsAndSearch() throws Exception {
        TeacherListActivity list = Host.open(TeacherListActivity.class, pick(brandHome(), 3, "一级"));
        until(() -> texts(list).contains("[周雅]"));
        // The right title button switches to the second tab; that tab must show 陈韵 and must no
        // longer show 周雅.
        list.findViewById(R.id.bt_title_right).performClick();
        until(() -> texts(list).contains("[陈韵]"));
        assertTrue(texts(list), !texts(list).contains("[周雅]"));
        list.findViewById(R.id.iv_search).performClick();
        SearchTeacherActivity search = Host.open(SearchTeacherActivity.class, Host.nextStarted(list));
        ((EditText) search.findViewById(R.id.et_search)).setText("陈");
        search.findViewById(R.id.bt_search).performClick();
        until(() -> texts(search).contains("[陈韵]"));
        ((EditText) search.findViewById(R.id.et_search)).setText("无此人");
        search.findViewById(R.id.bt_search).performClick();
        // A keyword with no match gives a toast and removes the earlier results.
        toast("暂无教师");
        assertTrue(texts(search), !texts(search).contains("[陈韵]"));
        ((EditText) search.findViewById(R.id.et_search)).setText(" "); // 空白时下拉刷新：提示，不转圈
        SwipeRefreshLayout srl = (SwipeRefreshLayout) search.findViewById(R.id.srl_01);
        pull(srl);
        toast("请输入您索要搜索的内容");
        // With blank input, pulling to refresh only shows the prompt; the spinner that pull()
        // started must already have been turned off again.
        assertFalse(srl.isRefreshing());
    }

    // 10. 新闻与活动：两个标签，点行打开它的网页
    @Test
    public void newsAndActivitiesOpenTheirPages() throws Exception {
        NewsActicitiesListActivity list = newsList();
        assertTrue(texts(list), texts(list).contains("[春季钢琴考级通知]") && texts(list).contains("[吉他弹唱大赛开启]"));
        tapRow(list.findViewById(R.id.rv_01), 0);
        Intent page = Host.nextStarted(list);
        opens(WebActivity.class, page);
        // News rows open WebActivity with a news page URL; after the tab switch, activity rows
        // also pass their id.
        assertTrue(page.getStringExtra("url").endsWith("web/news/7001.html"));
        list.findViewById(R.id.bt_title_right).performClick();
        until(() -> texts(list).contains("[暑期钢琴大师课]"));
        tapRow(list.findViewById(R.id.rv_01), 0);
        page = Host.nextStarted(list);
        assertEquals("8001", page.getStringExtra("id"));
        assertTrue(page.getStringExtra("url").endsWith("web/active/8001.html"));

        // 共 11 条，后 6 条没有图：滑下去复用的行显示默认图，不留上一条的图
        JsonArray news = Host.seed(server).getAsJsonArray("news");
        for (int i = 1; i <= 6; i++) {
            JsonObject n = news.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", "719" + i);
            n.addProperty("name", "无图新闻" + i);
            n.addProperty("picurl", "");
            news.add(n);
        }
        // Opens the news tab (type "1") directly, with an empty brand id.
        NewsActicitiesListActivity more = Host.open(NewsActicitiesListActivity.class, new Intent().putExtra("type", "1").putExtra("brandid", ""));
        RecyclerView rv = more.findViewById(R.id.rv_01);
        rows(rv, 11);
        Host.settle();
        // A very large scroll moves to the bottom, so row views that were bound to items with
        // pictures get reused for items without one.
        rv.scrollBy(0, 100000);
        Host.settle();
        int plain = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().startsWith("无图新闻")) {
                ImageView picture = rv.getChildAt(i).findViewById(R.id.iv_01);
                // Each no-picture row must show the default drawable, which is checked by its
                // resource id; a leftover image would fail here.
                assertEquals(title.getText().toString(), R.drawable.adapters_activity_default, shadowOf(picture.getDrawable()).getCreatedFromResId());
                plain++;
            }
        }
        // Guards against a vacuous pass: at least one no-picture row has to be on screen.
        assertTrue(plain > 0);
    }

    // 11. 报名：免费的直接报名，付费的下单并去支付（未付：仍未报名），过期的提示；要登录
    @Test
    public void enrolFreePaidExpiredNeedsLogin() throws Exception {
        NewsActicitiesListActivity guest = activities();
        // As a guest, enrolling opens the login screen.
        enrol(guest, 0);
        opens(LoginActivity.class, Host.nextStarted(guest));
        Host.login("13800000001", "123456");
        NewsActicitiesListActivity list = activities();
        // Row 0 is free: enrolling succeeds at once and its label changes; a second tap is refused
        // with a different toast.
        enrol(list, 0);
        toast("已报名！");
        assertEquals(list.getString(R.string.activity_enrolled), enrollText(list, 0));
        enrol(list, 0);
        toast("您已报名！");
        // Row 3 is expired; row 1 is paid and opens PayActivity with flag "3".
        enrol(list, 3);
        toast("活动已过期");
        enrol(list, 1);
        Intent payIntent = Host.nextStarted(list);
        opens(PayActivity.class, payIntent);
        assertEquals("3", payIntent.getStringExtra("flag"));
        PayActivity pay = Host.open(PayActivity.class, payIntent);
        // In this environment the Alipay button ends in the unfinished-payment toast.
        pay.findViewById(R.id.bt_alipay).performClick();
        toast("支付未完成");
        // Delivers a cancelled result back to the list; row 1 must keep its not-yet-enrolled
        // label.
        shadowOf(list).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        assertEquals(list.getString(R.string.activity_enroll), enrollText(list, 1));

        // 从活动网页报名：免费的直接报上，过期的按钮变灰
        Intent page = new Intent().putExtra("url", server.baseUrl() + "web/active/8003.html").putExtra("id", "8003");
        WebActivity web = Host.open(WebActivity.class, page);
        TextView apply = web.findViewById(R.id.bt_apply);
        // The button text comes from a request, so the test waits for 报名 before clicking.
        until(() -> "报名".contentEquals(apply.getText()));
        apply.performClick();
        until(() -> "已报名".contentEquals(apply.getText()));
        toast("已报名！");
        // putExtra changes the same intent, so this opens activity 8004 on the same page URL.
        TextView expired = Host.open(WebActivity.class, page.putExtra("id", "8004")).findViewById(R.id.bt_apply);
        until(() -> "已过期".contentEquals(expired.getText()));
        assertTrue(!expired.isEnabled());
    }

    // 12. 网页：标题和链接的页面；返回时主界面不在就重新打开主界面
    @Test
    public void webPageShowsTitleAndBackRestartsMain() throws Exception {
        Intent link = new Intent().putExtra("title", "春季钢琴考级通知").putExtra("url", server.baseUrl() + "web/news/7001.html");
        WebActivity web = Host.open(WebActivity.class, link);
        assertEquals("春季钢琴考级通知", text(web, R.id.tv_title));
        // The WebView must have loaded exactly the URL passed in the intent.
        assertEquals(link.getStringExtra("url"), shadowOf(webView(web)).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        // Opened alone, with no main screen behind it, pressing back finishes the page and starts
        // MainActivity.
        opens(MainActivity.class, shadowOf(web).getNextStartedActivity());

        NewsActicitiesListActivity list = newsList();
        tapRow(list.findViewById(R.id.rv_01), 1);
        // An empty title extra falls back to 网页. Here the main screen was opened earlier by
        // newsList(), and back must start nothing.
        web = Host.open(WebActivity.class, Host.nextStarted(list).putExtra("title", ""));
        assertEquals("网页", text(web, R.id.tv_title));
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(null, shadowOf(web).getNextStartedActivity());
    }

    /**
     * Assumes the view with this id is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Compares the component class name, so it needs an intent with an explicit component.
     */
    private static void opens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * The home screen counts as ready once its menu list has an adapter; settle() then lets the
     * remaining layout and requests finish.
     */
    private static MainActivity home() throws Exception {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        until(() -> list(main, R.id.rv_menu).getAdapter() != null);
        Host.settle();
        return main;
    }

    private static BrandHomeActivity brandHome() throws Exception {
        MainActivity main = home();
        // Menu row 0 is the first brand; its pages carry brandid "1" in test 4.
        tapRow(main.findViewById(R.id.rv_menu), 0);
        BrandHomeActivity brand = Host.open(BrandHomeActivity.class, Host.nextStarted(main));
        until(() -> list(brand, R.id.rv_menu).getAdapter() != null);
        Host.settle();
        return brand;
    }

    private static NewsActicitiesListActivity newsList() throws Exception {
        MainActivity main = home();
        // The news/activities section's more link opens the list, and the helper waits for its
        // first load of five rows.
        main.findViewById(R.id.tv_list_head_more_00).performClick();
        NewsActicitiesListActivity list = Host.open(NewsActicitiesListActivity.class, Host.nextStarted(main));
        rows(list.findViewById(R.id.rv_01), 5);
        return list;
    }

    /** 新闻活动列表的“活动”标签 */
    private static NewsActicitiesListActivity activities() throws Exception {
        NewsActicitiesListActivity list = newsList();
        // Switches to the activities tab and waits for a known activity title.
        list.findViewById(R.id.bt_title_right).performClick();
        until(() -> texts(list).contains("[暑期钢琴大师课]"));
        return list;
    }

    /** 品牌页点第 model 个模块，在弹出的级别框里点班级 */
    private static Intent pick(BrandHomeActivity brand, int model, String className) throws Exception {
        // The previous dialog is kept so that a dialog left from an earlier pick cannot satisfy
        // the wait; only a new dialog that is showing counts.
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(brand.findViewById(R.id.rv_menu), model);
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), className);
        Intent next = Host.nextStarted(brand);
        // Choosing a class must also close the dialog.
        assertTrue(!dialog.isShowing());
        return next;
    }

    private static void enrol(Activity list, int position) throws Exception {
        // Clearing toasts first means toast() can only match a toast raised by this click.
        ShadowToast.reset();
        row(list.findViewById(R.id.rv_01), position).findViewById(R.id.tv_enroll).performClick();
    }

    private static String enrollText(Activity list, int position) throws Exception {
        return ((TextView) row(list.findViewById(R.id.rv_01), position).findViewById(R.id.tv_enroll)).getText().toString();
    }

    /**
     * Scrolling first makes sure a view holder is bound for the position; idle time lets the
     * layout happen before the lookup.
     */
    private static View row(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        Host.idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 等到列表有 count 行（含底部） */
    private static void rows(RecyclerView rv, int count) throws Exception {
        // Waits for an exact count, footer included, so a page that is too long or too short times
        // out here.
        until(() -> rv.getAdapter().getItemCount() == count);
    }

    private static void toast(String text) throws Exception {
        // Checks only the most recent toast, matched by exact text.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 让时间走、请求回来，直到条件成立（后台闲着时最多让时间走 20 秒） */
    private static void until(BooleanSupplier condition) throws Exception {
        // Forwards the condition to Host.until with a 20 000 ms limit.
        Host.until(condition::getAsBoolean, 20000);
    }

    private static void tapRow(RecyclerView rv, int position) throws Exception {
        row(rv, position).performClick();
    }

    /** 用户把列表滑到底并停下，等下一页回来；没加载出下一页就再滑一次 */
    private static void scrollToEnd(RecyclerView rv) throws Exception {
        // At most three tries, and it stops as soon as the item count differs from the count at
        // entry. Each try idles 0.5 s, smooth-scrolls to the last row, idles 2 s and settles.
        int count = rv.getAdapter().getItemCount();
        for (int i = 0; i < 3 && rv.getAdapter().getItemCount() == count; i++) {
            Host.idle(500);
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            Host.idle(2000);
            Host.settle();
        }
    }

    /** 点写着 text 的控件（或接收点击的外层） */
    private static void tap(View root, String text) throws Exception {
        // A label itself often has no click listener, so the helper climbs to the nearest ancestor
        // that has one and clicks it.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.settle();
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first shown TextView whose whole text equals text,
        // in child order; a match that is not shown is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Walks views in pre-order and appends each shown TextView's text in brackets, so the order of
     * texts follows the view tree.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.isShown() && view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static ViewPager pager(Activity activity) {
        // The banner pager is the first child of the av_01 container.
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.av_01)).getChildAt(0);
    }

    private static android.webkit.WebView webView(WebActivity web) {
        // The WebView is the first child of the forum_context container.
        return (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.forum_context)).getChildAt(0);
    }

    /** 用户下拉刷新 */
    private static void pull(SwipeRefreshLayout srl) {
        // setRefreshing(true) only shows the spinner and does not call the listener. So the
        // private mListener field is read by reflection and onRefresh is called, as a real pull
        // would do.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
    }
}
