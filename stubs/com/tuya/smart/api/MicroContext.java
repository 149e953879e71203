// Stand-in for the maker's micro-service framework: holds the application and the service registry.
package com.tuya.smart.api;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tuya.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private static Application application;

    private MicroContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return new LauncherApplicationAgent();
    }

    /** What the launcher tells of the running app. */
    public static final class LauncherApplicationAgent {
        public String getPackageName() {
            return application.getPackageName();
        }

        public String getAppVersion() {
            try {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                return info.versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
