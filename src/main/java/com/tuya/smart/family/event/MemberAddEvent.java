package com.tuya.smart.family.event;

/**
 * Subscriber on the event bus of AddMemberEventModel (a member was added to a home).
 */
public interface MemberAddEvent {
    void onEvent(AddMemberEventModel event);
}
