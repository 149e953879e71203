// Stands in for the Umeng common SDK (not served by a registry): keeps the init settings.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channel, int deviceType, String secret) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
