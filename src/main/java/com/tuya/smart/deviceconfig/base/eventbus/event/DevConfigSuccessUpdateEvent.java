/*
 * Implemented by a receiver that reloads when told another device was activated.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSuccessUpdateEventModel;

public interface DevConfigSuccessUpdateEvent {
    void onEvent(DevConfigSuccessUpdateEventModel model);
}
