/*
 * Keeps two listener lists, one for area switch events and one for device count and status events.
 * Each incoming event goes to every listener of the matching list, in the order they registered.
 * Registration and dispatch may interleave, and onDestroy empties both lists.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes area events to every listener registered through the area manager.
 */
public class TuyaAreaStatusMonitor {
    /**
     * Copy-on-write lists let a listener remove itself or others during dispatch, because each
     * loop walks the snapshot taken when it began.
     */
    private final List<IAreaStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<IAreaDeviceStatusListener> deviceListeners = new CopyOnWriteArrayList<>();

    public void addAreaStatusListener(IAreaStatusChangedListener listener) {
        // Null is ignored, and a listener already present (by equals) is not added twice, so each
        // event reaches it once.
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeAreaStatusListener(IAreaStatusChangedListener listener) {
        // Removing a listener that was never added does nothing.
        statusListeners.remove(listener);
    }

    public void addAreaDeviceOnlineStatusListener(IAreaDeviceStatusListener listener) {
        if (listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void removeAreaDeviceOnlineStatusListener(IAreaDeviceStatusListener listener) {
        deviceListeners.remove(listener);
    }

    public void onAreaDeviceNumberChanged(String devId, long areaId) {
        for (IAreaDeviceStatusListener listener : deviceListeners) {
            listener.onDeviceNumberChanged(devId, areaId);
        }
    }

    public void onDeviceInAreaStatus(AreaBean areaBean) {
        for (IAreaDeviceStatusListener listener : deviceListeners) {
            listener.onDeviceInAreaStatus(null, areaBean);
        }
    }

    public void onAreaSwitchUpdate(long areaId, boolean open) {
        for (IAreaStatusChangedListener listener : statusListeners) {
            listener.onAreaSwitchUpdate(areaId, open);
        }
    }

    public void onDestroy() {
        // After this, listeners must register again to receive events.
        statusListeners.clear();
        deviceListeners.clear();
    }
}
