/*
 * Registers one native module with React Native, a TYRCTImageEncryptUploadManager built on the
 * application context, and no view managers.
 */
package com.tuya.imageuploader;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class EncryptIamgeUploaderPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        return Collections.<NativeModule>singletonList(new TYRCTImageEncryptUploadManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
