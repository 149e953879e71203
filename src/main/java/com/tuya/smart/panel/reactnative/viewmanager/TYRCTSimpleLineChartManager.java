/*
 * Registers a React Native view type that creates a bare Android View and declares no props of its
 * own, so only the base view props apply.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's simple line chart view.
 */
public class TYRCTSimpleLineChartManager extends SimpleViewManager<View> {

    /**
     * JavaScript looks this view up by this exact string, so changing it breaks the JS side.
     */
    @Override
    public String getName() {
        return "TYRCTSimpleLineChart";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
