package com.tuya.smart.lighting.homepage.base.module;

/**
 * Told when the user's permission codes have arrived in the identity cache.
 */
public interface IPermissionsBack {
    void getPermissionSuccess();
}
