package com.tuya.smart.panel.reactnative.utils;

import android.content.Context;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** Density-independent pixels to pixels on this context's screen. */
    public static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
