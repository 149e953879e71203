package com.tuya.chart.viewmanager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * The horizontal bar chart view of RN panels: the bar chart's props, under its own name.
 */
public class TYRCTHorizontalBarChartManager extends TYRCTBarChartManager {

    @Override
    public String getName() {
        return "TYRCTHorizontalBarChart";
    }

    @Override
    protected BarChart newChart(ThemedReactContext reactContext) {
        return new HorizontalBarChart(reactContext);
    }
}
