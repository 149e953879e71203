// Stands in for the framework's file helper: deletes a file or a whole directory.
package com.tuya.smart.utils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
