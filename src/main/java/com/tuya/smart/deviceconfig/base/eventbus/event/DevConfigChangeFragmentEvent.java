/*
 * Implemented by a receiver that switches its page when a DevConfigSwitchFragmentEventModel
 * arrives.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;

public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(DevConfigSwitchFragmentEventModel model);
}
