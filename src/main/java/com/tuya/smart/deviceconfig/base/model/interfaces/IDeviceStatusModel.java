package com.tuya.smart.deviceconfig.base.model.interfaces;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;

/**
 * The texts, guide image and help page of one pairing mode of the chosen device type.
 */
public interface IDeviceStatusModel {
    String getAddBtText();

    String getAddBtTextNext();

    String getHelpBtText();

    String getHelpUrl();

    String getTipIconUrl();

    DeviceTypeConfigBean getData();

    void onDestroy();
}
