/*
 * Chart description options: text, colour, font size, an offset pair and an optional position
 * pair. init sets the defaults and resetData overrides them from the map.
 */
package com.tuya.chart.model;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class Description extends ChartData {
    public Description(ReadableMap readableMap) {
        super(readableMap);
    }


    public String text;
    public String color;
    public int fontSize;
    public int[] offset;
    public int[] position;

    @Override
    public void resetData(ReadableMap readableMap) {

        this.text = (String) getDatas(readableMap, "text", text);
        this.color = (String) getDatas(readableMap, "color", color);
        // The default 12 boxes to an Integer, so the map value is read with getInt.
        this.fontSize = (int) getDatas(readableMap, "fontSize", fontSize);

        // offset has exactly two slots, so the map's array may hold at most two entries; fewer
        // leave the remaining default 0.
        if (readableMap.hasKey("offset")) {
            ReadableArray data = readableMap.getArray("offset");
            for (int i = 0; i < data.size(); i++) {
                offset[i] = data.getInt(i);
            }
        }
        if (readableMap.hasKey("position")) {
            // position stays null unless the key is present. The local array below shadows the
            // field, so the field is reached through this.
            position = new int[]{0, 0};
            ReadableArray position = readableMap.getArray("position");
            for (int i = 0; i < position.size(); i++) {
                this.position[i] = position.getInt(i);
            }
        }
    }

    @Override
    protected void init() {
        this.text = "";
        this.color = "#ffffff";
        this.fontSize = 12;
        this.offset = new int[]{0, 0};
        this.position = null;
    }
}
