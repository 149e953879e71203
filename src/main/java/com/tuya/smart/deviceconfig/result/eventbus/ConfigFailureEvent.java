/*
 * Callback that receives the event posted when pairing ends in an error.
 */
package com.tuya.smart.deviceconfig.result.eventbus;

public interface ConfigFailureEvent {
    void onEvent(ConfigFailureEventModel model);
}
