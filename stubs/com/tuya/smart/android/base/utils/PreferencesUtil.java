// Stand-in for the maker's SDK preferences: the same store as the UI framework's PreferencesUtil.
package com.tuya.smart.android.base.utils;

public final class PreferencesUtil {
    private PreferencesUtil() {
    }

    public static String getString(String key) {
        return com.syteno.stencil.utils.PreferencesUtil.getString(key);
    }
}
