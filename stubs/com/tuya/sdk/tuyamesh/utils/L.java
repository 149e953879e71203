// Stand-in for the maker's mesh SDK log helper: the same log as the SDK's L.
package com.tuya.sdk.tuyamesh.utils;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        com.tuya.smart.android.common.utils.L.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.tuya.smart.android.common.utils.L.e(tag, msg);
    }
}
