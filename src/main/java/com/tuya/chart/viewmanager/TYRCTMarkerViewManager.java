package com.tuya.chart.viewmanager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.chart.mark.MarkManger;
import com.tuya.chart.mark.MarkView;

/**
 * The marker view of charts (mark type one); "text" is what it shows.
 */
public class TYRCTMarkerViewManager extends SimpleViewManager<MarkView> {

    @Override
    public String getName() {
        return "TYRCTMarkerView";
    }

    @Override
    protected MarkView createViewInstance(ThemedReactContext reactContext) {
        return MarkManger.getType(reactContext, MarkManger.MARK_TYPE_ONE);
    }

    @ReactProp(name = "text")
    public void setText(MarkView view, String text) {
        view.setContent(text);
    }
}
