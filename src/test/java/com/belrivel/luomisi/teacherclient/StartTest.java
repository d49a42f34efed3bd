/*
 * Runs the launcher path twice in one test and checks the bottom tabs in another. The second
 * welcome screen is opened in the same process, so the first-run state saved by the guide click
 * carries over. Each test gets a fresh AppServer from Host.startServer and releases it through
 * Host.finish. GraphicsMode NATIVE makes Robolectric render real pixels for the PNGs Host.show
 * writes.
 */
package com.belrivel.luomisi.teacherclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.belrivel.luomisi.teacherclient.activity.GuideActivity;
import com.belrivel.luomisi.teacherclient.activity.WelcomeActivity;
import com.belrivel.luomisi.teacherclient.fragment.ClassifyFragment;
import com.belrivel.luomisi.teacherclient.fragment.ConversationFragment;
import com.belrivel.luomisi.teacherclient.fragment.HomeFragment;
import com.belrivel.luomisi.teacherclient.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

/** 从启动器启动（README 的启动命令）：首次 欢迎页 → 引导页 → 主界面，之后 欢迎页 → 主界面；四个标签 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Host.finish(server);
    }

    @Test
    public void launcherStartReachesMainWithFourTabs() throws Exception {
        WelcomeActivity welcome = Host.open(WelcomeActivity.class, Host.launcherIntent());
        // On the first launch, nextStarted advances until the welcome screen starts something; the
        // guide is expected.
        Intent next = Host.nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Host.open(GuideActivity.class, next);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        Host.idle(100);
        guide.findViewById(R.id.iv_guide).performClick();
        next = Host.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start activities from intents, so the test builds each next screen
        // from the intent it captured.
        MainActivity main = Host.open(MainActivity.class, next);
        Host.settle();
        Host.show(main);
        // The four tab containers must all be visible on the main screen.
        for (int id : new int[]{R.id.ll_bnv_01, R.id.ll_bnv_02, R.id.ll_bnv_03, R.id.ll_bnv_04}) {
            assertTrue(main.findViewById(id).isShown());
        }

        // 再次启动：引导页已看过，直接进主界面
        next = Host.nextStarted(Host.open(WelcomeActivity.class, Host.launcherIntent()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachTabOpens() throws Exception {
        // Opened directly with an empty intent, so the home tab is the initial one.
        MainActivity main = Host.open(MainActivity.class, new Intent());
        assertTrue(visible(main) instanceof HomeFragment);
        // Parallel arrays: index i pairs a tab, its icon and its fragment. The order ends on tab
        // 1, so switching back to an already-created fragment is checked too.
        int[] tabs = {R.id.ll_bnv_02, R.id.ll_bnv_03, R.id.ll_bnv_04, R.id.ll_bnv_01};
        int[] icons = {R.id.iv_bnv_02, R.id.iv_bnv_03, R.id.iv_bnv_04, R.id.iv_bnv_01};
        Class<?>[] fragments = {ClassifyFragment.class, ConversationFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Host.settle();
            Host.show(main);
            // isInstance is false for null, so a tab with no visible fragment fails here.
            assertTrue(fragments[i].isInstance(visible(main)));
            assertTrue(main.findViewById(icons[i]).isSelected());
        }
    }

    /** 标签容器里唯一显示着的 Fragment */
    static Fragment visible(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container that are added and not hidden count. A second
            // match fails the null check, so at most one may be visible, and null is returned when
            // none is.
            if (f.getId() == R.id.navigation_content && f.isAdded() && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
