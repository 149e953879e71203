// Stands in for the SDK's network set-up: the application context it was set up with.
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

public final class TuyaSmartNetWork {
    public static Context mAppContext = TuyaSdk.getApplication();

    private TuyaSmartNetWork() {
    }
}
