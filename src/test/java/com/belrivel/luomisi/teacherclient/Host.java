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
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.luomisi.teacherclient.activity.LoginActivity;
import com.belrivel.luomisi.teacherclient.service.PlayService;
import com.fenrilio.helper.http.AsyPost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import appserver.AppServer;

/**
 * 宿主（代替 Android 系统）：起替代服务器，像启动器一样启动界面，像用户一样授予权限，
 * 把窗口显示出来并不断绘制，打印每个界面上看得见的文字，并把它画成 target/screens 下的 PNG。
 */
public class Host {
    private static int shots;

    public static AppServer startServer() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty(AsyPost.SERVER_PROPERTY, server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        // 系统替界面绑定播放服务
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(new Intent()));
        return server;
    }

    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** 按 intent 打开界面并显示它的窗口 */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Robolectric 不把窗口设为可见，图片（如欢迎页的 GIF）因此不动：这里做系统显示窗口的那一步
        ReflectionHelpers.setField(ReflectionHelpers.callInstanceMethod(decor, "getViewRootImpl"), "mAppVisible", true);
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
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            idle(100);
        }
    }

    /** 让时间走、请求回来、屏幕重画，直到这个界面打开下一个界面（最多约 30 秒） */
    public static Intent nextStarted(Activity activity) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                show(activity);
                return next;
            }
        }
        return null;
    }

    public static void idle(long millis) throws Exception {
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
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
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
