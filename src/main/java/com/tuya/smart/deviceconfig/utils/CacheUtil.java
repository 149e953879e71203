/*
 * Helpers for the pairing file cache in the app cache's "deviceconfig" folder. getCacheFile builds
 * a path there, and getFileState tells from the last-modified time whether the file is missing,
 * fresh or stale. A dp-to-pixel helper and a package-name helper complete the class.
 */
package com.tuya.smart.deviceconfig.utils;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;

/**
 * The pairing file cache: one file per key under the app's cache folder, valid for a day.
 */
public final class CacheUtil {
    public static final int FILE_STATE_VALID = 1;
    public static final int FILE_STATE_INVALID = 2;
    public static final int FILE_STATE_UNEXIST = 3;
    /**
     * 24 hours in milliseconds: 86,400,000.
     */
    private static final long VALID_TIME = 24L * 3600 * 1000;

    private CacheUtil() {
    }

    public static String getCachePath() {
        return new File(TuyaSdk.getApplication().getCacheDir(), "deviceconfig").getPath();
    }

    public static File getCacheFile(Context context, String name) {
        // Only builds a path; nothing is created on disk.
        return new File(getCachePath(), name);
    }

    public static int getFileState(File file) {
        if (file == null || !file.exists()) {
            return FILE_STATE_UNEXIST;
        }
        // Fresh means modified less than 24 hours ago; a file exactly 24 hours old counts as
        // invalid.
        return System.currentTimeMillis() - file.lastModified() < VALID_TIME ? FILE_STATE_VALID : FILE_STATE_INVALID;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
