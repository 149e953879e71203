package com.tuya.smart.deviceconfig.ez.presenter;

import com.tuya.smart.deviceconfig.base.presenter.BindDeviceManager;

/**
 * The devices an EZ run (which may pair several) activated and those that failed.
 */
public class EzBindDeviceManager extends BindDeviceManager {
    private static volatile EzBindDeviceManager sInstance;

    public static EzBindDeviceManager getInstance() {
        if (sInstance == null) {
            synchronized (EzBindDeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new EzBindDeviceManager();
                }
            }
        }
        return sInstance;
    }
}
