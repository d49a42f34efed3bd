/*
 * Keeps the application Context in a static field set by init and uses it to answer package
 * queries, read manifest meta-data and start a call intent. Every method except init and context()
 * dereferences that field, so calling them before init throws NullPointerException.
 */
package com.fenrilio.helper.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * 应用信息。使用本库前由 Application 调用一次 {@link #init(Application)}
 */
public class UtilApp {
    private static Context context;

    public static void init(Application application) {
        // Storing the application-wide context, not an activity, lets it live as long as the
        // process.
        context = application.getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    public static String packageName() {
        return context.getPackageName();
    }

    public static int versionCode() {
        try {
            // Any failure, such as the package not being found, collapses to version code 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 应用清单 application 节点下的 meta-data 值，没有时为 null */
    public static String metaData(String name) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. Bundle.getString also returns null
            // for a missing name or a non-string value.
            return data == null ? null : data.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** 拨打电话 */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // NEW_TASK is required because the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
