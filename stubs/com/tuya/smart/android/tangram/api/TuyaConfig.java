// Stand-in for the maker's remote configuration: no remote values, so each read gives its default.
package com.tuya.smart.android.tangram.api;

public final class TuyaConfig {
    private TuyaConfig() {
    }

    public static Path path(String path) {
        return new Path();
    }

    public static final class Path {
        public boolean valueBoolean(String key, boolean defValue) {
            return defValue;
        }
    }
}
