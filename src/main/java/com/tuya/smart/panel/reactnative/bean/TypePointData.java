package com.tuya.smart.panel.reactnative.bean;

import java.util.List;

/**
 * Points the user drew on the laser map for one edit state (1 appoint point, 2 sweep regions,
 * 3 forbidden zones, 4 virtual walls).
 */
public class TypePointData<T> {

    private int type;
    private List<T> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
