/*
 * Builds the panel's React Native native-module and view-manager lists by taking the parent
 * package's lists and appending panel entries. Optional entries come from services found by
 * interface name through MicroServiceManager. Every lookup result is null-checked, so a service
 * that is not registered just leaves its entries out. Map view managers are picked by account
 * region: a foreign account tries only the Google Map service, while any other account prefers the
 * AMap service and falls back to Google Map when AMap is not registered.
 */
package com.tuya.smart.panel.reactnative;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.base.action.MeshServiceManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTLaserManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTMqttManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTMusicManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTPanelManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTScenePanelManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTTransferManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTNewTopBarViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTTopBarViewManager;
import com.tuya.smart.panelapi.AbsKookongService;
import com.tuya.smart.panelapi.AbsRNAMapService;
import com.tuya.smart.panelapi.AbsRNGoogleMapService;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

public class TYRCTPanelReactPackage extends TYRCTPublicReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Copying the parent's result into a new ArrayList keeps the additions off the list the
        // parent returned, and places the shared public modules ahead of the panel ones.
        List<NativeModule> list = new ArrayList<>(super.createNativeModules(reactContext));

        // The lookup is keyed by the class name string and its result is cast to
        // AbsKookongService. When nothing is registered, both Kookong modules are skipped, and
        // each of the two getters may also return null on its own.
        AbsKookongService kookongService = (AbsKookongService) MicroServiceManager.getInstance().findServiceByInterface(AbsKookongService.class.getName());
        if (kookongService != null) {
            NativeModule manager = kookongService.getBaseAcManager(reactContext);
            if (manager != null) {
                list.add(manager);
            }

            NativeModule kookkongSdk = kookongService.getKookongSdkManager(reactContext);
            if (kookkongSdk != null) {
                list.add(kookkongSdk);
            }
        }

        // 面板 Manager
        TYRCTPanelManager panelManager = new TYRCTPanelManager(reactContext);
        // Panel, music, transfer and laser managers are added unconditionally, in this order,
        // after any Kookong modules.
        list.add(panelManager);

        TYRCTMusicManager musicManager = new TYRCTMusicManager(reactContext);
        list.add(musicManager);

        TYRCTTransferManager transferManager = new TYRCTTransferManager(reactContext);
        list.add(transferManager);

        TYRCTLaserManager laserManager = new TYRCTLaserManager(reactContext);
        list.add(laserManager);

        // Mesh 面板相关
        IBlueMeshMoreManager blueMeshManager = MeshServiceManager.getBlueMeshMoreManager();
        // The mesh manager is optional. Its panel module comes back as a plain Object and is cast
        // below, so whatever the mesh service returns must be a NativeModule or the cast throws
        // ClassCastException.
        if (blueMeshManager != null) {
            Object obj = blueMeshManager.getMeshPanelManager(reactContext);
            if (obj != null) {
                list.add((NativeModule) obj);
            }
        }

        // 场景面板相关
        TYRCTScenePanelManager scenePanelManager = new TYRCTScenePanelManager(reactContext);
        // The scene panel and MQTT managers always come last, after the optional mesh module.
        list.add(scenePanelManager);

        // MQTT Manager
        TYRCTMqttManager mqttManager = new TYRCTMqttManager(reactContext);
        list.add(mqttManager);

        return list;
    }


    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This uses the same copy as createNativeModules, so the parent's view managers come first
        // and the top bars and map managers follow.
        List<ViewManager> list = new ArrayList<>(super.createViewManagers(reactContext));


        // 自定义 TopBar
        TYRCTTopBarViewManager topBar = new TYRCTTopBarViewManager(reactContext);
        list.add(topBar);

        // Unlike the older top bar above, this manager is built without the React context.
        TYRCTNewTopBarViewManager newTopBarViewManager = new TYRCTNewTopBarViewManager();
        list.add(newTopBarViewManager);

        if (TuyaSdk.isForeginAccount()) {   // 海外用户使用 Google Map
            AbsRNGoogleMapService rnGoogleMapService = (AbsRNGoogleMapService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsRNGoogleMapService.class.getName());
            if (rnGoogleMapService != null) {
                List<ViewManager> views = rnGoogleMapService.getGoogleMapManagers(reactContext);
                list.addAll(views);
            }
        } else {    // 国内用户优先高德地图
            AbsRNAMapService rnaMapService = (AbsRNAMapService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsRNAMapService.class.getName());
            if (rnaMapService != null) {
                List<ViewManager> views = rnaMapService.getAMapManagers(reactContext);
                list.addAll(views);
            } else {    // 高德地图不存在，尝试使用 Google Map
                AbsRNGoogleMapService rnGoogleMapService = (AbsRNGoogleMapService) MicroServiceManager
                        .getInstance().findServiceByInterface(AbsRNGoogleMapService.class.getName());
                if (rnGoogleMapService != null) {
                    List<ViewManager> views = rnGoogleMapService.getGoogleMapManagers(reactContext);
                    list.addAll(views);
                }
            }
        }

        return list;
    }
}
