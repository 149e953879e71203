/*
 * Registers the native modules and view managers shared by every panel; TYRCTPanelReactPackage
 * extends it and appends its own entries to these lists. Each method builds a fresh list per call
 * and adds every entry unconditionally, so the returned order is exactly the order of the add
 * calls. Native modules receive the ReactApplicationContext in their constructors, while every
 * view manager here is created with a no-argument constructor.
 */
package com.tuya.smart.panel.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTAPMEventManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTAPMTrackManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTDownloadImageManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTPublicManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTCurveLineChartManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTEncryptImageManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTHueCircleViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTLaserMapManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTMultiLineChartManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTNumberPickerViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTPickerViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTPointMapViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSeekBarManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSimpleLineChartManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTSwitchViewManager;
import com.tuya.smart.panel.reactnative.viewmanager.TYRCTWheelViewManager;
import com.tuya.smart.panel.reactnative.viewshot.TYRCTViewShotModule;

import java.util.ArrayList;
import java.util.List;

public class TYRCTPublicReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call yields new module instances; none are cached or shared between calls.
        List<NativeModule> list = new ArrayList<>();

        // The Fresco module is registered first, so a subclass that copies this list keeps it at
        // index 0.
        TuyaFrescoModule fresco = new TuyaFrescoModule(reactContext);
        list.add(fresco);

        TYRCTPublicManager publicManager = new TYRCTPublicManager(reactContext);
        list.add(publicManager);

        TYRCTViewShotModule shotModule = new TYRCTViewShotModule(reactContext);
        list.add(shotModule);

        TYRCTDownloadImageManager downloadImageManager = new TYRCTDownloadImageManager(reactContext);
        list.add(downloadImageManager);

        // The two APM managers are the last shared modules, and the panel subclass appends its
        // modules after them.
        TYRCTAPMEventManager eventManager = new TYRCTAPMEventManager(reactContext);
        list.add(eventManager);

        TYRCTAPMTrackManager trackManager = new TYRCTAPMTrackManager(reactContext);
        list.add(trackManager);

        // Six modules in total, all created unconditionally.
        return list;
    }


    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This follows the same per-call pattern as createNativeModules: a new list and new
        // manager instances each time.
        List<ViewManager> list = new ArrayList<>();

        TYRCTCurveLineChartManager lineChartManager = new TYRCTCurveLineChartManager();
        list.add(lineChartManager);

        TYRCTHueCircleViewManager hueCircleViewManager = new TYRCTHueCircleViewManager();
        list.add(hueCircleViewManager);

        TYRCTSwitchViewManager switchViewManager = new TYRCTSwitchViewManager();
        list.add(switchViewManager);

        TYRCTNumberPickerViewManager numberPickerViewManager = new TYRCTNumberPickerViewManager();
        list.add(numberPickerViewManager);

        TYRCTPickerViewManager pickerViewManager = new TYRCTPickerViewManager();
        list.add(pickerViewManager);

        TYRCTSeekBarManager seekBarManager = new TYRCTSeekBarManager();
        list.add(seekBarManager);

        TYRCTSimpleLineChartManager simpleLineChartManager = new TYRCTSimpleLineChartManager();
        list.add(simpleLineChartManager);

        TYRCTMultiLineChartManager multiLineChartManager = new TYRCTMultiLineChartManager();
        list.add(multiLineChartManager);

        TYRCTWheelViewManager wheelViewManager = new TYRCTWheelViewManager();
        list.add(wheelViewManager);

        // The point map and laser map managers sit near the end, and the panel subclass adds its
        // top bars and map-service managers only after this whole list.
        TYRCTPointMapViewManager pointMapViewManager = new TYRCTPointMapViewManager();
        list.add(pointMapViewManager);

        TYRCTLaserMapManager mapManager = new TYRCTLaserMapManager();
        list.add(mapManager);

        TYRCTEncryptImageManager imageManager = new TYRCTEncryptImageManager();
        list.add(imageManager);

        // Twelve view managers in total, none of them conditional.
        return list;
    }
}
