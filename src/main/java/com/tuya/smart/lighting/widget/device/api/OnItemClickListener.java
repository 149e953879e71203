package com.tuya.smart.lighting.widget.device.api;

/**
 * Told when a device item is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(String id, String name);
}
