/*
 * Creates the TYRCT bar chart views through ReactHostStandIn, sets props as a React caller would,
 * lays the chart out at 300 by 200 pixels and checks the rectangles from getDrawnBars. It covers
 * grouped bars drawn side by side, several datasets in one group drawn stacked, and the horizontal
 * variant, whose bar lengths run along the width.
 */
package com.tuya.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.tuya.chart.model.event.ValueEvent;
import com.tuya.smart.standin.ReactHostStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarChartTest {

    /**
     * Builds one dataset prop: data holds one value per entry, and color holds two colours.
     */
    private static JavaOnlyMap bar(Object... values) {
        return JavaOnlyMap.of("data", JavaOnlyArray.of(values), "color", JavaOnlyArray.of("#FF0000", "#00FF00"));
    }

    /**
     * An exact 300 by 200 layout makes pixel sizes follow from the data alone. Drawing onto an
     * offscreen bitmap is what makes the chart record its bars.
     */
    private static List<RectF> draw(BarChart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        return chart.getDrawnBars();
    }

    @Test
    public void barChartDrawsItsDataSideBySide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(), new TYRCTChartPackage());
        BarChart chart = host.createView("TYRCTBarChart", activity);
        // Two series of one dataset each, with values [1, 4] and [2, 2]. barGroupSpace places them
        // side by side with bar width 0.4, group space 0.2, no gap between bars, starting at x 0.
        host.setProps("TYRCTBarChart", chart,
                "data", JavaOnlyArray.of(JavaOnlyArray.of(bar(1.0, 4.0)), JavaOnlyArray.of(bar(2.0, 2.0))),
                "barGroupSpace", JavaOnlyMap.of("enable", true, "barWidth", 0.4, "fromX", 0.0,
                        "groupSpace", 0.2, "barSpace", 0.0));
        List<RectF> bars = draw(chart);
        // Two datasets of two values give 4 bars. They come in dataset order: set 0's two bars,
        // then set 1's.
        assertEquals(4, bars.size());
        // The highest bar (4) takes the whole height, the one of 1 a quarter of it.
        assertEquals(200f, bars.get(1).height(), 0.5f);
        assertEquals(50f, bars.get(0).height(), 0.5f);
        // Group 0 holds bar 0 of each set next to each other.
        assertEquals(bars.get(0).right, bars.get(2).left, 0.5f);
        BarEntry first = chart.getBarData().getDataSets().get(1).getEntries().get(0);
        // The event is read back through BarEntry.getData, so the chart must attach a ValueEvent
        // to each entry it builds.
        assertEquals(Arrays.asList(1, -1, 0), ((ValueEvent) first.getData()).getIndex());
    }

    @Test
    public void severalBarsInOneGroupAreStacked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(), new TYRCTChartPackage());
        BarChart chart = host.createView("TYRCTBarChart", activity);
        // One series holding two single-value datasets, 1 and 3, so both bars share one x position
        // and stack.
        host.setProps("TYRCTBarChart", chart, "data", JavaOnlyArray.of(JavaOnlyArray.of(bar(1.0), bar(3.0))));
        List<RectF> bars = draw(chart);
        assertEquals(2, bars.size());
        // The bar of 3 starts where the bar of 1 ends. Together they make 4, which fills 200 px,
        // so 3 is 150 px.
        assertEquals(bars.get(0).top, bars.get(1).bottom, 0.5f);
        assertEquals(150f, bars.get(1).height(), 0.5f);
    }

    @Test
    public void horizontalBarChartLaysItsBarsAlongTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactHostStandIn host = new ReactHostStandIn(activity.getApplication(), new TYRCTChartPackage());
        BarChart chart = host.createView("TYRCTHorizontalBarChart", activity);
        // The same values 1 and 4 as the grouped test, here in a single dataset.
        host.setProps("TYRCTHorizontalBarChart", chart, "data", JavaOnlyArray.of(JavaOnlyArray.of(bar(1.0, 4.0))));
        List<RectF> bars = draw(chart);
        // The highest bar (4) takes the whole width, the one of 1 a quarter of it.
        assertEquals(300f, bars.get(1).width(), 0.5f);
        assertEquals(75f, bars.get(0).width(), 0.5f);
    }
}
