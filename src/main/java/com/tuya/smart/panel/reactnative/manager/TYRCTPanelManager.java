/*
 * Registers a React Native module under the JS name TYRCTPanelManager. getName is the only member
 * it adds to ReactContextBaseJavaModule.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Panel native module: the device panel's own calls.
 */
public class TYRCTPanelManager extends ReactContextBaseJavaModule {

    public TYRCTPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPanelManager";
    }
}
