package com.tuya.smart.lighting.widget.device.api;

import java.util.Map;

/**
 * The power values typed for the chosen devices: by device id, the power of each dp code.
 */
public interface ISetAreaAndPower {
    String getErrorMsg();

    Map<String, Map<String, String>> getDevPower();
}
