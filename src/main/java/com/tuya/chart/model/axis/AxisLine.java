/*
 * Holds the axis line's colour as a string and its width: init sets white and 1, and resetData
 * reads "color" and "width" from the JS map, passing each current value along with its key.
 */
package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * The axis line: colour and width.
 */
public class AxisLine extends ChartData {
    public String color;
    public float width;

    public AxisLine() {
    }

    public AxisLine(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        color = "#ffffff";
        width = 1f;
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.color = (String) getDatas(readableMap, "color", color);
        this.width = (float) getDatas(readableMap, "width", width);
    }
}
