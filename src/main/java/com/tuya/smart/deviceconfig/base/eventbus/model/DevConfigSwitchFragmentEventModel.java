package com.tuya.smart.deviceconfig.base.eventbus.model;

import android.os.Bundle;

/**
 * Asks the config screen to switch to the page of the given status, with its arguments.
 */
public class DevConfigSwitchFragmentEventModel {
    private final int switchStatus;
    private final Bundle bundle;

    public DevConfigSwitchFragmentEventModel(int switchStatus) {
        this(switchStatus, null);
    }

    public DevConfigSwitchFragmentEventModel(int switchStatus, Bundle bundle) {
        this.switchStatus = switchStatus;
        this.bundle = bundle;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
