package com.tuya.smart.lighting.widget.device.api;

import android.view.View;

import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The device list widget in normal (shown) mode: category tabs, labels, paging, and the area
 * control card above the list.
 */
public interface IClientListShownWidget extends IClientListWidget<DeviceBean> {
    void updateDevData(List<DeviceBean> devData, Label chooseLabel);

    void chooseLabel(Label label);

    void clearCacheDevices();

    void clearDevListInPage(ClientListPage page);

    void setCategoryControlView(View view);

    void setNeedReload(boolean needReload);

    void setPagePosition(int positionType);

    void setOnDevErrorIconClick(OnErrorDevListener listener);

    void setOnItemClickListener(OnItemClickListener listener);

    void setOnVerifyAreaListener(OnVerifyAreaListener listener);
}
