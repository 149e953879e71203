package com.tuya.smart.lighting.widget.device.utils;

/**
 * Number checks for the power values users type in.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** True for a plain non-negative decimal number such as "12" or "0.5". */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** The number as a long, or 0 when it is none. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
