package com.tuya.smart.panel.reactnative.viewmanager;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's top bar; it keeps the React context it was made for.
 */
public class TYRCTTopBarViewManager extends SimpleViewManager<Toolbar> {

    private final ReactApplicationContext reactContext;

    public TYRCTTopBarViewManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "TYRCTTopBarView";
    }

    @Override
    protected Toolbar createViewInstance(ThemedReactContext context) {
        return new Toolbar(context);
    }
}
