/*
 * Holds the length in milliseconds of the chart's entry animation: init sets 0, and resetData
 * reads "duration" from the JS map, passing getDatas the current value along with the key.
 */
package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * The chart's entry animation: its duration in milliseconds.
 */
public class Animate extends ChartData {
    public int duration;

    public Animate() {
    }

    public Animate(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        duration = 0;
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.duration = (int) getDatas(readableMap, "duration", duration);
    }
}
