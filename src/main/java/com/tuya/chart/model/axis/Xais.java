/*
 * X-axis options read from the map: an offset pair, a position string, a rotation angle, a
 * limit-line ordering flag, nested objects for label, axis line, granularity, grid line and
 * animation, a list of limit lines, and the label strings. Nested objects start as parameterless
 * instances from init and are replaced whole only when the map has their key. The lists are
 * created in init and only appended to.
 */
package com.tuya.chart.model.axis;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.chart.model.ChartData;

import java.util.ArrayList;
import java.util.List;

public class Xais extends ChartData {
    public int[] offset;
    public String position;
    public int orationAngle;
    public boolean drawLimitLinesBehindData;
    public Label label;
    public AxisLine line;
    public Granularity granularity;
    public GridLine gridLine;
    public Animate animate;
    public List<LimitLine> limitLines;
    public List<String> xLabels;

    public Xais(ReadableMap readableMap) {
        super(readableMap);
    }

    @Override
    protected void init() {
        offset = new int[]{0, 0};
        drawLimitLinesBehindData = false;
        orationAngle = 0;

        label = new Label();
        line = new AxisLine();
        granularity = new Granularity();
        gridLine = new GridLine();
        animate = new Animate();

        limitLines = new ArrayList<>();
        xLabels = new ArrayList<>();

        position = "";
    }

    @Override
    public void resetData(ReadableMap readableMap) {
        // offset is a two-slot array from init, so at most two entries fit.
        if (readableMap.hasKey("offset")) {
            ReadableArray data = readableMap.getArray("offset");
            for (int i = 0; i < data.size(); i++) {
                offset[i] = data.getInt(i);
            }
        }
        this.position = (String) getDatas(readableMap, "position", position);
        this.orationAngle = (int) getDatas(readableMap, "orationAngle", orationAngle);
        this.drawLimitLinesBehindData = (boolean) getDatas(readableMap, "drawLimitLinesBehindData", drawLimitLinesBehindData);

        if (readableMap.hasKey("label")) {
            label = new Label(readableMap.getMap("label"));
        }
        // The map key "axisLine" fills the field named line.
        if (readableMap.hasKey("axisLine")) {
            line = new AxisLine(readableMap.getMap("axisLine"));
        }
        if (readableMap.hasKey("granularity")) {
            granularity = new Granularity(readableMap.getMap("granularity"));
        }
        if (readableMap.hasKey("gridLine")) {
            gridLine = new GridLine(readableMap.getMap("gridLine"));
        }
        if (readableMap.hasKey("animate")) {
            animate = new Animate(readableMap.getMap("animate"));
        }
        // The key is the lowercase "limitline", and each element must itself be a map that becomes
        // one LimitLine.
        if (readableMap.hasKey("limitline")) {
            ReadableArray limitline = readableMap.getArray("limitline");
            for (int i = 0; i < limitline.size(); i++) {
                limitLines.add(new LimitLine(limitline.getMap(i)));
            }
        }
        // The default "1" only selects the string reader, so the "data" array must hold strings,
        // and they are added to xLabels.
        getArray(readableMap, "data", xLabels, "1");
    }
}
