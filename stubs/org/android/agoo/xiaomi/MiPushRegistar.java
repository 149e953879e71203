// Stands in for the agoo vendor push channel (not served by a registry): registers this app with
// the vendor channel, which here only records that it did.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private static boolean registered;

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
