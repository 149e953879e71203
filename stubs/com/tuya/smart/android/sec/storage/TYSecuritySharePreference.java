// Stand-in for the maker's secure preference store: a plain private SharedPreferences file.
package com.tuya.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TYSecuritySharePreference {
    private final SharedPreferences preferences;

    public TYSecuritySharePreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
