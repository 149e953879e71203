package com.draleria.smart;

import android.app.Application;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.BlueMeshModuleApp;
import com.tuya.smart.bluemesh.BlueMeshServiceImpl;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.FamilyService;
import com.tuya.smart.panel.firmware.OtaModuleApp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.deviceconfig.DeviceConfigModuleApp;
import com.tuya.smart.commonbiz.api.DeviceService;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.lighting.LightingServiceImpl;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.homepage.ui.LightingHomepageRouter;
import com.tuya.smart.lighting.homepage.ui.LightingHomepageUiModuleApp;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.tab.LightingMonitorServiceImpl;
import com.tuya.smart.lighting.service.LightingHomepageServiceImpl;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.standin.StandInImages;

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

        // BLE mesh: the mesh service (scan header, search, scan filter) and the mesh add pages
        services.registerService(BlueMeshService.class.getName(), new BlueMeshServiceImpl());
        BlueMeshModuleApp meshApp = new BlueMeshModuleApp();
        UrlRouter.register(BlueMeshModuleApp.ROUTE_MESH_CONFIG, meshApp);
        UrlRouter.register(BlueMeshModuleApp.ROUTE_MESH_DIALOG_CONFIG, meshApp);
        UrlRouter.register(BlueMeshModuleApp.ROUTE_MESH_GW_DIALOG_CONFIG, meshApp);

        // Firmware upgrades: the upgrade pages
        OtaModuleApp otaApp = new OtaModuleApp();
        UrlRouter.register(OtaModuleApp.ROUTE_UPDATE_FIRMWARE, otaApp);
        UrlRouter.register(OtaModuleApp.ROUTE_CAMERA_OTA, otaApp);

        // Lighting: image views (placeholders only), the home tab, the monitor tab and the homepage events the home page listens to.
        StandInImages.install(this);
        services.registerService(AbsLightingService.class.getName(), new LightingServiceImpl());
        services.registerService(AbsLightingMonitorService.class.getName(), new LightingMonitorServiceImpl());
        services.registerService(AbsHomepageService.class.getName(), new LightingHomepageServiceImpl());
        services.registerService(AbsDeviceService.class.getName(), new DeviceService());
        LightingHomepageUiModuleApp lightingHomepageUi = new LightingHomepageUiModuleApp();
        UrlRouter.register(LightingHomepageRouter.PAGE_PROJECT_DEVICE_LIST, lightingHomepageUi);
        UrlRouter.register(LightingHomepageRouter.PAGE_SET_DEVICES_AREA, lightingHomepageUi);

        // Adding devices: the catalogue and its pairing flows (device icons and guides by Fresco).
        if (getApplicationInfo().nativeLibraryDir == null) {
            // A host without native libraries (the Robolectric run): Fresco's loader needs a folder.
            getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir;
        }
        Fresco.initialize(this);
        UrlRouter.register(DeviceConfigModuleApp.ROUTE_CONFIG_DEVICE, new DeviceConfigModuleApp());
    }
}
