// Stand-in for the maker's activator entry: the same device stand-in as
// TuyaHomeSdk.getActivatorInstance().
package com.tuya.sdk.config.presenter;

import com.tuya.smart.standin.StandInActivator;

public final class TuyaActivator {
    private TuyaActivator() {
    }

    public static StandInActivator getInstance() {
        return StandInActivator.INSTANCE;
    }
}
