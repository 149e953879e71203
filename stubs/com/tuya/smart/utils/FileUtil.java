// Stand-in for the maker's file helpers: reading and writing small cache files.
package com.tuya.smart.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /** The file's text, or null when it cannot be read. */
    public static String readTxtFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes the bytes to the file; false when that fails. */
    public static boolean byteToFile(byte[] bytes, File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), bytes == null ? new byte[0] : bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    public static boolean byteToFile(byte[] bytes, String path) {
        return byteToFile(bytes, new File(path));
    }

    /** Deletes the file, or the folder with all it holds. */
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
