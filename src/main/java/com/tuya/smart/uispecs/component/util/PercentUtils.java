/*
 * Converts between a value in min..max and a percent with Math.round, over 0..100 or, for the
 * FromOne pair, over 1..100 in 99 steps.
 */
package com.tuya.smart.uispecs.component.util;

/**
 * Maps a value in min..max onto a percent (0..100, or 1..100) and back, rounding to the nearest.
 */
public final class PercentUtils {
    private PercentUtils() {
    }

    public static int valueToPercent(int value, int min, int max) {
        // An empty or reversed range gives 0. Values outside the range are not clamped.
        if (max <= min) {
            return 0;
        }
        // Example: value 55 in 10..100 gives 45 * 100 / 90 = 50.
        return Math.round((value - min) * 100f / (max - min));
    }

    public static int valueToPercentFromOne(int value, int min, int max) {
        if (max <= min) {
            return 1;
        }
        return 1 + Math.round((value - min) * 99f / (max - min));
    }

    public static int percentToValue(int percent, int min, int max) {
        return min + Math.round(percent * (max - min) / 100f);
    }

    public static int percentToValueFromOne(int percent, int min, int max) {
        return min + Math.round((percent - 1) * (max - min) / 99f);
    }
}
