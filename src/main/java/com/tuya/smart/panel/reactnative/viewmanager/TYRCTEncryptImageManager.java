/*
 * Registers a React Native view type backed by a plain ImageView, with no image set and no props
 * of its own.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager of the panel's encrypted image view.
 */
public class TYRCTEncryptImageManager extends SimpleViewManager<ImageView> {

    /**
     * JavaScript looks this view up by this exact string, so changing it breaks the JS side.
     */
    @Override
    public String getName() {
        return "TYRCTEncryptImage";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
