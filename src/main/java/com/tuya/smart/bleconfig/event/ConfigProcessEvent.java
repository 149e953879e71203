package com.tuya.smart.bleconfig.event;

import com.tuya.smart.bleconfig.event.type.ConfigProcessEventModel;

/**
 * Receives the outcome of a BLE pairing, as sent by {@link EventSender#sendConfigProcess}.
 */
public interface ConfigProcessEvent {
    void onEvent(ConfigProcessEventModel model);
}
