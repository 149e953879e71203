// Stands in for the framework's resource config: the icon of push notifications.
package com.syteno.stencil.app;

public final class TuyaResConfig {
    private TuyaResConfig() {
    }

    public static int getPushIconResId() {
        return android.R.drawable.stat_notify_chat;
    }
}
