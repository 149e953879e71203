/*
 * Callback interface whose implementers receive four project notifications: removal, update,
 * addition and a full reload.
 */
package com.tuya.smart.lighting.project.manager.api;

public interface OnProjectChangeObserver {

    void onProjectRemoved(String projectId);

    void onProjectUpdated(long old, String oldId, boolean isCurrent);

    void onProjectAdded(long ts, String projectId);

    void onProjectsReloaded();
}
