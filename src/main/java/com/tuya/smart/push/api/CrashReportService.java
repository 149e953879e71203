package com.tuya.smart.push.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * The crash reporting service the settings switch drives, when one is registered.
 */
public abstract class CrashReportService extends MicroService {
    /** Whether the settings page offers the switch. */
    public abstract boolean showCrashSwitch();

    /** Whether crash reporting is running. */
    public abstract boolean buglyOpen();

    /** Starts crash reporting. */
    public abstract void initBugly();

    /** Restarts the app, which stops crash reporting. */
    public abstract void restartApp(Context context);
}
