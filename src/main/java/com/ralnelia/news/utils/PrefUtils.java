/*
 * Reads and writes the default shared preferences of MainApplication's context, looking them up on
 * each call, so Application.onCreate must have run first.
 */
package com.ralnelia.news.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralnelia.news.MainApplication;

/**
 * The app's settings, in its default shared preferences.
 */
public class PrefUtils {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    /**
     * apply makes the value readable at once and writes it to disk in the background.
     */
    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
