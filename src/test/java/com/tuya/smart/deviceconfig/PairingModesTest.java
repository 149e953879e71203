/*
 * Runs the hotspot, camera QR and device-code pairing pages under Robolectric and checks which
 * pending device each one moves into the devices table. Each test seeds SEED into StandInStore
 * first. The hotspot and camera tests then fake the phone being on "Home" and store a chosen
 * device type before they open their page. Both of those pages are taken through the same Wi-Fi
 * step by confirmWifi. The idle, open, onWifi and nextStarted helpers and the teardown are shared
 * with ConfigFlowTest.
 */
package com.tuya.smart.deviceconfig;

import static com.tuya.smart.deviceconfig.ConfigFlowTest.idle;
import static com.tuya.smart.deviceconfig.ConfigFlowTest.nextStarted;
import static com.tuya.smart.deviceconfig.ConfigFlowTest.onWifi;
import static com.tuya.smart.deviceconfig.ConfigFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.camera.activity.DeviceCameraConfigActivity;
import com.tuya.smart.deviceconfig.gprs.activity.DeviceScanActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** AP, camera QR and GPRS pairing, each from its pairing page. */
@RunWith(RobolectricTestRunner.class)
public class PairingModesTest {
    /**
     * One home, the saved "Home" network with the password the tests type, and three pending
     * devices with one linkMode each; each test pairs one of them by uuid.
     */
    static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
            + "\"wifi\":[{\"ssid\":\"Home\",\"password\":\"secret123\"}],"
            + "\"pending\":[{\"uuid\":\"u-plug\",\"name\":\"Plug\",\"linkModes\":[2]},"
            + "{\"uuid\":\"u-cam\",\"name\":\"Camera\",\"linkModes\":[4]},"
            + "{\"uuid\":\"u-gprs\",\"name\":\"Tracker\",\"linkModes\":[6]}]}";

    @After
    public void closePages() {
        // A throwaway ConfigFlowTest instance is created only to run its closePages after each
        // test here.
        new ConfigFlowTest().closePages();
    }

    static void chosenType(String linkModes) {
        // Builds the type JSON around the given array text: chosenType("[2]") stores
        // {"name":"Type","linkModes":[2]} under that preference key before the page is opened.
        PreferencesUtil.set("wrapper_device_type_config_json", "{\"name\":\"Type\",\"linkModes\":" + linkModes + "}");
    }

    static void confirmWifi(android.app.Activity page) {
        // Clicks past the tips step, types the seeded password and confirms; the idle() after each
        // click runs the posted work before the next view is looked up.
        page.findViewById(R.id.status_light_option).performClick();
        idle();
        ((EditText) page.findViewById(R.id.et_wifi_pass)).setText("secret123");
        page.findViewById(R.id.btn_wifi_confirm).performClick();
        idle();
    }

    @Test
    public void apFlowPairsThroughTheDeviceHotspot() {
        StandInStore.seed(SEED);
        onWifi("Home");
        chosenType("[2]");
        DeviceApConfigActivity ap = open(DeviceApConfigActivity.class, null);
        confirmWifi(ap);
        // The hotspot page: the phone is told to join the device's hotspot, then confirms.
        ap.findViewById(R.id.tv_double_confirm).performClick();
        idle();
        // Moves the main looper's clock four seconds forward so delayed pairing work fires, then
        // idles again for anything that work posted.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idle();
        // u-plug is now a device and pending shrinks from three rows to two, so only the hotspot
        // device was taken.
        assertEquals(1, StandInStore.get().where("devices", "uuid", "u-plug").size());
        assertEquals(2, StandInStore.get().table("pending").size());
    }

    @Test
    public void cameraReadsTheQrCodeAndIsPaired() {
        StandInStore.seed(SEED);
        onWifi("Home");
        chosenType("[4]");
        DeviceCameraConfigActivity camera = open(DeviceCameraConfigActivity.class, null);
        confirmWifi(camera);
        ImageView qr = camera.findViewById(R.id.iv_qrcode);
        assertNotNull(qr);
        // The QR code must be drawn as a bitmap before the user confirms the scan.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        camera.findViewById(R.id.btn_confirm).performClick();
        idle();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idle();
        assertEquals(1, StandInStore.get().where("devices", "uuid", "u-cam").size());
    }

    @Test
    public void gprsCodeBindsOnlyAWaitingDevice() {
        StandInStore.seed(SEED);
        DeviceScanActivity scan = open(DeviceScanActivity.class, new Intent());
        ((EditText) scan.findViewById(R.id.et_device_code)).setText("u-unknown");
        scan.findViewById(R.id.btn_device_code_confirm).performClick();
        // An unknown code binds nothing, and the latest toast must name the code that was typed.
        idle();
        assertTrue(StandInStore.get().table("devices").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("u-unknown"));
        ((EditText) scan.findViewById(R.id.et_device_code)).setText("u-gprs");
        scan.findViewById(R.id.btn_device_code_confirm).performClick();
        idle();
        // The second try uses the waiting GPRS uuid, which is stored with homeId 1, the only
        // seeded home.
        assertEquals(1L, StandInStore.get().where("devices", "uuid", "u-gprs").get(0).getLongValue("homeId"));
    }
}
