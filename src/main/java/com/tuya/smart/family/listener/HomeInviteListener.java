package com.tuya.smart.family.listener;

/**
 * Told when the signed-in user is invited into a home.
 */
public interface HomeInviteListener {
    void onHomeInvite(long homeId, String homeName);
}
