package com.tuya.smart.panel.reactnative.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The bitmap scaled to width x height; null stays null. */
    public static Bitmap getBitmap(Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** A width x height bitmap filled with the colour ("#RRGGBB" or "#AARRGGBB"); at least 1 x 1. */
    public static Bitmap getBitmapFormColor(String color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(color));
        return bitmap;
    }
}
