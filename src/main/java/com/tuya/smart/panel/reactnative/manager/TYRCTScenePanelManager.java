/*
 * Registers a React Native module under the JS name TYRCTScenePanelManager. getName is the only
 * member it adds to ReactContextBaseJavaModule.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module for scene panels.
 */
public class TYRCTScenePanelManager extends ReactContextBaseJavaModule {

    public TYRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }
}
