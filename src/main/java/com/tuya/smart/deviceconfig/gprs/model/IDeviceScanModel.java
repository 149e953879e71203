/*
 * Declares GPRS binding by uuid and time, NB binding by home and code.
 */
package com.tuya.smart.deviceconfig.gprs.model;

public interface IDeviceScanModel {
    void deviceGprsBind(String uuid, String time);

    void deviceNbBind(long homeId, String verifyCode);

    void onDestroy();
}
