/*
 * Walks the Wi-Fi pairing of the dual-mode plug. It routes to wifi_ble_config with the plug's
 * uuid, builds the started page and checks that the network chooser comes first. It then posts the
 * chosen network on the SDK event bus to move to the progress fragment and runs ten seconds of
 * looper time. The page must finish with RESULT_OK, returning the uuid and the device id of the
 * record the store now holds for the plug.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draleria.smart.MainActivity;
import com.tuya.bleconfig.R;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bleconfig.activity.FreeWifiConfigProgressFragment;
import com.tuya.smart.bleconfig.activity.WifiConfigActivity;
import com.tuya.smart.deviceconfig.auto.fragment.ScanConfigWifiChooseFragment;
import com.tuya.smart.deviceconfig.base.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiBleConfigTest {

    @Before
    public void setUp() {
        // The store is reset and then seeded with only the plug and one known network.
        StandInStore.reset();
        StandInStore.seed("{\"bleDevices\":[{\"uuid\":\"plug02\",\"name\":\"Plug\",\"mac\":\"AA:02\",\"productId\":\"p2\","
                + "\"provider\":\"single_ble\",\"configType\":\"config_type_wifi\",\"flag\":1}],"
                + "\"wifi\":[{\"ssid\":\"Home\",\"password\":\"secret1234\"}]}");
    }

    @Test
    public void freeDualModePairingJoinsTheWifiAndReturnsTheDevice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("key_uuid", "plug02");
        // Setting a request code starts the page for a result, which is why it is read with
        // getNextStartedActivityForResult.
        UrlRouter.execute(UrlRouter.makeBuilder(main, "wifi_ble_config", args).setRequestCode(2047));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        WifiConfigActivity page = Robolectric.buildActivity(WifiConfigActivity.class, intent).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.bleconfig_fragment_container)
                instanceof ScanConfigWifiChooseFragment);

        Bundle wifi = new Bundle();
        wifi.putString("extra_key_ssid", "Home");
        wifi.putString("extra_key_pwd", "secret1234");
        wifi.putString("extra_key_token", "tk");
        // Posting the event gives the page the chosen network without driving the chooser's UI.
        // Event 8 with this bundle is what moves it to the progress fragment checked next.
        TuyaSdk.getEventBus().post(new DevConfigSwitchFragmentEventModel(8, wifi));
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.bleconfig_fragment_container)
                instanceof FreeWifiConfigProgressFragment);

        // Ten seconds of looper time cover the pairing delays, so the page can finish and set its
        // result.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent data = shadowOf(page).getResultIntent();
        assertEquals("plug02", data.getStringExtra("key_uuid"));
        assertNotNull(StandInStore.get().find("devices", "uuid", "plug02"));
        assertEquals(data.getStringExtra("key_deviceId"), StandInStore.get().find("devices", "uuid", "plug02").getString("devId"));
    }
}
