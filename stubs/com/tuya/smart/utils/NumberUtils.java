// Stand-in for the maker's common utils: number parsing with a fallback.
package com.tuya.smart.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The text as a long, or the default when it is null or no number. */
    public static long toLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
