/*
 * Callbacks for one member's page: the member's devices, and success or failure of each change to
 * name, admin status, role or avatar, plus the inherited rights dialog and counts.
 */
package com.tuya.smart.family.view;

import java.util.HashMap;

public interface IFamilyMemberView extends IRightSettingView {
    /**
     * A raw HashMap, so the signature fixes no key or value types.
     */
    void getMemberDeviceListSuc(HashMap map);

    void getMemberDeviceListFial(String error, String errorCode);

    void updateMemberNameSuc(String name);

    void updateMemberNameFail(String error, String errorCode);

    void updateMemberAdminSuc();

    void updateMemberAdminStatusFail(String error, String errorCode);

    void updateMemberRoleSuc(int role);

    void updateMemberRoleFail(String error, String errorCode);

    void updateMemberAvatarSuc(String filePath);

    void updateMemberAvatarFail(String error, String errorCode);
}
