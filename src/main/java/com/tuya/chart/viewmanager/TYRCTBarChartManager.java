/*
 * Exposes a bar chart to React Native under the name TYRCTBarChart. Each chart it creates gets its
 * own presenter, kept in a weak map keyed by the view so the entry can go once the view is no
 * longer held. Each prop setter turns the JS value into model objects and hands them to that
 * view's presenter.
 */
package com.tuya.chart.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.charts.BarChart;
import com.tuya.chart.model.axis.GroupBarsSpace;
import com.tuya.chart.model.data.DataBar;
import com.tuya.chart.presenter.BarChartPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The bar chart view of RN panels. "data" is a list of groups, each a list of bars (one bar
 * per group for plain bars, several to stack them); "barGroupSpace" sets them side by side.
 */
public class TYRCTBarChartManager extends SimpleViewManager<BarChart> {

    private final Map<BarChart, BarChartPresenter> presenters = new WeakHashMap<>();

    @Override
    public String getName() {
        return "TYRCTBarChart";
    }

    @Override
    protected BarChart createViewInstance(ThemedReactContext reactContext) {
        BarChart chart = newChart(reactContext);
        presenters.put(chart, new BarChartPresenter(chart));
        return chart;
    }

    /**
     * Subclasses can return another BarChart here, and createViewInstance still pairs it with a
     * presenter.
     */
    protected BarChart newChart(ThemedReactContext reactContext) {
        return new BarChart(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(BarChart view, ReadableArray data) {
        // A null prop stays null, so the presenter gets null rather than an empty list.
        List<List<DataBar>> groups = null;
        if (data != null) {
            groups = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ReadableArray bars = data.getArray(i);
                List<DataBar> group = new ArrayList<>();
                for (int j = 0; j < bars.size(); j++) {
                    group.add(new DataBar(bars.getMap(j)));
                }
                groups.add(group);
            }
        }
        presenters.get(view).setData(groups, view);
    }

    @ReactProp(name = "barGroupSpace")
    public void setBarGroupSpace(BarChart view, ReadableMap space) {
        // A null map, as when the prop is removed, is passed on as null rather than as a space
        // holding init's defaults.
        presenters.get(view).setBarGroupSpace(space == null ? null : new GroupBarsSpace(space));
    }
}
