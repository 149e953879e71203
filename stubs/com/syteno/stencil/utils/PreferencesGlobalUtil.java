// Stands in for the framework's global preference helper: one SharedPreferences file shared by
// every user of the app.
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

public final class PreferencesGlobalUtil {
    private PreferencesGlobalUtil() {
    }

    private static SharedPreferences prefs() {
        return TuyaSdk.getApplication().getSharedPreferences("stencil_global_util", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }


    public static int getInt(String key) {
        return PreferencesUtil.getInt(PreferencesUtil.getGlobalPrefrencesKey(key));
    }

    public static void set(String key, int value) {
        PreferencesUtil.set(PreferencesUtil.getGlobalPrefrencesKey(key), value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
}
