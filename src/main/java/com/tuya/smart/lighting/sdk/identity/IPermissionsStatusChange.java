/*
 * Declares one no-argument callback, onChange, that implementers receive when notified of a
 * change.
 */
package com.tuya.smart.lighting.sdk.identity;

public interface IPermissionsStatusChange {
    void onChange();
}
