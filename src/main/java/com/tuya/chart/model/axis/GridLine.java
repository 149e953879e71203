/*
 * Holds the colour and width of an axis's grid lines: init sets a default colour and width 1, and
 * resetData reads "color" and "width" from the JS map, passing each current value along with its
 * key.
 */
package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * Grid lines of an axis: colour and width.
 */
public class GridLine extends ChartData {
    public String color;
    public float width;

    public GridLine() {
    }

    public GridLine(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        color = "#33ffffff";
        width = 1f;
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.color = (String) getDatas(readableMap, "color", color);
        this.width = (float) getDatas(readableMap, "width", width);
    }
}
