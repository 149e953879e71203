/*
 * Member detail model: the devices a member may use, and saving its name, admin flag, role or
 * avatar, each from a MemberBean.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.MemberBean;

public interface IFamilyMemberModel extends IRightSettingModel {
    void getMemberDeviceList(long memberId);

    void updateMemberName(MemberBean memberBean);

    void updateMemberIsAdmin(MemberBean memberBean);

    void updateMemberRole(MemberBean memberBean);

    void updateMemberAvatar(MemberBean memberBean);
}
