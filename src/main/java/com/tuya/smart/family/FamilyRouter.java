/*
 * Collects the string keys used as route actions and activity names for the family screens. The
 * private constructor blocks instantiation, so the constants are only read statically.
 */
package com.tuya.smart.family;

public final class FamilyRouter {
    /**
     * Action keys for the area, control mode and no-family routes.
     */
    public static final String ACTION_AREA_MANAGE = "area_manage";
    public static final String ACTION_CONTROL_MODE = "control_mode";
    public static final String ACTION_NO_FAMILY = "no_family";

    public static final String ACTION_ADD_MEMBER = "add_member";
    public static final String ACTION_BUILDING_MANAGE = "building_manage";
    public static final String ACTION_CREATE_PROJECT = "create_project";
    public static final String ACTION_UPDATE_LOCATION = "update_family_location";
    public static final String ACTION_RN_ADD_MEMBER = "rn_add_member";


    /**
     * Activity keys for adding, completing and managing families, and for family settings, devices
     * and rooms.
     */
    public static final String ACTIVITY_ADD_FAMILY = "add_family";
    public static final String ACTIVITY_COMPLETE_FAMILY = "complete_family";
    public static final String ACTIVITY_FAMILY_MANAGE = "family_manage";
    public static final String ACTIVITY_FAMILY_SETTING = "family_setting";
    public static final String ACTIVITY_FAMILY_DEVICES = "family_devices";
    public static final String ACTIVITY_ROOM_MANAGE = "room_manage";

    /**
     * Keys with the tysh prefix, used for settings and the add-member and link-member flows.
     */
    public static final String ACTIVITY_TYSH_FAMILY_SETTING = "tysh_family_setting";
    public static final String ACTION_TYSH_FAMILY_ADD_MEMBER_RN = "tysh_family_add_member_rn";
    public static final String ACTION_TYSH_FAMILY_LINK_MEMBER_RN = "tysh_family_link_member_rn";

    private FamilyRouter() {

    }
}
