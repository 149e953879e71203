package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * The permission codes (PROJECT_ADD, DEVICE_ADD, AREA_EDIT, ...) the signed-in user holds.
 */
public class UserPermissionData {
    private List<String> permissions;

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
