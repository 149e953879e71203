/*
 * Queries a member's room and scene rights in a home.
 */
package com.tuya.smart.family.model;

public interface IRightSettingModel {
    void queryRoomAuthInfo(long homeId, long memberId);

    void querySceneAuthInfo(long homeId, long memberId);
}
