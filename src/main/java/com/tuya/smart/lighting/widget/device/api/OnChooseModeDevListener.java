package com.tuya.smart.lighting.widget.device.api;

import java.util.List;

/**
 * Told when devices are chosen in choose mode.
 */
public interface OnChooseModeDevListener {
    void onNextClickListener(List<Object> chosen, boolean allLighting);
}
