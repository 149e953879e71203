/*
 * Callbacks for a user with no family: the outcome of creating one, and a waiting family to show
 * an invitation for.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

public interface INoFamilyView {
    void createSuc(FamilyBean familyBean);

    void createFail(String error, String errorCode);

    void showInvitationDialog(FamilyBean waitingFamily);
}
