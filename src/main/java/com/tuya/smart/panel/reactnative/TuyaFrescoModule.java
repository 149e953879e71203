package com.tuya.smart.panel.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;

/**
 * The panels' Fresco module: it takes the place of React Native's own one of the same name.
 */
public class TuyaFrescoModule extends FrescoModule {

    public TuyaFrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }
}
