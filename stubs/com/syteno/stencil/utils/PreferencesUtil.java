// Stand-in for the framework's preference helper: one SharedPreferences file of the app.
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.UUID;

public final class PreferencesUtil {
    private static final String FILE = "stencil_preferences";
    private static final String GLOBAL_FILE = "stencil_global_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs(String file) {
        return TuyaSdk.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(FILE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    /** A random key made on first use and kept for good under the given name. */
    public static String getGlobalPrefrencesKey(String name) {
        SharedPreferences global = prefs(GLOBAL_FILE);
        String key = global.getString(name, null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            global.edit().putString(name, key).commit();
        }
        return key;
    }
}
