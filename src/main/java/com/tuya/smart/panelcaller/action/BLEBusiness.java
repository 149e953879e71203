/*
 * Wraps the SDK's BLE manager to report a device's local link state as an int code and to queue
 * device IDs for scan-and-link.
 */
package com.tuya.smart.panelcaller.action;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class BLEBusiness {
    public static final int LINK_STATUS_OFFLINE = 10;
    public static final int LINK_STATUS_LINKING = 11;
    public static final int LINK_STATUS_ONLINE = 12;

    /**
     * Only ONLINE (12) or OFFLINE (10) can come back here; LINKING (11) is never returned by this
     * method.
     */
    public int queryBLEDevOnlineStatus(String devId) {
        return TuyaHomeSdk.getBleManager().isBleLocalOnline(devId) ? LINK_STATUS_ONLINE : LINK_STATUS_OFFLINE;
    }

    public void addLinkIds(String devIds) {
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds(devIds);
    }
}
