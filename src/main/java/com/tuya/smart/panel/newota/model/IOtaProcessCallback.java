package com.tuya.smart.panel.newota.model;

/**
 * The steps of one firmware upgrade, as a model reports them: type is the firmware's kind (-1
 * for all of the device), obj what the step carries.
 */
public interface IOtaProcessCallback {
    void otaStart(int type, String devId, Object obj);

    void otaProgress(int type, String devId, Object obj);

    void otaFailed(int type, String devId, Object obj);

    void otaSuccess(int type, String devId, Object obj);
}
