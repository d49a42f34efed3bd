/*
 * Thin wrapper over one private SharedPreferences file chosen by name and opened through UtilApp's
 * context. Writes use apply, so the in-memory value changes at once and the disk write happens
 * asynchronously, without reporting failure.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrilio.helper.util.UtilApp;

/**
 * SharedPreferences 封装
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(String name) {
        preferences = UtilApp.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Removes every key of this named file only.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
