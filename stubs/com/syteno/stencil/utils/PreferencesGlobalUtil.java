// Stand-in for the maker's UI framework: preferences kept across users, in the same store.
package com.syteno.stencil.utils;

public final class PreferencesGlobalUtil {
    private PreferencesGlobalUtil() {
    }

    public static int getInt(String key) {
        return PreferencesUtil.getInt(PreferencesUtil.getGlobalPrefrencesKey(key));
    }

    public static void set(String key, int value) {
        PreferencesUtil.set(PreferencesUtil.getGlobalPrefrencesKey(key), value);
    }
}
