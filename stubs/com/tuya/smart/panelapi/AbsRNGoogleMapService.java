// Stand-in for the maker's optional Google Map service: the map view managers of RN panels.
package com.tuya.smart.panelapi;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;
import com.tuya.smart.api.service.MicroService;

public abstract class AbsRNGoogleMapService extends MicroService {
    public abstract List<ViewManager> getGoogleMapManagers(ReactApplicationContext reactContext);
}
