/*
 * Exposes Android's NumberPicker to React Native as a native view, and builds a new picker on the
 * given themed context for each instance React mounts.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.NumberPicker;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's wheel view.
 */
public class TYRCTWheelViewManager extends SimpleViewManager<NumberPicker> {

    @Override
    public String getName() {
        // The JS side looks this view up by this exact name.
        return "TYRCTWheelView";
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        return new NumberPicker(reactContext);
    }
}
