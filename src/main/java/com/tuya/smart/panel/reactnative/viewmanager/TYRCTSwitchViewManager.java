/*
 * Registers a React Native view type backed by a default Switch, with no props or change events
 * wired here.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.Switch;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's switch view.
 */
public class TYRCTSwitchViewManager extends SimpleViewManager<Switch> {

    /**
     * JavaScript looks this view up by this exact string, so changing it breaks the JS side.
     */
    @Override
    public String getName() {
        return "TYRCTSwitchView";
    }

    @Override
    protected Switch createViewInstance(ThemedReactContext reactContext) {
        return new Switch(reactContext);
    }
}
