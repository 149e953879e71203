// Stand-in for the maker's common helpers: the phone's time zone and the status bar colour.
package com.tuya.smart.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import java.util.TimeZone;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The phone's time zone as "+hh:mm" / "-hh:mm". */
    public static String getTimeZone() {
        int offset = TimeZone.getDefault().getRawOffset() / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(java.util.Locale.ROOT, "%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    public static void initSystemBarColor(Activity activity, int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= 23 && darkIcons) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
