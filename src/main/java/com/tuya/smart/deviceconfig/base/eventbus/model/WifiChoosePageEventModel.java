package com.tuya.smart.deviceconfig.base.eventbus.model;

import com.tuya.smart.deviceconfig.constant.TuyaConfigTypeEnum;

/**
 * Asks the config screen to start its flow of the given type.
 */
public class WifiChoosePageEventModel {
    private final TuyaConfigTypeEnum configType;

    public WifiChoosePageEventModel(TuyaConfigTypeEnum configType) {
        this.configType = configType;
    }

    public TuyaConfigTypeEnum getType() {
        return configType;
    }
}
