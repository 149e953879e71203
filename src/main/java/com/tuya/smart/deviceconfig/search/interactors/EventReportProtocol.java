package com.tuya.smart.deviceconfig.search.interactors;

/**
 * Reports to the cloud which device type the user chose.
 */
public interface EventReportProtocol {
    void deviceChooseClick(String pid);
}
