/*
 * Registers a React Native view type backed by a default SeekBar, with no range or props set here.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.SeekBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's seek bar view.
 */
public class TYRCTSeekBarManager extends SimpleViewManager<SeekBar> {

    /**
     * JavaScript looks this view up by this exact string, so changing it breaks the JS side.
     */
    @Override
    public String getName() {
        return "TYRCTSeekBar";
    }

    @Override
    protected SeekBar createViewInstance(ThemedReactContext reactContext) {
        return new SeekBar(reactContext);
    }
}
