package com.tuya.smart.lighting.sdk.api;

/**
 * Told when a project's control mode was saved.
 */
public interface IControlModeChangeObserver {
    void onNotifyControlMode(long projectId, String controlMode);
}
