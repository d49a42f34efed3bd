/*
 * Application entry that sets up the utility library, preferences, Glide and EaseUI at start, and
 * tracks activities through lifecycle callbacks. Each created activity stays in a list until it is
 * destroyed. The resumed activity is held as current until it pauses. Other code reaches this
 * state through the static instance to check for, finish or exit screens. The play service
 * reference is also kept statically and is set from outside.
 */
package com.belrivel.luomisi.teacherclient.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belrivel.luomisi.teacherclient.service.PlayService;
import com.bumptech.glide.Glide;
import com.fenrilio.helper.util.UtilApp;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化工具库、图片加载和聊天，记录打开着的界面
 */
public class MyApplication extends Application {
    public static MyPreferences myPreferences;
    private static MyApplication instance;
    private static PlayService playService;
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so getInstance returns this object from here on.
        instance = this;
        UtilApp.init(this);
        myPreferences = new MyPreferences("teacherclient");
        Glide.get(this);
        EaseUI.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The check keeps a late pause from another activity from clearing one that has
                // already resumed.
                if (current == activity) {
                    current = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Exact class match, so an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that removals made by onActivityDestroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** 当前在前台的界面，没有时为 null */
    public Activity currentActivity() {
        return current;
    }

    /** 退出应用：停止播放服务并关闭全部界面 */
    public void appExit() {
        // The service is stopped explicitly, because finishing the activities does not stop a
        // service that was started.
        stopService(new Intent(this, PlayService.class));
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static PlayService getPlayService() {
        return playService;
    }

    public static void setPlayService(PlayService service) {
        playService = service;
    }
}
