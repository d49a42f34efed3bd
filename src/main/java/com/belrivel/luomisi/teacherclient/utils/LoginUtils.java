/*
 * Gates actions on a user id: a non-empty uid passes, otherwise the login screen opens.
 */
package com.belrivel.luomisi.teacherclient.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrivel.luomisi.teacherclient.activity.LoginActivity;

public class LoginUtils {

    /**
     * 已登录返回 true；未登录时打开登录界面并返回 false
     */
    public static boolean isLogin(Context context, String uid) {
        // Both null and "" count as logged out.
        if (!TextUtils.isEmpty(uid)) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
