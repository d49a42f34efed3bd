/*
 * Stores user fields copied from a LoginInfo, a first-run flag, a password string and a
 * recent-search list as key-value entries through the AppPreferences put and get methods. Getters
 * return empty strings (or true for isFirst) when a key was never written. The search list is kept
 * as one JSON array string under the history key, which getHistory parses and putHistory rewrites
 * whole.
 */
package com.belrivel.luomisi.teacherclient.base;

import com.belrivel.luomisi.teacherclient.bean.LoginInfo;
import com.fenrilio.helper.app.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class MyPreferences extends AppPreferences {
    public MyPreferences(String name) {
        super(name);
    }

    /**
     * Copies four LoginInfo values under the same keys that the getters and clear use; userInfo
     * must not be null.
     */
    public void setUserInfo(LoginInfo userInfo) {
        putString("uid", userInfo.getUid());
        putString("username", userInfo.getUsername());
        putString("image", userInfo.getImage());
        putString("hx_uuid", userInfo.getHx_uuid());
    }

    public String getUid() {
        return getString("uid", "");
    }

    public String getUsername() {
        return getString("username", "");
    }

    public String getUserImage() {
        return getString("image", "");
    }

    public String getHx_uuid() {
        return getString("hx_uuid", "");
    }

    public void setIsFirst(boolean isFirst) {
        putBoolean("isFirst", isFirst);
    }

    public boolean getIsFirst() {
        return getBoolean("isFirst", true);
    }

    public void setHxPassword(String password) {
        putString("HxPassword", password);
    }

    public String getHxPassword() {
        return getString("HxPassword", "");
    }

    /**
     * Resets only the four user keys to empty strings; isFirst, HxPassword and history keep their
     * values.
     */
    @Override
    public void clear() {
        putString("uid", "");
        putString("username", "");
        putString("image", "");
        putString("hx_uuid", "");
    }

    /**
     * 最近搜索，最新的在前
     */
    public List<String> getHistory() {
        List<String> list = new ArrayList<>();
        // If parsing throws, the entries added before the exception are returned, and none when
        // the stored text is not a JSON array.
        try {
            JSONArray array = new JSONArray(getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 放到最前，去掉重复的，最多保留 max 条
     */
    public void putHistory(String history, int max) {
        // Example: with [b, a, c] stored, putHistory(a, 2) removes a, inserts it first to get [a,
        // b, c], then keeps [a, b]. A negative max makes subList throw.
        List<String> list = getHistory();
        list.remove(history);
        list.add(0, history);
        putString("history", new JSONArray(list.subList(0, Math.min(max, list.size()))).toString());
    }

    public void clearHistory() {
        putString("history", "[]");
    }
}
