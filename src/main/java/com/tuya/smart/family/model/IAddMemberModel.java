/*
 * Adds a member with chosen rooms and scene rule ids and fetches the family name; the rights
 * queries come from IRightSettingModel.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface IAddMemberModel extends IRightSettingModel {
    void addMember(MemberBean bean, List<RoomAuthBean> selectedRooms, List<String> selectedRuleIds);

    void requestFamilyName(long familyId);
}
