/*
 * Reads the context's current display metrics to give the screen size in pixels and to scale dp to
 * unrounded pixels.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;

/**
 * Screen size and dp conversions for the uispecs views.
 */
public final class Utils {
    private Utils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int calculateScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float convertDpToPixel(Context context, float dp) {
        // Not rounded: 10dp at density 2.625 gives 26.25.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
