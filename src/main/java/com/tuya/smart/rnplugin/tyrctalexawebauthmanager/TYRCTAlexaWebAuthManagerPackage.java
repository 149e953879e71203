/*
 * Registers one native module with React Native: each createNativeModules call builds a new
 * TYRCTAlexaWebAuthManager bound to the given context and returns it in an immutable one-element
 * list, while no view managers are supplied.
 */
package com.tuya.smart.rnplugin.tyrctalexawebauthmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTAlexaWebAuthManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // A fresh module instance is made on every call, and nothing is cached here.
        return Collections.<NativeModule>singletonList(new TYRCTAlexaWebAuthManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable empty list: this package has no view managers.
        return Collections.emptyList();
    }
}
