package com.tuya.smart.family.event;

/**
 * Posted on the event bus after the user joined a home by accepting its invitation.
 */
public class FamilyJoinEventModel {
}
