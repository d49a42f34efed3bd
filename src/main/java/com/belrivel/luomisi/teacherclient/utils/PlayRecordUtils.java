/*
 * Keeps a play history as one JSON list in private SharedPreferences. getRecord parses the stored
 * list. saveRecord reads it, drops the matching entry, appends the new one, and writes the whole
 * list back, so each save rewrites every entry.
 */
package com.belrivel.luomisi.teacherclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.luomisi.teacherclient.bean.History;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地播放记录，按播放先后保存（最后播放的在最后）；type "1" 视频，"2" 伴奏
 */
public class PlayRecordUtils {
    private static final String NAME = "play_record";

    public static List<History> getRecord(Context context) {
        // A missing key parses as an empty list.
        String json = prefs(context).getString("record", "[]");
        List<History> list = new Gson().fromJson(json, new TypeToken<List<History>>() {
        }.getType());
        // A null parse result is replaced with an empty list, so callers never get null from this
        // return.
        return list == null ? new ArrayList<History>() : list;
    }

    /**
     * 同一内容只留一条，重新播放时移到最后
     */
    public static void saveRecord(Context context, String id, String name, String type, String time) {
        List<History> list = getRecord(context);
        for (Iterator<History> it = list.iterator(); it.hasNext(); ) {
            History h = it.next();
            // Only an entry with the same id and type is removed; for example, id "7" of type "2"
            // leaves id "7" of type "1" in place.
            if (h.getId() != null && h.getId().equals(id) && type.equals(h.getType())) {
                it.remove();
            }
        }
        History history = new History();
        history.setId(id);
        history.setName(name);
        history.setType(type);
        history.setTime(time);
        list.add(history);
        // apply writes the list in the background and does not report failure.
        prefs(context).edit().putString("record", new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
