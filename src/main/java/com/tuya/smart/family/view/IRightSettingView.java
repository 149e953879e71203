/*
 * Callbacks for setting a member's rights: showing the role dialog, and the count of authorized
 * scenes or rooms, or an error.
 */
package com.tuya.smart.family.view;

import android.content.Context;

public interface IRightSettingView {
    /**
     * The four role arguments match those of RoleDialog.show; homeId and memberId come in
     * addition.
     */
    void showRightSettingDialog(Context context, long homeId, long memberId, int editorRole, int memberRole, boolean functionOpen, boolean hasAccount);

    void getSceneAuthSuc(int count);

    void getSceneAuthFail(String error, String errorCode);

    void getRoomAuthSuc(int count);

    void getRoomAuthFail(String error, String errorCode);
}
