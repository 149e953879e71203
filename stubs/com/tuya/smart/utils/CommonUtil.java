// Stand-in for the maker's common utilities: the called members only.
package com.tuya.smart.utils;

import android.app.Activity;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** Colours the status bar of the activity's window. */
    public static void initSystemBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
