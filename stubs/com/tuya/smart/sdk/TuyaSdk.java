// Stand-in for the maker's SDK entry: the application the start hands in.
package com.tuya.smart.sdk;

import android.app.Application;

import com.syteno.stencil.app.Constant;

import de.greenrobot.event.EventBus;

public final class TuyaSdk {
    private static Application application;

    private TuyaSdk() {
    }

    public static void init(Application app) {
        application = app;
        Constant.init(app);
    }

    public static Application getApplication() {
        return application;
    }

    /** The app-wide event bus (subscribers use onEvent / onEventMainThread methods). */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
