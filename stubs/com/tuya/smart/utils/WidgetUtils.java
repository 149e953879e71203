// Stand-in for the maker's widget helper: the screen width of an activity's display.
package com.tuya.smart.utils;

import android.app.Activity;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
