// Stand-in for the maker's optional AMap service: the map view managers of RN panels.
package com.tuya.smart.panelapi;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;
import com.tuya.smart.api.service.MicroService;

public abstract class AbsRNAMapService extends MicroService {
    public abstract List<ViewManager> getAMapManagers(ReactApplicationContext reactContext);
}
