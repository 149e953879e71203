// Stands in for the framework's global app config: the running application and whether it is a debug build.
package com.syteno.stencil.app;

import android.app.Application;

public final class GlobalConfig {
    public static boolean DEBUG = false;

    private GlobalConfig() {
    }

    public static Application getApplication() {
        return com.tuya.smart.api.MicroContext.getApplication();
    }

    /** The installed app's version name. */
    public static String getVersionName() {
        return com.tuya.smart.api.MicroContext.getLauncherApplicationAgent().getAppVersion();
    }
}
