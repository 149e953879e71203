/*
 * Links an account to an existing member of a home, with a role, rooms and scene rule ids.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface ILinkAccountModel extends IRightSettingModel {
    void linkAccount(Long homeId, long memberId, String code, String account, int role, List<RoomAuthBean> selectedRooms, List<String> selectedRuleIds);
}
