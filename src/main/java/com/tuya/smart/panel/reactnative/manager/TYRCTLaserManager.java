package com.tuya.smart.panel.reactnative.manager;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.smart.panel.reactnative.bean.TypePointData;

/**
 * Native module for the laser (sweeper) map of a panel: the JS side picks the edit state, adds a
 * zone or wall of that state and reads back what the user drew on the main map.
 */
public class TYRCTLaserManager extends ReactContextBaseJavaModule {

    public TYRCTLaserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTLaserManager";
    }

    /** 1 appoint point, 2 sweep region, 3 forbidden zone, 4 virtual wall. */
    @ReactMethod
    public void setLaserMapState(int state) {
        StateMapManager.getInstance().setState(state);
    }

    @ReactMethod
    public void addLaserMapRect(int state) {
        StateMapManager.getInstance().addLaserMapRectWithType(state);
    }

    /**
     * Calls back with the points of the current state as JSON ({"type":..,"data":[..]}), or with
     * null when the main map is not ready or the state has no points.
     */
    @ReactMethod
    public void getLaserMapPointsInfo(Callback callback) {
        TypePointData data = StateMapManager.getInstance().getTypePointsInfo();
        callback.invoke(data == null ? null : JSON.toJSONString(data));
    }
}
