/*
 * Declares loading the room list and releasing the model on destroy.
 */
package com.tuya.smart.deviceconfig.base.model.interfaces;

public interface IBindDeviceSucModel {
    void getRoomList();

    void onDestroy();
}
