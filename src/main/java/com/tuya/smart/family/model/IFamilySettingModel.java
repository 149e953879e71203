/*
 * Family settings model: room count, members, removing the family or a member, leaving, loading
 * the home, a default family bean, and saving the family name or a member.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;

public interface IFamilySettingModel {
    void getRoomCount();

    void getMembers(long familyId);

    void removeFamily(long homeId);

    void removeMember(long projectId, long memberId);

    void leaveFamily(long projectId, long memberId);

    void getHomeBean(long homeId);

    FamilyBean getDefaultFamilyBean();

    void updateFamilyName(FamilyBean familybean);

    void updateMemberBean(MemberBean member);
}
