package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

/**
 * How the sets of a bar chart stand side by side: bar width, where the groups start, the space between groups and between the bars of a group.
 */
public class GroupBarsSpace extends ChartData {
    public float barWidth;
    public float fromX;
    public float groupSpace;
    public float barSpace;

    public GroupBarsSpace() {
    }

    public GroupBarsSpace(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        barWidth = 0.85f;
        fromX = 0f;
        groupSpace = 0f;
        barSpace = 0f;
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        this.barWidth = (float) getDatas(readableMap, "barWidth", barWidth);
        this.fromX = (float) getDatas(readableMap, "fromX", fromX);
        this.groupSpace = (float) getDatas(readableMap, "groupSpace", groupSpace);
        this.barSpace = (float) getDatas(readableMap, "barSpace", barSpace);
    }

    @Override
    public String toString() {
        return "GroupBarsSpace{enable=" + enable + ", barWidth=" + barWidth + ", fromX=" + fromX
                + ", groupSpace=" + groupSpace + ", barSpace=" + barSpace + "}";
    }
}
