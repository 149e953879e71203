/*
 * Callbacks for homepage events about room relations, family devices and network-driven cache
 * refresh.
 */
package com.tuya.smart.lighting.service;

public interface HomepageServiceListener {

    void onRoomRelationChanged();

    @Deprecated
    void onCreateFamilySuccess();

    void onFamilyDevsChanged();

    void onNetChangedUpdateCache();
}
