/*
 * Callbacks for a family's settings page: room count, member list, one changed member, and the
 * outcome of removing, leaving or updating the family; leaving reports only failure.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.MemberBean;

import java.util.List;

public interface IFamilySettingView {
    void updateRoomCount(int count);

    void updateData(List<MemberBean> members);

    void updateMemberSuc(MemberBean member);

    void removeFamilySuc();

    void removeFamilyFail(String error, String errorCode);

    void leaveFamilyFail(String error, String errorCode);

    void updateFamilySuc();
}
