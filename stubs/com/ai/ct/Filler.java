// Stands in for the obfuscator's runtime filler calls: they do nothing visible.
package com.ai.ct;

public final class Filler {
    private static int ticks;

    private Filler() {
    }

    public static void tick() {
        ticks++;
    }

    public static int tickWith(int value) {
        ticks++;
        return value;
    }
}
