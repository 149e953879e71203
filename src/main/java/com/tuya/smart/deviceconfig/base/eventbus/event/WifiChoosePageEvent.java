/*
 * Implemented by a receiver that starts the requested config flow type.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import com.tuya.smart.deviceconfig.base.eventbus.model.WifiChoosePageEventModel;

public interface WifiChoosePageEvent {
    void onEvent(WifiChoosePageEventModel model);
}
