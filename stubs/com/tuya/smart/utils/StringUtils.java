// Stand-in for the maker's string helper: a string resource formatted with arguments.
package com.tuya.smart.utils;

import android.content.Context;

public final class StringUtils {
    private StringUtils() {
    }

    public static String format(Context context, int resId, Object... args) {
        return String.format(context.getString(resId), args);
    }
}
