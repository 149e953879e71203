// Stand-in for the panel caller service (AbsPanelCallerService), which opens a device's panel: the
// maker's React Native panel cannot run here, so goPanel opens what that panel's own top bar opens
// (SmartPanelTopMenuKit), the device's "more" page.
package com.tuya.smart.standin;

import android.app.Activity;

import com.tuya.smart.panel.reactnative.config.PanelConfig;
import com.tuya.smart.panel.reactnative.viewmanager.topbar.BaseTopMenuKit;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

public class PanelCallerStandIn extends AbsPanelCallerService {
    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        BaseTopMenuKit.of(new PanelConfig(deviceBean.getDevId(), false, false)).gotoMoreActivity(activity);
    }
}
