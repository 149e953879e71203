package com.tuya.smart.family.model;

/**
 * Accepts or rejects the invitation into a home.
 */
public interface IFamilyInvitationModel {
    void processInvitation(long projectId, boolean isAccept);

    void onDestroy();
}
