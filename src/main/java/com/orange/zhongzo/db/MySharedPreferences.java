/*
 * Keeps search history as one Pref string with newlines between entries; saveSearchHistory reads
 * the list, moves or inserts the text at the front, and writes it all back.
 */
package com.orange.zhongzo.db;

import android.text.TextUtils;

import com.orange.zhongzo.util.Pref;
import com.ralvomex.bluedo.VApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search history, newest first and without duplicates, kept as one line-separated Pref string.
 */
public class MySharedPreferences {

    private static final String KEY = "search_history";

    public List<String> getSearchList() {
        String text = Pref.getString(KEY, VApp.getAppContext());
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(text)) {
            list.addAll(Arrays.asList(text.split("\n")));
        }
        return list;
    }

    public void saveSearchHistory(String text) {
        List<String> list = getSearchList();
        // Removing first keeps each term once: saving "a" over [b, a] gives [a, b].
        list.remove(text);
        list.add(0, text);
        Pref.saveString(KEY, TextUtils.join("\n", list), VApp.getAppContext());
    }
}
