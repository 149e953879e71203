package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.ble.api.OnScanListener;
import com.tuya.smart.bleconfig.business.BLEConfigActionBusiness;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleScanTest {
    static final String SEED = "{\"bleDevices\":["
            + "{\"uuid\":\"lamp01\",\"name\":\"Lamp\",\"mac\":\"AA:01\",\"productId\":\"p1\",\"provider\":\"single_ble\",\"configType\":\"config_type_single\"},"
            + "{\"uuid\":\"plug02\",\"name\":\"Plug\",\"mac\":\"AA:02\",\"productId\":\"p2\",\"provider\":\"single_ble\",\"configType\":\"config_type_wifi\",\"flag\":1},"
            + "{\"uuid\":\"mesh03\",\"name\":\"Node\",\"mac\":\"AA:03\",\"productId\":\"p3\",\"provider\":\"mesh\",\"configType\":\"config_type_single\"}]}";

    static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 50 && list.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void scanFindsEachSeededDeviceOnceAndRoutesItByKind() throws Exception {
        StandInStore.seed(SEED);
        List<ScanDeviceBean> found = new ArrayList<>();
        BleConfigService service = MicroServiceManager.getInstance().findServiceByInterface(BleConfigService.class.getName());
        service.startLeScan(true, new OnScanListener() {
            public void onScanStart() { }
            public void onScanOver() { }
            public void onScanStop() { }
            public void onNewDevice(ScanDeviceBean bean) {
                found.add(bean);
            }
        });
        await(found, 2);
        // three more advertising rounds: nothing is reported twice
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        service.stopLeScan();
        // the mesh node needs the mesh service, which is not registered here
        assertEquals(2, found.size());

        List<Bundle> routed = new ArrayList<>();
        UrlRouter.register("wifi_ble_normal_config", new ModuleApp() {
            public void route(Context context, String target, Bundle bundle, int requestCode) {
                routed.add(bundle);
            }
        });
        ScanDeviceBean plug = found.get(0).getId().equals("plug02") ? found.get(0) : found.get(1);
        new BLEConfigActionBusiness().requestConfigByAction(plug, plug.getData(), RuntimeEnvironment.getApplication(), "", 1);
        assertEquals("plug02", routed.get(0).getString("key_uuid"));
        assertTrue(routed.get(0).getBoolean("key_support_5G"));
    }
}
