/*
 * Converts between dp and pixels using the display density.
 */
package com.tuya.smart.uispecs.component.loading;

import android.content.Context;

public class Utils {

    /**
     * dp to px
     */
    public static float dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 but does not round: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0.
        return (float) (dipValue * scale + 0.5);
    }

    /**
     * px to dp
     */
    public static float px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (pxValue / scale + 0.5);
    }
}
