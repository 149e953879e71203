package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * Value or axis label text: shown when enabled, in its colour and font size.
 */
public class Label extends ChartData {
    public String color;
    public int fontSize;

    public Label() {
    }

    public Label(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        color = "#ffffff";
        fontSize = 10;
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.color = (String) getDatas(readableMap, "color", color);
        this.fontSize = (int) getDatas(readableMap, "fontSize", fontSize);
    }
}
