/*
 * Registers a React Native module under the JS name TYRCTAPMEventManager. getName is the only
 * member it adds to ReactContextBaseJavaModule.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module that takes the panel's performance events.
 */
public class TYRCTAPMEventManager extends ReactContextBaseJavaModule {

    public TYRCTAPMEventManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTAPMEventManager";
    }
}
