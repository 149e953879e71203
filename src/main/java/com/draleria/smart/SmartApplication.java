package com.draleria.smart;

import android.app.Application;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.BlueMeshModuleApp;
import com.tuya.smart.bluemesh.BlueMeshServiceImpl;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.bleconfig.BleConfigModuleApp;
import com.tuya.smart.bleconfig.BleConfigServiceImpl;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.FamilyService;
import com.tuya.smart.family.FamilyInstance;
import com.tuya.smart.family.FamilyModuleApp;
import com.tuya.smart.family.FamilyRouter;
import com.tuya.smart.panel.firmware.OtaModuleApp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.deviceconfig.DeviceConfigModuleApp;
import com.tuya.smart.commonbiz.api.DeviceService;
import com.tuya.smart.jsbridge.HybridModuleApp;
import com.tuya.smart.personal.base.activity.ServiceHybridBrowserActivity;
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
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.lighting_panel.base.activity.LightingDevPanelActivity;
import com.tuya.smart.standin.StandInInvitations;
import com.tuya.smart.standin.StandInImages;
import com.tuya.smart.standin.PanelCallerStandIn;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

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
        // personal part: push channels
        com.tuya.smart.push.manager.UmengManager.getInstance().initUmeng();
        new com.tuya.smart.fcmpush.fcm.EasyNotification.Builder().context(this).build();
        // personal part: exposure reporting for lists
        services.registerService(com.tuya.smart.widget.exposure.api.AbsItemViewReporterService.class.getName(),
                new com.tuya.smart.exposure.ItemViewReporterService());
        // personal part: the personal centre's pages
        com.tuya.smart.personal.PersonalModuleApp personalApp = new com.tuya.smart.personal.PersonalModuleApp();
        for (String route : com.tuya.smart.personal.PersonalModuleApp.routes()) {
            com.tuya.smart.api.router.UrlRouter.register(route, personalApp);
        }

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
        // A device row's tap (goPanel): the React Native panel cannot run here; its stand-in opens the
        // device's "more" page, as the panel's top bar does.
        services.registerService(AbsPanelCallerService.class.getName(), new PanelCallerStandIn());

        // Family: creating and editing projects, their buildings, floors and areas, control ways.
        FamilyModuleApp familyApp = new FamilyModuleApp();
        UrlRouter.register(FamilyRouter.ACTION_CREATE_PROJECT, familyApp);
        UrlRouter.register(FamilyRouter.ACTION_CONTROL_MODE, familyApp);
        UrlRouter.register(FamilyRouter.ACTION_BUILDING_MANAGE, familyApp);
        UrlRouter.register(FamilyRouter.ACTION_AREA_MANAGE, familyApp);
        // Family: the family list.
        UrlRouter.register(FamilyRouter.ACTIVITY_FAMILY_MANAGE, familyApp);
        // Family rooms and settings: no family, adding or completing a family, rooms, device order;
        // the family module's service hears the user leave a home.
        UrlRouter.register(FamilyRouter.ACTION_NO_FAMILY, familyApp);
        UrlRouter.register(FamilyRouter.ACTIVITY_ADD_FAMILY, familyApp);
        UrlRouter.register(FamilyRouter.ACTIVITY_COMPLETE_FAMILY, familyApp);
        UrlRouter.register(FamilyRouter.ACTIVITY_ROOM_MANAGE, familyApp);
        UrlRouter.register(FamilyRouter.ACTIVITY_FAMILY_DEVICES, familyApp);
        services.registerService(com.tuya.smart.family.api.AbsFamilyBusinessService.class.getName(),
                new com.tuya.smart.family.api.FamilyBusinessService());
        // The map module's location page (no map renderer here): a stand-in where the place is typed.
        UrlRouter.register(com.tuya.smart.standin.MapLocationStandIn.ROUTE, new com.tuya.smart.standin.MapLocationStandIn.Route());

        // Web pages: the "tuyaweb" route opens them in the service page, which hosts
        // the hybrid components and the personal web APIs. (React Native packages are joined
        // to an RN host, not to the start.)
        UrlRouter.register("tuyaweb", new HybridModuleApp(ServiceHybridBrowserActivity.class));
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
        // Adding devices, part 2: BLE scan service and the BLE pairing pages
        services.registerService(BleConfigService.class.getName(), new BleConfigServiceImpl());
        UrlRouter.register(BleConfigModuleApp.ROUTE_BLE_SCAN, new BleConfigModuleApp());
        UrlRouter.register(BleConfigModuleApp.ROUTE_WIFI_BLE_NORMAL, new BleConfigModuleApp());
        UrlRouter.register(BleConfigModuleApp.ROUTE_WIFI_BLE_FREE, new BleConfigModuleApp());
        // Single BLE pairing and the BLE result page (the wired gateway flow opens from the
        // catalogue's link mode 8, DeviceWcConfigActivity)
        UrlRouter.register(BleConfigModuleApp.ROUTE_SINGLE_BLE, new BleConfigModuleApp());
        UrlRouter.register(BleConfigModuleApp.ROUTE_BLE_SUCCESS, new BleConfigModuleApp());
        // Invitations the cloud sends reach the family module's invite listener (InvitationDialog).
        StandInInvitations.listen(FamilyInstance.getInstance().getInviteListener()::onHomeInvite);
        // Lighting device "more" page: the panel's "more" button opens the lighting one.
        DevPanelMoreActivity.devSubClzz = LightingDevPanelActivity.class.getName();
    }
}
