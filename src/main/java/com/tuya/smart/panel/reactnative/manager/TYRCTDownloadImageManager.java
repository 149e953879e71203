/*
 * Registers a React Native module under the JS name TYRCTDownloadImageManager. getName is the only
 * member it adds to ReactContextBaseJavaModule.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module that panels use to download images.
 */
public class TYRCTDownloadImageManager extends ReactContextBaseJavaModule {

    public TYRCTDownloadImageManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTDownloadImageManager";
    }
}
