/*
 * Native module exposed to JavaScript under a fixed name; as shown, it holds no methods of its
 * own.
 */
package com.tuya.smart.panel.reactnative.viewshot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module that takes shots of panel views.
 */
public class TYRCTViewShotModule extends ReactContextBaseJavaModule {

    public TYRCTViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JavaScript reaches the module through this name.
     */
    @Override
    public String getName() {
        return "TYRCTViewShotModule";
    }
}
