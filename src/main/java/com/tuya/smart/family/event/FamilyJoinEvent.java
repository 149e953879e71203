package com.tuya.smart.family.event;

/**
 * Subscriber on the event bus of FamilyJoinEventModel (the user joined a home).
 */
public interface FamilyJoinEvent {
    void onEvent(FamilyJoinEventModel model);
}
