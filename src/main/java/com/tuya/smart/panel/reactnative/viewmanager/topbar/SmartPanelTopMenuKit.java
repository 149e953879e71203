/*
 * Supplies the top-bar menu for a device panel, reading the device from the SDK's cached data by
 * the configured device ID. The title and group support both come from that cached DeviceBean. The
 * menu type is one of three codes chosen from share state and group support. The more-actions page
 * is opened only for real devices, and virtual ones get a toast instead.
 */
package com.tuya.smart.panel.reactnative.viewmanager.topbar;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.reactnative.config.PanelConfig;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;

public class SmartPanelTopMenuKit extends BaseTopMenuKit {
    SmartPanelTopMenuKit(PanelConfig panelConfig) {
        super(panelConfig);
    }

    @Override
    public String getTitle() {
        DeviceBean dev =  TuyaHomeSdk.getDataInstance().getDeviceBean(mConfig.getDeviceID());
        if(dev == null) {
            return "";
        }
        return dev.getName();
    }

    @Override
    public void gotoMoreActivity(Activity v) {
        if(!mConfig.isVDevice()) {
            PanelMoreActivity.gotPanelMoreActivity(v, getMenuType(), mConfig.getDeviceID(), getTitle(), -1L);
        } else {//虚拟设备
            ToastUtil.showToast(v, R.string.taste_device_support);
        }
    }

    @Override
    public int getMenuType() {
        // Shared data wins over group support: a shared device gets 4 even if it supports groups,
        // otherwise 2 with group support and 1 without.
        if (mConfig.isShareData()) {
            return 4;
        }
        return isSupportGroup() ? 2 : 1;
    }

    boolean isSupportGroup() {
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(mConfig.getDeviceID());
        return dev == null? false:dev.isSupportGroup();
    }
}
