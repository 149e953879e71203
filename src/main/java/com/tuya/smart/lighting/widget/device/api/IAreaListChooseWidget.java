package com.tuya.smart.lighting.widget.device.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

/**
 * The area list widget in choose mode.
 */
public interface IAreaListChooseWidget extends IClientListWidget<AreaBean> {
    void setOnItemClickListener(OnItemClickListener listener);

    void setOnChooseModeDevListener(OnChooseModeDevListener listener);
}
