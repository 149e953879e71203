/*
 * Registers a React Native module under the JS name TYRCTMqttManager. getName is the only member
 * it adds to ReactContextBaseJavaModule.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module for MQTT messages of a panel.
 */
public class TYRCTMqttManager extends ReactContextBaseJavaModule {

    public TYRCTMqttManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTMqttManager";
    }
}
