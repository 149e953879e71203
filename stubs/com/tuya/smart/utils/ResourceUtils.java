// Stand-in for the maker's resource helpers.
package com.tuya.smart.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
