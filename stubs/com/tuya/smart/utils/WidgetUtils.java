// Stand-in for the maker's widget helper: the screen width in pixels.
package com.tuya.smart.utils;

import android.content.Context;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
