package com.tuya.smart.deviceconfig.sub.presenter;

import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;

/**
 * The sub-devices a gateway run let join and those that failed (error 1007 lists them).
 */
public class GWSubBindDeviceManager extends BindDeviceManager {
    private static volatile GWSubBindDeviceManager sInstance;

    public static GWSubBindDeviceManager getInstance() {
        if (sInstance == null) {
            synchronized (GWSubBindDeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new GWSubBindDeviceManager();
                }
            }
        }
        return sInstance;
    }
}
