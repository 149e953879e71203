// Stands in for the agoo vendor push channel (not served by a registry): registers this app with
// the vendor channel, which here only records that it did.
package org.android.agoo.huawei;

import android.content.Context;

public final class HuaWeiRegister {
    private static boolean registered;

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
