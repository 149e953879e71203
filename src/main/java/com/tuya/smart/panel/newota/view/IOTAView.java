package com.tuya.smart.panel.newota.view;

/**
 * The upgrade page's side of an OTA model.
 */
public interface IOTAView {
    /**
     * Hears an upgrade's steps from the model. Status: 0 started, 1 progress (data is the
     * percentage), 2 failed (data may be a Result), 3 finished.
     */
    interface IOTAControlModel {
        void onStatusChanged(int status, int type, String devId, Object data);
    }
}
