// Stand-in for the maker's SDK preferences: the same store as the UI framework's PreferencesUtil.
package com.tuya.smart.android.base.utils;

public final class PreferencesUtil {
    private PreferencesUtil() {
    }

    public static String getString(String key) {
        return com.syteno.stencil.utils.PreferencesUtil.getString(key);
    }

    /** A random key made once per name and kept in the preferences, so it stays the same between launches. */
    public static String getGlobalPrefrencesKey(String name) {
        String prefKey = "global_key_" + name;
        String key = getString(prefKey);
        if (key == null || key.isEmpty()) {
            key = java.util.UUID.randomUUID().toString();
            com.syteno.stencil.utils.PreferencesUtil.set(prefKey, key);
        }
        return key;
    }
}
