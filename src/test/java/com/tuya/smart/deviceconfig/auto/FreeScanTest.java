/*
 * Drives the free scan end to end. The path runs from MainActivity through the "config_device"
 * route to the catalogue's scan tab, then to the found-device list, the bind page and the result
 * page, against a store reseeded before each test. Tests check the views the scan adds under
 * config_fl_free, the rows in the devices table and the intents each page starts. The scan's view
 * work also runs off the main thread, so waitFor polls with short real sleeps between looper runs
 * instead of idling once. Every controller is kept in opened so close can destroy the pages a test
 * left alive.
 */
package com.tuya.smart.deviceconfig.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.draleria.smart.MainActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.deviceconfig.auto.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.deviceconfig.auto.activity.ScanConfigWifiChooseActivity;
import com.tuya.smart.deviceconfig.auto.model.FreeScanFragmentModel;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The free scan, from the catalogue's scan tab (route "config_device"). */
@RunWith(RobolectricTestRunner.class)
public class FreeScanTest {
    /**
     * One home with an online plug already in it, and two pending free-password devices that pair
     * after 2 and 3 seconds.
     */
    private static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
            + "\"devices\":[{\"devId\":\"plug\",\"name\":\"Plug\",\"homeId\":1,\"isOnline\":true,\"devAttribute\":1}],"
            + "\"pending\":[{\"uuid\":\"u-lamp\",\"name\":\"Lamp\",\"productId\":\"p1\",\"freePwd\":true,\"pairSeconds\":2},"
            + "{\"uuid\":\"u-fan\",\"name\":\"Fan\",\"productId\":\"p2\",\"freePwd\":true,\"pairSeconds\":3}]}";
    /**
     * An instance field: JUnit builds a new test object per test, so the list starts empty each
     * time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void seed() {
        StandInStore.seed(SEED);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Skips pages the test already destroyed itself, as the two leaving tests do, so none
            // goes through pause, stop and destroy twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs work posted by the destroy calls before the next test reseeds the store.
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> clazz, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the test
        // touches its views.
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        opened.add(controller);
        return controller;
    }

    private static Intent nextStarted() {
        // Pops the oldest intent still queued, or null if none is left, so each call consumes one
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (and lets the fragment's layout thread work) until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of 200 ms looper time plus 20 ms real sleep, about 10 s simulated and
        // 1 s of wall time; the final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // The real sleep gives the off-main-thread work time to post its results to the
            // looper.
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the catalogue from the app's start, switches to the scan tab and starts scanning. */
    private ActivityController<ConfigAllDMSActivity> scan() {
        MainActivity main = open(MainActivity.class, null).get();
        ShadowLooper.idleMainLooper();
        // Clears whatever MainActivity started, so the next popped intent is the catalogue started
        // by the route.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device"));
        // Robolectric does not launch the started activity, so the catalogue is built from the
        // routed intent.
        ActivityController<ConfigAllDMSActivity> catalogue = open(ConfigAllDMSActivity.class, nextStarted());
        catalogue.get().findViewById(com.tuya.smart.deviceconfig.R.id.config_tab_scan).performClick();
        // Switches to the scan tab first, then presses the button that starts scanning.
        catalogue.get().findViewById(com.tuya.smart.deviceconfig.R.id.scan_config_device_button).performClick();
        return catalogue;
    }

    private static ViewGroup found(Activity catalogue) {
        return catalogue.findViewById(com.tuya.smart.deviceconfig.R.id.config_fl_free);
    }

    /** The found-device list the scan's "next" opens. */
    private ActivityController<ScanConfigFindDeviceActivity> scanAndList() throws InterruptedException {
        Activity catalogue = scan().get();
        // Two rows means both seeded devices were found before "next" is pressed.
        waitFor(() -> found(catalogue).getChildCount() == 2);
        catalogue.findViewById(com.tuya.smart.deviceconfig.R.id.config_scan_confirm_next).performClick();
        return open(ScanConfigFindDeviceActivity.class, nextStarted());
    }

    private static ViewGroup rows(Activity list) {
        return list.findViewById(com.tuya.smart.deviceconfig.R.id.config_scan_choose_list);
    }

    @Test
    public void scanFindsTheSeededDevices() throws InterruptedException {
        Activity catalogue = scan().get();
        waitFor(() -> found(catalogue).getChildCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) found(catalogue).getChildAt(i).findViewById(com.tuya.smart.deviceconfig.R.id.config_scan_name)).getText().toString());
        }
        assertTrue(names.contains("Lamp") && names.contains("Fan"));
        // Finding the devices removed both of them from pending.
        assertTrue(StandInStore.get().table("pending").isEmpty());
    }

    @Test
    public void theChosenDevicesArePairedIntoTheHomeAndListedAsResults() throws InterruptedException {
        Activity list = scanAndList().get();
        ((CheckBox) rows(list).getChildAt(0)).setChecked(true);
        ((CheckBox) rows(list).getChildAt(1)).setChecked(true);
        // Both rows are checked before "next", so both should be bound and passed on.
        list.findViewById(com.tuya.smart.deviceconfig.R.id.config_scan_choose_next).performClick();
        ShadowLooper.idleMainLooper();
        Intent result = nextStarted();
        assertEquals(ConnectedDevicesActivity.class.getName(), result.getComponent().getClassName());
        // The result page gets both chosen devices as a JSON array in the "devicelist" extra.
        assertEquals(2, JSONArray.parseArray(result.getStringExtra("devicelist")).size());
        // Three devices in home 1: the seeded plug plus Lamp and Fan.
        assertEquals(3, StandInStore.get().where("devices", "homeId", 1L).size());
        // Fan's stored row carries no "activated" key.
        assertFalse(StandInStore.get().find("devices", "name", "Fan").containsKey("activated"));
    }

    @Test
    public void leavingResetsTheFoundDevicesNotChosen() throws InterruptedException {
        ActivityController<ScanConfigFindDeviceActivity> list = scanAndList();
        ((CheckBox) rows(list.get()).getChildAt(0)).setChecked(true);
        // Which device is listed first is not fixed, so the test reads the checked row's label and
        // checks the other name below.
        String chosen = ((CheckBox) rows(list.get()).getChildAt(0)).getText().toString();
        list.get().findViewById(com.tuya.smart.deviceconfig.R.id.config_scan_choose_next).performClick();
        ShadowLooper.idleMainLooper();
        // After "next" the list page is finishing but still alive; destroying it by hand below is
        // what resets the device not chosen.
        assertTrue(list.get().isFinishing());
        list.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNotNull(StandInStore.get().find("devices", "name", chosen));
        // The device that was not chosen is gone from devices, while the chosen one stays.
        assertNull(StandInStore.get().find("devices", "name", "Lamp".equals(chosen) ? "Fan" : "Lamp"));
    }

    @Test
    public void leavingTheScanResetsTheLastActivatedDevice() throws InterruptedException {
        // Removes Fan, the second pending row, so the scan finds only Lamp.
        StandInStore.get().table("pending").remove(1);
        ActivityController<ConfigAllDMSActivity> catalogue = scan();
        waitFor(() -> found(catalogue.get()).getChildCount() == 1);
        assertNotNull(StandInStore.get().find("devices", "name", "Lamp"));
        // Lamp is in devices while the catalogue is open; destroying the catalogue must remove it
        // again.
        catalogue.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(StandInStore.get().find("devices", "name", "Lamp"));
    }

    @Test
    public void bindResultsListAnIdInBothListsOnceAsASuccess() {
        // Device "a" is both activated twice and reported as unbound, and "b" is only unbound.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeScanDeviceBindActivity.class)
                .putExtra("activedBeansJson", "[{\"devId\":\"a\",\"name\":\"Lamp\"},{\"devId\":\"a\",\"name\":\"Lamp\"}]")
                .putExtra("unBindBeansJson", "[{\"id\":\"a\",\"name\":\"Lamp\",\"errorCode\":\"X\"},{\"id\":\"b\",\"name\":\"Fan\",\"errorCode\":\"DEVICE_ALREADY_BIND\"}]");
        Activity page = open(FreeScanDeviceBindActivity.class, intent).get();
        RecyclerView rv = page.findViewById(com.tuya.smart.deviceconfig.R.id.rv_bind_success);
        // Two rows: "a" once despite its three appearances, plus "b".
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void gatewaySearchSkipsGatewaysAlreadyInTheHome() {
        // gwOld is already a device in home 1, and gwNew is not.
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\"}],\"devices\":[{\"devId\":\"gwOld\",\"homeId\":1}],"
                + "\"pending\":[{\"uuid\":\"gwOld\",\"productId\":\"zgw\",\"gateway\":true},{\"uuid\":\"gwNew\",\"productId\":\"zgw\",\"gateway\":true}]}");
        List<Message> messages = new ArrayList<>();
        // Message.obtain(msg) keeps a copy, because the looper recycles a message once it has been
        // handled.
        FreeScanFragmentModel model = new FreeScanFragmentModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> messages.add(Message.obtain(msg))));
        model.startScanGWDevice();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Scans for half a second of looper time, then stops, so only messages from that window
        // are counted.
        model.stopAllScan();
        assertEquals(1, messages.size());
        // The only reported gateway is gwNew; the HgwBean sits inside the Result carried as the
        // message's obj.
        assertEquals("gwNew", ((HgwBean) ((Result) messages.get(0).obj).getObj()).getGwId());
    }

    /** The phone is on the Wi-Fi "Home" and may locate. */
    private static void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        // Fakes a Wi-Fi connection with SSID "Home", an active connected Wi-Fi network, an enabled
        // GPS provider and the fine-location permission.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theWifiGivenOnTheWifiPageFindsEzDevices() throws InterruptedException {
        // The saved "Home" network plus one pending bulb with linkModes [1].
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\"}],\"wifi\":[{\"ssid\":\"Home\",\"password\":\"secret123\"}],"
                + "\"pending\":[{\"uuid\":\"u-bulb\",\"name\":\"Bulb\",\"linkModes\":[1],\"pairSeconds\":2}]}");
        onWifi();
        ActivityController<ConfigAllDMSActivity> catalogue = scan();
        // Opens the Wi-Fi page from the catalogue; the same intent is needed later to deliver the
        // result back.
        catalogue.get().findViewById(com.tuya.smart.deviceconfig.R.id.config_wifi_con).performClick();
        Intent wifiIntent = nextStarted();
        Activity wifiPage = open(ScanConfigWifiChooseActivity.class, wifiIntent).get();
        ((EditText) wifiPage.findViewById(com.tuya.smart.deviceconfig.R.id.et_wifi_pass)).setText("secret123");
        wifiPage.findViewById(com.tuya.smart.deviceconfig.R.id.btn_wifi_confirm).performClick();
        // Confirming finishes the Wi-Fi page with result code 100002.
        assertEquals(100002, shadowOf(wifiPage).getResultCode());
        // Hands the Wi-Fi page's result to the catalogue by hand, as it would arrive for
        // startActivityForResult.
        shadowOf(catalogue.get()).receiveResult(wifiIntent, 100002, shadowOf(wifiPage).getResultIntent());
        // With the Wi-Fi known, the scan now finds and stores the bulb.
        waitFor(() -> found(catalogue.get()).getChildCount() == 1);
        assertNotNull(StandInStore.get().find("devices", "uuid", "u-bulb"));
    }

    @Test
    public void goingBackRemovesTheSubDevicesTheScanBound() throws InterruptedException {
        // An online gateway already in home 1, and one pending sub-device that joins after 2
        // seconds.
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\"}],"
                + "\"devices\":[{\"devId\":\"gw\",\"name\":\"Gateway\",\"homeId\":1,\"isOnline\":true,\"capability\":4097}],"
                + "\"pending\":[{\"uuid\":\"s1\",\"name\":\"Sensor\",\"sub\":true,\"pairSeconds\":2}]}");
        ActivityController<ConfigAllDMSActivity> catalogue = scan();
        waitFor(() -> found(catalogue.get()).getChildCount() == 1);
        // The scan bound the sensor under the seeded gateway.
        assertEquals("gw", StandInStore.get().find("devices", "name", "Sensor").getString("parentId"));
        catalogue.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Going back removes the bound sub-device but keeps its gateway.
        assertNull(StandInStore.get().find("devices", "name", "Sensor"));
        assertNotNull(StandInStore.get().find("devices", "devId", "gw"));
    }

    @Test
    public void aFoundWiredGatewayIsPairedAndItsStatusComesBackToTheScan() throws InterruptedException {
        // One pending gateway that pairs after 1 second.
        StandInStore.seed("{\"homes\":[{\"homeId\":1,\"name\":\"HQ\"}],"
                + "\"pending\":[{\"uuid\":\"gw1\",\"productId\":\"zgw\",\"gateway\":true,\"pairSeconds\":1}]}");
        onWifi();
        ActivityController<ConfigAllDMSActivity> catalogue = scan();
        waitFor(() -> found(catalogue.get()).getChildCount() == 1);
        catalogue.get().findViewById(com.tuya.smart.deviceconfig.R.id.config_scan_confirm_next).performClick();
        Intent bindIntent = nextStarted();
        ActivityController<FreeScanDeviceBindActivity> bind = open(FreeScanDeviceBindActivity.class, bindIntent);
        // The bind page finishes itself when pairing is done.
        waitFor(() -> bind.get().isFinishing());
        assertNotNull(StandInStore.get().find("devices", "devId", "gw1"));
        // Clears the queue so the intent popped next is the one the catalogue starts when it
        // handles the result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Passes the bind page's code and data back to the catalogue by hand.
        shadowOf(catalogue.get()).receiveResult(bindIntent, shadowOf(bind.get()).getResultCode(), shadowOf(bind.get()).getResultIntent());
        Intent result = nextStarted();
        assertEquals(ConnectedDevicesActivity.class.getName(), result.getComponent().getClassName());
        JSONArray paired = JSONArray.parseArray(result.getStringExtra("devicelist"));
        assertEquals(1, paired.size());
        // The result list holds the paired gateway, under its uuid used as devId.
        assertEquals("gw1", paired.getJSONObject(0).getString("devId"));
    }
}
