// Stand-in for the obfuscator's runtime trace calls: they do nothing visible.
package unnamed;

public final class Tracer {
    private Tracer() {
    }

    public static void mark() {
    }

    public static void record(int value) {
    }
}
