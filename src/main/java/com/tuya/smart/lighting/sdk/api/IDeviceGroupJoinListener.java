package com.tuya.smart.lighting.sdk.api;

/**
 * Told when devices joined an area's group.
 */
public interface IDeviceGroupJoinListener {
    void onJoinGroupSuccess(long groupId, String[] devIds);
}
