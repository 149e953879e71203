// Stands in for the framework's storage helper: the app's cache directories and their size.
package com.syteno.stencil.utils;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;
import java.util.List;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getTuyaCacheDirectory() {
        return new File(TuyaSdk.getApplication().getCacheDir(), "tuya").getAbsolutePath();
    }

    public static String getTuyaDeletableCacheDirectory() {
        return new File(TuyaSdk.getApplication().getCacheDir(), "deletable").getAbsolutePath();
    }

    public static File getInternalCacheDirectory(Context context, String type) {
        return type == null ? context.getCacheDir() : new File(context.getCacheDir(), type);
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** The size of the paths: whole KB below one MB ("12KB"), else whole MB ("3M"). */
    public static String getStorageSizeForM(List<String> paths) {
        long bytes = 0;
        for (String path : paths) {
            bytes += size(new File(path));
        }
        long kb = (bytes + 1023) / 1024;
        return kb < 1024 ? kb + "KB" : (kb / 1024) + "M";
    }
}
