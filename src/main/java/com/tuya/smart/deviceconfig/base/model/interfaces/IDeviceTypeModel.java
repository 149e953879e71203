/*
 * Declares loading the config type list, reading it back as maps, and teardown.
 */
package com.tuya.smart.deviceconfig.base.model.interfaces;

import java.util.ArrayList;
import java.util.Map;

public interface IDeviceTypeModel {
    void getDeviceConfigTypeList();

    ArrayList<Map> getConfigTypeList();

    void onDestroy();
}
