/*
 * Holds the smallest step between axis labels: init sets 1, and resetData reads "value" from the
 * JS map, passing the current step along with the key.
 */
package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * Smallest step between axis labels.
 */
public class Granularity extends ChartData {
    public float value;

    public Granularity() {
    }

    public Granularity(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        value = 1f;
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.value = (float) getDatas(readableMap, "value", value);
    }
}
