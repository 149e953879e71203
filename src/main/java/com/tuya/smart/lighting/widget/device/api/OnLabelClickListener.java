package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;

/**
 * Told when a label (filter) is tapped.
 */
public interface OnLabelClickListener {
    void onLabelClick(ClientListPage page, String category, Label label);
}
