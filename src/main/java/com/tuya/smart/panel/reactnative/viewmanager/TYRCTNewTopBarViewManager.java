/*
 * Registers a React Native view type backed by an empty androidx Toolbar, with no title, menu or
 * props of its own.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's new top bar view.
 */
public class TYRCTNewTopBarViewManager extends SimpleViewManager<Toolbar> {

    /**
     * JavaScript looks this view up by this exact string, so changing it breaks the JS side.
     */
    @Override
    public String getName() {
        return "TYRCTNewTopBarView";
    }

    @Override
    protected Toolbar createViewInstance(ThemedReactContext reactContext) {
        return new Toolbar(reactContext);
    }
}
