package com.tuya.smart.deviceconfig.sub.presenter;

import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;

/**
 * The sub-devices a gateway run let join and those that failed (error 1007 lists them). It takes
 * the shared instance, so the flow's teardown (BindDeviceManager.getInstance().onDestroy()) clears
 * it.
 */
public class GWSubBindDeviceManager extends BindDeviceManager {

    public static GWSubBindDeviceManager getInstance() {
        synchronized (BindDeviceManager.class) {
            if (!(ourInstance instanceof GWSubBindDeviceManager)) {
                ourInstance = new GWSubBindDeviceManager();
            }
            return (GWSubBindDeviceManager) ourInstance;
        }
    }
}
