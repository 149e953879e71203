/*
 * React Native module that only registers its name; it exposes no methods to JavaScript.
 */
package com.tuya.smart.rnplugin.tyrctalexawebauthmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module of the Alexa account-linking (web authorisation) panel.
 */
public class TYRCTAlexaWebAuthManager extends ReactContextBaseJavaModule {

    public TYRCTAlexaWebAuthManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look up this module among the native modules.
        return "TYRCTAlexaWebAuthManager";
    }
}
