/*
 * Defines how a device is saved to a group on the server and how registered listeners are told
 * that devices joined a group.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.android.network.Business;

public interface IDeviceManager {

    void saveDeviceToGroup(String devId, long groupId, Business.ResultListener listener);

    void registerGroupJoinListener(IDeviceGroupJoinListener listener);

    void unRegisterGroupJoinListener(IDeviceGroupJoinListener listener);

    void removeAllGroupJoinListener();

    void fireDevGroupJoin(long groupId, String[] devIds);

}
