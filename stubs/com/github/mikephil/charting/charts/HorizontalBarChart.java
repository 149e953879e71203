// Stand-in for MPAndroidChart's horizontal bar chart (not served by the registry): the bar chart
// stand-in with its axes swapped, x running top to bottom and values left to right.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    @Override
    protected RectF place(float from, float to, float base, float top) {
        return new RectF(base * getWidth(), from * getHeight(), top * getWidth(), to * getHeight());
    }
}
