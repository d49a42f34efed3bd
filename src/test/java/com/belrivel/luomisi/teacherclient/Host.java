/*
 * Drives the app under Robolectric the way a device would. startServer publishes an AppServer's
 * URL, grants permissions and binds PlayService. open makes an activity's window visible. until
 * and settle advance the main looper while watching other threads. show prints visible text and
 * writes a PNG. finish cleans up. Tests call startServer before opening anything and finish in
 * @After. Waiting relies on busy(), which scans every thread's stack for frames from the app,
 * helper and image-library packages.
 */
package com.belrivel.luomisi.teacherclient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.service.PlayService;
import com.fenrilio.helper.http.AsyPost;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import appserver.AppServer;

import static org.junit.Assert.assertTrue;

/**
 * 宿主（代替 Android 系统）：起替代服务器，像启动器一样启动界面，像用户一样授予权限，
 * 把窗口显示出来并不断绘制，打印每个界面上看得见的文字，并把它画成 target/screens 下的 PNG。
 * 等待都看状态（条件成立、后台的活做完），不看固定的时长；测试结束时不给下一个测试留下请求、窗口和待画的帧。
 */
public class Host {
    /**
     * Static counter, so PNG names keep increasing across all tests in one JVM and sort in capture
     * order.
     */
    private static int shots;

    public static AppServer startServer() throws Exception {
        AppServer server = AppServer.start(0);
        // Publishes the base URL under AsyPost.SERVER_PROPERTY. finish clears it so a later test
        // does not inherit a stopped server's address.
        System.setProperty(AsyPost.SERVER_PROPERTY, server.baseUrl());
        // These are the same eight permissions AccountJobsTest lists in PERMS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        // 系统替界面绑定播放服务
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        // Registers the binder of a real PlayService, so binding to that component connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(new Intent()));
        return server;
    }

    /** 测试结束：等后台的活做完，关掉留下的所有窗口（不给下一个测试留下待画的帧和转着的动画），停服务器（有的话） */
    public static void finish(AppServer server) throws Exception {
        try {
            // Background work is drained first so it does not land on windows being removed. The
            // second settle runs whatever the removals posted.
            settle();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                WindowManagerGlobal.getInstance().removeView(window, true);
            }
            settle();
        } finally {
            if (server != null) server.stop();
            System.clearProperty(AsyPost.SERVER_PROPERTY);
        }
    }

    /** 替代服务器内存里的数据：测试在打开界面前往里加行 */
    public static JsonObject seed(AppServer server) {
        // Reflection reaches the server's private store and then its seed field. The object itself
        // is returned, so tests that add rows change the data the server holds.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "seed");
    }

    /** 第一页 10 行和页脚“点击加载更多”：连点两下页脚，等请求回来，滚回顶上；返回之后的行数（含页脚） */
    public static int tapFooterTwice(RecyclerView rv) throws Exception {
        // Scrolling to position 10, the footer after ten rows, makes it laid out.
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        rv.scrollToPosition(10);
        idle(100);
        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        // Both taps happen before settle, so the second lands while the first load may still be
        // pending.
        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        settle();
        // The count includes the footer row.
        int count = rv.getAdapter().getItemCount();
        rv.scrollToPosition(0);
        idle(100);
        return count;
    }

    public static Intent launcherIntent() {
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** 按 intent 打开界面并显示它的窗口 */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, postCreate, resume and visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Robolectric 不把窗口设为可见，图片（如欢迎页的 GIF）因此不动：这里做系统显示窗口的那一步
        ReflectionHelpers.setField(ReflectionHelpers.callInstanceMethod(decor, "getViewRootImpl"), "mAppVisible", true);
        // The hidden window-visibility fields are set by reflection. The two dispatch calls then
        // notify the view tree so views react as if the window became visible.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        decor.dispatchWindowVisibilityChanged(View.VISIBLE);
        ReflectionHelpers.callInstanceMethod(decor, "dispatchVisibilityAggregated",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return activity;
    }

    /** 用户在登录界面输入手机号和密码并点登录，等到登录界面关闭 */
    public static void login(String tel, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_confirm).performClick();
        // Allows up to 10 seconds of looper time while the background is idle.
        until(login::isFinishing, 10000);
        settle();
    }

    /** 让时间走、请求回来、屏幕重画，直到这个界面打开下一个界面（后台闲着时最多让时间走 30 秒） */
    public static Intent nextStarted(Activity activity) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since lambdas cannot
        // assign locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent found here is not
        // seen by a later call.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 30000);
        show(activity);
        return next[0];
    }

    /**
     * 直到条件成立：后台有活时只处理交回主线程的消息、不让时间走（请求慢不会把时间推过头），
     * 后台闲着时每轮让时间走 100 毫秒，这样走满 millis 毫秒还不成立就失败（真时间最多一分钟）
     */
    public static void until(Callable<Boolean> done, long millis) throws Exception {
        // A 60-second real-time cap, independent of looper time, so a condition that never becomes
        // true cannot hang the run.
        long deadline = System.nanoTime() + 60_000_000_000L;
        boolean ok;
        // The condition is checked before each round. With millis 10000 and an always-idle
        // background, this gives at most 100 rounds of 100 ms.
        for (long waited = 0; !(ok = done.call()) && waited < millis && System.nanoTime() < deadline; ) {
            if (busy()) {
                // While busy, only messages already due run, and a real 10 ms sleep lets
                // background threads progress without advancing looper time.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            } else {
                idle(100);
                waited += 100;
            }
        }
        // The result of the last check is asserted, so a condition met on the final round still
        // passes.
        assertTrue(ok);
    }

    /** 等后台的活（请求、图片、应用自己开的线程）都做完、交回主线程的消息都处理完，再让界面画一帧 */
    public static void settle() throws Exception {
        long deadline = System.nanoTime() + 60_000_000_000L;
        boolean quiet = false;
        // Ends only when quiet holds both before and after advancing 100 ms, or when 60 real
        // seconds pass.
        while (!quiet && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = quiet();
            if (quiet) {
                // Advancing 100 ms runs delayed posts and the next frame. If they start new work,
                // quiet turns false and the loop repeats.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                quiet = quiet();
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue("后台的活一分钟还没做完", quiet);
    }

    /** 后台没有活、主线程没有到点的消息；刚交给线程池还没轮到运行的活，50 毫秒后再看一次 */
    private static boolean quiet() throws InterruptedException {
        // isIdle is false while the main looper has messages already due.
        if (busy() || !shadowOf(Looper.getMainLooper()).isIdle()) return false;
        // The 50 ms real sleep gives a just-submitted task time to start so busy() can see its
        // frames.
        Thread.sleep(50);
        return !busy();
    }

    /** 有没有别的线程正在做应用、帮手库或图片库的活（线程池里等活的不算） */
    private static boolean busy() {
        // getAllStackTraces takes a snapshot of every live thread.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                // Frames run innermost first. Reaching getTask before any app frame means a pool
                // worker is waiting for work, so the rest of its stack is skipped.
                if (frame.getMethodName().equals("getTask")) break;
                String c = frame.getClassName();
                // Any frame under these three prefixes counts as busy, including a thread sleeping
                // inside app code.
                if (c.startsWith("com.belrivel.") || c.startsWith("com.fenrilio.") || c.startsWith("com.bumptech.")) return true;
            }
        }
        return false;
    }

    public static void idle(long millis) throws Exception {
        // idleFor advances the looper clock and runs what falls due. The real sleep lets
        // background threads respond, and idle then runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 打印界面上看得见的文字，并存一张 PNG */
    public static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        // max(1, …) keeps createBitmap from getting a zero size, which a window that was never
        // laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The third shot, if taken of MainActivity, is saved as 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not VISIBLE; the whole subtree is then
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // The walk is depth-first, so texts come in layout order, each appended as " [text]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
