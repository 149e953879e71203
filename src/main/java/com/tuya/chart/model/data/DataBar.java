/*
 * Options for one bar series: values, colours, highlight alpha and colour, bar width, and a value
 * label. The no-argument constructor gives only the defaults from init.
 */
package com.tuya.chart.model.data;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;
import com.tuya.chart.model.axis.Label;

import java.util.ArrayList;
import java.util.List;

public class DataBar extends ChartData {
    public DataBar() {
    }

    public DataBar(ReadableMap readableMap) {
        super(readableMap);
    }

    public List<String> color;
    public List<Double> datas;
    public int hightAlpha;
    public String hightLightColor;
    public float barWidth;
    public Label mLabel;

    @Override
    protected void init() {
        color = new ArrayList<>();
        datas = new ArrayList<>();
        hightAlpha = 255;
        hightLightColor = "#ffffff";
        barWidth = 1.0f;
        mLabel = new Label();
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        // 0.2 only selects the double reader, so "data" must be numeric, and its values are
        // appended to datas.
        getArray(readableMap, "data", datas, 0.2);
        getArray(readableMap, "color", color, "#ffffff");
        this.hightLightColor = (String) getDatas(readableMap, "highlightColor", hightLightColor);
        // The alpha defaults to 255 when "highlightAlpha" is absent.
        this.hightAlpha = (int) getDatas(readableMap, "highlightAlpha", hightAlpha);
        // A Float default makes getDatas read a double and narrow it, so the float cast holds.
        this.barWidth = (float) getDatas(readableMap, "barWidth", barWidth);
        if (readableMap.hasKey("label")) {
            mLabel = new Label(readableMap.getMap("label"));
        }
    }

    /**
     * Converts the colour strings in order, e.g. ["#ff0000", "#00ff00"] gives two ints in the same
     * order.
     */
    public List<Integer> getGradientInt() {
        int[] data = getGradientInt(color);
        List<Integer> s = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            s.add(data[i]);
        }
        return s;
    }

}
