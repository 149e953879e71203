package com.tuya.smart.family.event;

/**
 * Posted on the event bus after the user created a family.
 */
public class AddFamilyEventModel {
}
