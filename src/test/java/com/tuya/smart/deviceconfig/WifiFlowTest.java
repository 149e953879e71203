/*
 * Opens the EZ Wi-Fi bind page directly with an intent carrying the SSID, the password, a token
 * and the mode, and checks both outcomes. A token fetched from the SDK for home 1 pairs the bulb
 * seeded by ConfigFlowTest.SEED, and the next started page is the success page. A token the SDK
 * never issued leaves the pending row in place and starts the failure page. Seeding, idling and
 * teardown come from ConfigFlowTest.
 */
package com.tuya.smart.deviceconfig;

import static com.tuya.smart.deviceconfig.ConfigFlowTest.idle;
import static com.tuya.smart.deviceconfig.ConfigFlowTest.nextStarted;
import static com.tuya.smart.deviceconfig.ConfigFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.result.activity.ConfigFailureActivity;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceBaseBindSuccessActivity;
import com.tuya.smart.deviceconfig.wifi.activity.DeviceWifiBindActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The pairing page of the new Wi-Fi flow. */
@RunWith(RobolectricTestRunner.class)
public class WifiFlowTest {
    @After
    public void closePages() {
        new ConfigFlowTest().closePages();
    }

    static String token() {
        // A one-element array lets the anonymous callback hand the token out, since a local
        // captured by an inner class must be effectively final.
        final String[] token = new String[1];
        // Requests a token for home 1; idle() runs the posted callback, and assertNotNull fails
        // the test if onFailure ran or no callback came.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(1, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String t) {
                token[0] = t;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        idle();
        assertNotNull(token[0]);
        return token[0];
    }

    static Intent bindPage(String password, String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceWifiBindActivity.class);
        intent.putExtra(DeviceWifiBindActivity.WIFI_CONFIG_SSID, "Home");
        intent.putExtra(DeviceWifiBindActivity.WIFI_CONFIG_PASS, password);
        intent.putExtra(DeviceWifiBindActivity.WIFI_CONFIG_TOKEN, token);
        // The mode extra is the EZ enum's type value, so the page runs an EZ pairing.
        intent.putExtra(DeviceWifiBindActivity.WIFI_CONFIG_MODE, ConfigModeEnum.EZ.getType());
        return intent;
    }

    @Test
    public void ezRunOpensTheResultPageWithTheDevice() {
        StandInStore.seed(ConfigFlowTest.SEED);
        open(DeviceWifiBindActivity.class, bindPage("secret123", token()));
        // Four seconds of looper time let the delayed pairing finish before the store is checked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idle();
        // u-bulb is the pending device in ConfigFlowTest.SEED.
        assertEquals(1, StandInStore.get().where("devices", "uuid", "u-bulb").size());
        assertEquals(DeviceBaseBindSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownTokenFailsTheRun() {
        StandInStore.seed(ConfigFlowTest.SEED);
        // Sets the current device type to one with linkModes [1] before the page opens.
        ConfigConstant.setDeviceTypeBean(com.alibaba.fastjson.JSON.parseObject("{\"linkModes\":[1]}",
                com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean.class));
        open(DeviceWifiBindActivity.class, bindPage("secret123", "NOTATOKEN"));
        idle();
        // The seeded pending row is still there, so nothing was paired with the made-up token.
        assertEquals(1, StandInStore.get().table("pending").size());
        assertEquals(ConfigFailureActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
