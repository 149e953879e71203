// Stand-in for the framework's storage helper: the app's cache folders.
package com.syteno.stencil.utils;

import com.tuya.smart.api.MicroContext;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    /** A cache folder whose files may be deleted at any time, with a trailing separator. */
    public static String getTuyaDeletableCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "deletable");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
