package com.tuya.smart.family.api.listener;

/**
 * Told how the user answered a home invitation, and whether the answer reached the cloud.
 */
public interface InvitationResultListener {
    void onAcceptSuccess(long homeId);

    void onAcceptFailed(long homeId);

    void onRejectSuccess(long homeId);

    void onRejectFailed(long homeId);

    void onDoNothing();
}
