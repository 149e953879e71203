// Stand-in for the maker's density helper: dp to px and the screen width.
package com.tuya.smart.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
