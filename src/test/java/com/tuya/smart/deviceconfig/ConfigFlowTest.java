/*
 * Exercises device pairing from the home screen. The config_device route opens the catalogue, the
 * first device type opens the EZ flow, and a Wi-Fi password is entered. With the seeded password,
 * the pending bulb becomes a device in home 1 and the connected-devices page follows. With a wrong
 * one, the failure page opens for config way 1. Every page is opened through open, so closePages
 * can tear it down after each test.
 */
package com.tuya.smart.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.deviceconfig.base.model.DeviceTypeModel;
import com.tuya.smart.deviceconfig.result.activity.ConfigFailureActivity;
import com.tuya.smart.deviceconfig.utils.CacheUtil;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The catalogue and the EZ flow, from the home tab's add-device route. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFlowTest {
    /**
     * One home, the Wi-Fi network the flow must see, one pending bulb with pairSeconds 3, and two
     * catalogue categories, the second holding a single GPRS tracker under the tag undefined.
     */
    static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
            + "\"wifi\":[{\"ssid\":\"Home\",\"password\":\"secret123\"}],"
            + "\"pending\":[{\"uuid\":\"u-bulb\",\"name\":\"Bulb\",\"productId\":\"p1\",\"category\":\"dj\",\"linkModes\":[1,2],\"pairSeconds\":3}],"
            + "\"categories\":[{\"name\":\"Lighting\",\"tags\":[{\"tagName\":\"Bulbs\",\"items\":["
            + "{\"name\":\"Wi-Fi bulb\",\"category\":\"dj\",\"linkModes\":[1,2]}]}]},"
            + "{\"name\":\"Sensors\",\"tags\":[{\"tagName\":\"undefined\",\"items\":[{\"name\":\"GPRS tracker\",\"linkModes\":[6]}]}]}]}";

    /** Pages opened by a test, closed after it so none of them hears the next test's events. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Builds and fully sets up the activity, and records its controller in OPENED so closePages
     * can destroy it.
     */
    static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @After
    public void closePages() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        // Idling after teardown runs the work posted during destroy before the next test starts.
        idle();
    }

    /**
     * Drains the main looper five times without advancing its clock.
     */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Pops the next activity the application was asked to start, or null if none is queued.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The catalogue opened by route "config_device", with the EZ flow of its first type open. */
    static DeviceEzConfigActivity openEzFromCatalogue() {
        MainActivity main = open(MainActivity.class, null);
        idle();
        // Drops activities MainActivity started during setup, so nextStarted returns the one the
        // route asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device"));
        Intent catalogueIntent = nextStarted();
        assertEquals(ConfigAllDMSActivity.class.getName(), catalogueIntent.getComponent().getClassName());
        ConfigAllDMSActivity catalogue = open(ConfigAllDMSActivity.class, catalogueIntent);
        idle();
        RecyclerView left = catalogue.findViewById(R.id.rv_config_left);
        // The two left-hand rows match the two seeded categories.
        assertEquals(2, left.getAdapter().getItemCount());
        RecyclerView right = catalogue.findViewById(R.id.rv_config_right);
        // measure(0, 0) passes unspecified specs; the fixed layout then gives the right list child
        // views to click.
        right.measure(0, 0);
        right.layout(0, 0, 1000, 2000);
        // A title row, then the device type.
        assertEquals(2, right.getAdapter().getItemCount());
        // Child 1 is the device row below the title row, and clicking it must start the EZ
        // activity.
        right.getChildAt(1).performClick();
        Intent ez = nextStarted();
        assertEquals(DeviceEzConfigActivity.class.getName(), ez.getComponent().getClassName());
        return open(DeviceEzConfigActivity.class, ez);
    }

    /**
     * Makes the shadow Wi-Fi manager report the given SSID and the connectivity manager report a
     * connected Wi-Fi network; pairWith later checks that the EZ page shows this SSID.
     */
    static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager shadowCm = shadowOf(cm);
        shadowCm.setActiveNetworkInfo(network);
    }

    /** Types the password on the EZ Wi-Fi page and confirms it. */
    static void pairWith(DeviceEzConfigActivity ez, String password) {
        // The status-light option is clicked first, and idling lets the Wi-Fi page with its SSID
        // and password fields appear.
        ez.findViewById(R.id.status_light_option).performClick();
        idle();
        assertEquals("Home", ((TextView) ez.findViewById(R.id.tv_wifi_ssid)).getText().toString());
        ((EditText) ez.findViewById(R.id.et_wifi_pass)).setText(password);
        ez.findViewById(R.id.btn_wifi_confirm).performClick();
        idle();
    }

    @Test
    public void catalogueOpensEzFlowThatPairsTheWaitingBulb() {
        StandInStore.seed(SEED);
        onWifi("Home");
        DeviceEzConfigActivity ez = openEzFromCatalogue();
        pairWith(ez, "secret123");
        // Four seconds passes the pending row's pairSeconds of 3 before the store is checked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idle();
        List<JSONObject> devices = StandInStore.get().where("devices", "uuid", "u-bulb");
        assertEquals(1, devices.size());
        assertEquals(1L, devices.get(0).getLongValue("homeId"));
        // The paired bulb has left the pending table as well as being added to devices.
        assertTrue(StandInStore.get().table("pending").isEmpty());
        // The result page lists the new device.
        RecyclerView result = ez.findViewById(R.id.rv_bind_success);
        assertNotNull(result);
        assertEquals(1, result.getAdapter().getItemCount());
        // One more second lets the result page start the connected-devices list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent connected = nextStarted();
        assertEquals(ConnectedDevicesActivity.class.getName(), connected.getComponent().getClassName());
        assertTrue(connected.getStringExtra("devicelist").contains("Bulb"));
    }

    @Test
    public void wrongPasswordEndsInTheFailurePage() {
        StandInStore.seed(SEED);
        onWifi("Home");
        DeviceEzConfigActivity ez = openEzFromCatalogue();
        pairWith(ez, "wrong-pass");
        // The clock moves 121 seconds before the failure page is expected.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        idle();
        assertTrue(StandInStore.get().table("devices").isEmpty());
        Intent failure = nextStarted();
        assertEquals(ConfigFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals(1, failure.getIntExtra("CONFIG_WAY", -1));
    }

    @Test
    public void aDayOldCatalogueCacheStillShowsTheFetchedCatalogue() throws Exception {
        StandInStore.seed(SEED);
        // Writes an empty JSON array as the cached catalogue and backdates it by 25 × 3600 × 1000
        // ms, which is 25 hours; openEzFromCatalogue still asserts the two seeded categories.
        File cache = CacheUtil.getCacheFile(RuntimeEnvironment.getApplication(), DeviceTypeModel.ALL_DEVICE_TYPE_LIST);
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), "[]".getBytes());
        cache.setLastModified(System.currentTimeMillis() - 25L * 3600 * 1000);
        assertNotNull(openEzFromCatalogue());
    }
}
