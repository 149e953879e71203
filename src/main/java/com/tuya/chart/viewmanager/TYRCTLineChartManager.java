package com.tuya.chart.viewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The line chart view of RN panels.
 */
public class TYRCTLineChartManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "TYRCTLineChart";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
