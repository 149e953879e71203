package com.tuya.chart.viewmanager;

/**
 * The horizontal bar chart view of RN panels: the bar chart's props, under its own name.
 */
public class TYRCTHorizontalBarChartManager extends TYRCTBarChartManager {

    @Override
    public String getName() {
        return "TYRCTHorizontalBarChart";
    }
}
