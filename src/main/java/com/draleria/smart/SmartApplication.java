package com.draleria.smart;

import android.app.Application;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.bleconfig.BleConfigServiceImpl;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.FamilyService;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * The start: sets up the framework the code calls, then registers each part's services under the
 * interfaces their callers look up and each module app under the routes it handles.
 */
public class SmartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MicroContext.init(this);
        TuyaSdk.init(this);
        MicroServiceManager services = MicroServiceManager.getInstance();
        services.registerService(AbsFamilyService.class.getName(), new FamilyService());

        // Adding devices, part 2: BLE scan service
        services.registerService(BleConfigService.class.getName(), new BleConfigServiceImpl());
    }
}
