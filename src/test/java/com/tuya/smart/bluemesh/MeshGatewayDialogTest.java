/*
 * Opens the mesh gateway dialog through the meshGwDialogConfig route for one seeded gateway, then
 * posts the Wi-Fi page's answer through the config event sender and checks what the dialog
 * returns. With the seeded network and password, the gateway is stored in mesh m1 and its devId
 * comes back with RESULT_OK. With another password, no device row is made and the result is
 * RESULT_CANCELED, still carrying the config id.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs 3 and 4: the free scan's mesh gateway dialog binds the gateway over Wi-Fi into the mesh. */
@RunWith(RobolectricTestRunner.class)
public class MeshGatewayDialogTest {
    private static AddMeshGwDialogActivity open() {
        // The seeded gateway row holds the only Wi-Fi network and password it accepts, which the
        // two tests match or miss.
        StandInStore.seed(MeshTestSupport.SEED.replaceFirst("\\}$", ",\"meshDevices\":[{\"mac\":\"aa:bb:cc:dd:ee:09\","
                + "\"name\":\"Gateway\",\"productId\":\"pgw\",\"category\":\"1008\",\"gateway\":true,"
                + "\"wifiSsid\":\"HomeNet\",\"wifiPassword\":\"secret\"}]}"));
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("config_id", "gw1");
        // vendorId 4104 is 0x1008, the same value as the row's category 1008 read as hex.
        bundle.putString("data", JSON.toJSONString(new String[]{"{\"macAdress\":\"aa:bb:cc:dd:ee:09\",\"vendorId\":4104}"}));
        UrlRouter.execute(UrlRouter.makeBuilder(scan, "meshGwDialogConfig", bundle).setRequestCode(2049));
        Intent started = Shadows.shadowOf(scan).getNextStartedActivity();
        // The route only records the intent under Robolectric, so the dialog is built from it
        // here.
        return Robolectric.buildActivity(AddMeshGwDialogActivity.class, started).setup().get();
    }

    /** What the dialog's Wi-Fi page sends once the user confirms a network and password. */
    private static void chooseWifi(String ssid, String password) {
        Bundle wifi = new Bundle();
        wifi.putString("extra_key_ssid", ssid);
        wifi.putString("extra_key_pwd", password);
        wifi.putString("extra_key_token", "token");
        TuyaConfigEventSender.sendDevConfigChangePage(8, wifi);
        // Five seconds of looper time let the binding finish before the caller reads the store and
        // the result.
        MeshTestSupport.idle(5);
    }

    @Test
    public void bindsTheGatewayAndReturnsItsId() {
        AddMeshGwDialogActivity dialog = open();
        chooseWifi("HomeNet", "secret");

        JSONObject gateway = StandInStore.get().find("devices", "mac", "aa:bb:cc:dd:ee:09");
        assertEquals("m1", gateway.getString("meshId"));
        Intent result = Shadows.shadowOf(dialog).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog).getResultCode());
        assertEquals(gateway.getString("devId"), result.getStringExtra("devId"));
        assertEquals("gw1", result.getStringExtra("config_id"));
        // A successful bind also finishes the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void wrongWifiPasswordFailsTheBinding() {
        AddMeshGwDialogActivity dialog = open();
        chooseWifi("HomeNet", "wrong");

        assertEquals(null, StandInStore.get().find("devices", "mac", "aa:bb:cc:dd:ee:09"));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(dialog).getResultCode());
        assertEquals("gw1", Shadows.shadowOf(dialog).getResultIntent().getStringExtra("config_id"));
    }
}
