// Stand-in for the maker's common-business framework: a device parsed for list display (its switch).
package com.tuya.smart.commonbiz.bean;

public interface IClientParseBean {
    boolean hasSwitch();

    IDpParseBean getSwitchDpParseBean();

    /** 0 no switch, 1 on, 2 off. */
    int getSwitchStatus();
}
