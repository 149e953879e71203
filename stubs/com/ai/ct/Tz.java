// Stands in for the obfuscator's runtime filler calls: they do nothing visible.
package com.ai.ct;

public final class Tz {
    private static int count;

    private Tz() {
    }

    public static void a() {
        count++;
    }

    public static int b(int value) {
        count++;
        return value;
    }
}
