/*
 * Holds one limit line, namely the value it is drawn at, its label text and its colour. init sets
 * 0, an empty label and white; resetData reads "limit", "text" and "color" from the JS map,
 * passing each current value along with its key.
 */
package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * A limit line across the chart at a value, with its label and colour.
 */
public class LimitLine extends ChartData {
    public float limit;
    public String text;
    public String color;

    public LimitLine() {
    }

    public LimitLine(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        limit = 0f;
        text = "";
        color = "#ffffff";
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.limit = (float) getDatas(readableMap, "limit", limit);
        this.text = (String) getDatas(readableMap, "text", text);
        this.color = (String) getDatas(readableMap, "color", color);
    }
}
