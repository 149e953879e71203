// Stand-in for the maker's panel framework: the service that opens a device's control panel.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanel(Activity activity, DeviceBean deviceBean);
}
