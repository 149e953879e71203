// Stand-in for the framework's storage helper: the app's cache directory for files it may delete.
package com.syteno.stencil.utils;

import com.tuya.smart.api.MicroContext;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getTuyaDeletableCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "deletable");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
