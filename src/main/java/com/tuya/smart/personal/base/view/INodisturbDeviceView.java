/*
 * View callback that receives the devices shown on the do-not-disturb device list.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.personal.base.bean.nodisturb.NodisturbDevicesBean;

import java.util.ArrayList;

public interface INodisturbDeviceView {
    void refreshDeviceList(ArrayList<NodisturbDevicesBean> devices);
}
