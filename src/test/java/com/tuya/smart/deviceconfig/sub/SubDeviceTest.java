/*
 * Covers Zigbee and 433 sub-devices: choosing a gateway from the catalogue or directly, pairing
 * sub-devices under it, the search page's completion, and the sub-device help list. Each test
 * reseeds SEED and resets the shared EzBindDeviceManager. Pages opened through open are recorded
 * in the static OPENED list. close destroys them, clears the list and resets the new-interaction
 * flag, so no state carries into the next test.
 */
package com.tuya.smart.deviceconfig.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.ez.presenter.EzBindDeviceManager;
import com.tuya.smart.deviceconfig.lighting.ConnectedDevicesActivity;
import com.tuya.smart.deviceconfig.sub.activity.DeviceGWSubConfigActivity;
import com.tuya.smart.deviceconfig.sub.activity.kotlin.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.deviceconfig.sub.activity.kotlin.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Zigbee/433 sub-devices: choosing the gateway, letting sub-devices join it, the help list. */
@RunWith(RobolectricTestRunner.class)
public class SubDeviceTest {
    /**
     * Two online gateways with different capability values, one pending sub-device for each, and a
     * Sensors category with a sub-device type that has a help URL and a gateway type.
     */
    private static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"HQ\",\"admin\":true}],"
            + "\"devices\":[{\"devId\":\"zgw\",\"name\":\"Zigbee gateway\",\"homeId\":1,\"isOnline\":true,\"capability\":4097},"
            + "{\"devId\":\"rgw\",\"name\":\"433 gateway\",\"homeId\":1,\"isOnline\":true,\"capability\":16385}],"
            + "\"pending\":[{\"uuid\":\"s1\",\"name\":\"Door sensor\",\"productId\":\"ps\",\"sub\":true,\"capability\":4096,\"pairSeconds\":2},"
            + "{\"uuid\":\"s2\",\"name\":\"Remote\",\"productId\":\"pr\",\"sub\":true,\"capability\":16384,\"pairSeconds\":2}],"
            + "\"categories\":[{\"name\":\"Sensors\",\"tags\":[{\"tagName\":\"Zigbee\",\"items\":["
            + "{\"name\":\"Zigbee sensor\",\"icon\":\"s.png\",\"linkModes\":[3],\"capability\":4096,\"display\":{\"zigsubHelpUrl\":\"help/zig\"}},"
            + "{\"name\":\"Zigbee gateway\",\"icon\":\"g.png\",\"linkModes\":[8],\"capability\":4097}]}]}]}";

    /**
     * Static, so it outlives the test instance; close must clear it after destroying the pages.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    private static void idle() {
        // Five passes run work that earlier passes posted.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void seed() {
        StandInStore.seed(SEED);
        // Calls onDestroy on the shared manager instance before each test.
        EzBindDeviceManager.getInstance().onDestroy();
    }

    @After
    public void close() {
        // searchPlacesTheJoinedSubDeviceAndListsItWhenDone turns the flag on, so it is turned off
        // again here.
        ConfigConstant.setIsUseNewInterAction(false);
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        idle();
    }

    /** The catalogue's Zigbee sub-device type, through its gateway, to the sub-device in the home. */
    private static DeviceGatewayChooseActivity chooseFromCatalogue() {
        MainActivity main = open(MainActivity.class, null);
        idle();
        // Clears MainActivity's starts, so the next popped intent is the routed catalogue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device"));
        ConfigAllDMSActivity catalogue = open(ConfigAllDMSActivity.class, nextStarted());
        idle();
        RecyclerView right = catalogue.findViewById(R.id.rv_config_right);
        right.measure(0, 0);
        // Forces a layout so the list has child views to click.
        right.layout(0, 0, 1000, 2000);
        // Child 1 is expected to be the Zigbee sub-device type, which must open the gateway
        // chooser.
        right.getChildAt(1).performClick();
        Intent choose = nextStarted();
        assertEquals(DeviceGatewayChooseActivity.class.getName(), choose.getComponent().getClassName());
        return open(DeviceGatewayChooseActivity.class, choose);
    }

    private static RecyclerView gateways(DeviceGatewayChooseActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_gateway_list);
        list.measure(0, 0);
        // A RecyclerView has no children until it is measured and laid out.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void chosenZigbeeGatewayLetsTheZigbeeSensorJoin() {
        DeviceGatewayChooseActivity choose = chooseFromCatalogue();
        RecyclerView list = gateways(choose);
        // only the Zigbee gateway is offered for a Zigbee sub-device
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent flow = nextStarted();
        assertEquals(DeviceGWSubConfigActivity.class.getName(), flow.getComponent().getClassName());
        // The clicked gateway's id is passed to the pairing page as "devid".
        assertEquals("zgw", flow.getStringExtra("devid"));
        DeviceGWSubConfigActivity page = open(DeviceGWSubConfigActivity.class, flow);
        page.findViewById(R.id.status_light_option).performClick();
        // Three seconds passes the sensor's 2 second pairing time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        idle();
        assertEquals("zgw", StandInStore.get().find("devices", "uuid", "s1").getString("parentId"));
        // the 433 remote does not join a Zigbee gateway
        assertNull(StandInStore.get().find("devices", "uuid", "s2"));
        RecyclerView result = page.findViewById(R.id.rv_bind_success);
        // The result list shows the one sub-device that joined.
        assertEquals(1, result.getAdapter().getItemCount());
    }

    @Test
    public void searchPlacesTheJoinedSubDeviceAndListsItWhenDone() {
        ConfigConstant.setIsUseNewInterAction(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceGatewayChooseActivity.class);
        // Opens the chooser directly with config type 9 and the new interaction turned on, so the
        // gateway click leads to the search page.
        intent.putExtra("extra_device_config_type", 9);
        RecyclerView list = gateways(open(DeviceGatewayChooseActivity.class, intent));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent searchIntent = nextStarted();
        assertEquals(SubDeviceConfigSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        SubDeviceConfigSearchActivity search = open(SubDeviceConfigSearchActivity.class, searchIntent);
        // Three seconds of looper time let the pending sub-device pair.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        idle();
        assertEquals("1 device(s) added", ((TextView) search.findViewById(R.id.mConfigFreeTip)).getText().toString());
        // The complete button appears once a device has been added.
        assertEquals(View.VISIBLE, search.findViewById(R.id.mBtComplete).getVisibility());
        search.findViewById(R.id.mBtComplete).performClick();
        Intent connected = nextStarted();
        assertEquals(ConnectedDevicesActivity.class.getName(), connected.getComponent().getClassName());
        // The connected list carries the Remote that joined during the search.
        assertTrue(connected.getStringExtra("devicelist").contains("Remote"));
    }

    @Test
    public void helpListShowsSubDeviceTypesOnlyAndOpensTheirHelp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubDeviceConfigHelpListActivity.class);
        // Opens the help list for the Zigbee gateway.
        intent.putExtra("gateway_id", "zgw");
        SubDeviceConfigHelpListActivity help = open(SubDeviceConfigHelpListActivity.class, intent);
        idle();
        RecyclerView list = help.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // the gateway type (bit 0 set) is left out
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent web = nextStarted();
        // Clicking the only type opens its help, passing the type's zigsubHelpUrl as the "Uri"
        // extra.
        assertEquals("help/zig", web.getStringExtra("Uri"));
    }

    @Test
    public void offlineGatewayEndsTheRunWithTheFailureDialog() {
        // Marks the stored gateway offline before its pairing page opens.
        StandInStore.get().find("devices", "devId", "zgw").put("isOnline", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceGWSubConfigActivity.class);
        intent.putExtra("devid", "zgw");
        DeviceGWSubConfigActivity page = open(DeviceGWSubConfigActivity.class, intent);
        page.findViewById(R.id.status_light_option).performClick();
        idle();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Both sub-devices stay pending, so nothing joined the offline gateway.
        assertEquals(2, StandInStore.get().table("pending").size());
    }
}
