/*
 * Registers a React Native view type backed by a default NumberPicker, with no range, values or
 * props set here.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.NumberPicker;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's picker view.
 */
public class TYRCTPickerViewManager extends SimpleViewManager<NumberPicker> {

    /**
     * JavaScript looks this view up by this exact string, so changing it breaks the JS side.
     */
    @Override
    public String getName() {
        return "TYRCTPickerView";
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        return new NumberPicker(reactContext);
    }
}
