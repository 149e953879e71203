/*
 * Callbacks for adding a member: country choice, add result, family name and account text, plus
 * the role dialog and authorization counts inherited from IRightSettingView.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.MemberBean;

public interface IAddMemberView extends IRightSettingView {
    void setCountry(String countryName, String countryCode, boolean isDefault);

    void addMemberSuc(MemberBean memberBean);

    void addMemberFail(String error, String errorCode);

    void onGetFamilyName(String familyName);

    void updateAccount(String account);
}
