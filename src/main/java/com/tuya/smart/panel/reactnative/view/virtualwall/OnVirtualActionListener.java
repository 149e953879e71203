/*
 * Callback pair for a virtual wall: deleting one, and editing one given its view.
 */
package com.tuya.smart.panel.reactnative.view.virtualwall;

public interface OnVirtualActionListener {

    void onDelete();

    void onEdit(VirtualWallView virtualWallView);
}
