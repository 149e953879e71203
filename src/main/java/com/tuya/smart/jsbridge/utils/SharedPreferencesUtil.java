/*
 * Opens one private SharedPreferences file by name at construction, then reads and writes string
 * values in it. Constants loads the white-list hosts through it.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values of one named preferences file.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        // apply stores the value asynchronously and reports no result.
        preferences.edit().putString(key, value).apply();
    }
}
