// Stand-in for the maker's common-business framework: one parsed data point of a device.
package com.tuya.smart.commonbiz.bean;

public interface IDpParseBean {
    String getDpId();

    Object getCurDpValue();

    void updateCurDpValue(Object value);

    /** The data points that turn this switch point away from the given state. */
    String getDps(boolean value);
}
