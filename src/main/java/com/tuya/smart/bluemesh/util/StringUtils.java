package com.tuya.smart.bluemesh.util;

import java.nio.charset.StandardCharsets;

/**
 * Text helpers for scan records.
 */
public class StringUtils {

    /**
     * The bytes as text up to the first zero byte, so a name in a zero-padded buffer comes back
     * without its padding.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }
}
