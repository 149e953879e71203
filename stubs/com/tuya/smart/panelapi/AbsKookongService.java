// Stand-in for the maker's optional air-conditioner (Kookong) panel service: its two native modules.
package com.tuya.smart.panelapi;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.api.service.MicroService;

public abstract class AbsKookongService extends MicroService {
    public abstract NativeModule getBaseAcManager(ReactApplicationContext reactContext);

    public abstract NativeModule getKookongSdkManager(ReactApplicationContext reactContext);
}
