/*
 * Registers a React Native module under the JS name TYRCTTransferManager. getName is the only
 * member it adds to ReactContextBaseJavaModule.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module for raw data transfer of a panel.
 */
public class TYRCTTransferManager extends ReactContextBaseJavaModule {

    public TYRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTTransferManager";
    }
}
