/*
 * Runs the wired gateway path end to end from the device catalogue. The main page routes to
 * ConfigAllDMSActivity, the second catalogue row starts DeviceWcConfigActivity, its search opens
 * GatewayListActivity, and tapping activate binds the found gateway. connectFoundGateway holds
 * this shared setup, and the seeded pairSeconds decides whether binding succeeds within the time
 * each test waits. Every activity built through open is recorded in opened, so closePages can
 * pause, stop and destroy it after each test.
 */
package com.tuya.smart.deviceconfig.wired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draleria.smart.MainActivity;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.wired.activity.DeviceWcConfigActivity;
import com.tuya.smart.deviceconfig.wired.activity.GatewayListActivity;
import com.tuya.smart.deviceconfig.wired.fragment.GatewayBindDeviceSuccessFragment;
import com.tuya.smart.standin.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The wired gateway flow from the catalogue: search, list, bind. */
@RunWith(RobolectricTestRunner.class)
public class WiredGatewayFlowTest {
    /**
     * String.format fills %d with pairSeconds. For example, 3 gives a gateway that answers within
     * the 4 s the success test waits, and 200 gives one that does not answer within the 121 s of
     * the failure test.
     */
    private static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"Office\",\"admin\":true}],"
            + "\"products\":[{\"productId\":\"zgw\",\"name\":\"Zigbee gateway\"}],"
            + "\"categories\":[{\"name\":\"Gateways\",\"tags\":[{\"tagName\":\"Wired\",\"items\":["
            + "{\"name\":\"Wired gateway\",\"linkModes\":[8]}]}]}],"
            + "\"pending\":[{\"uuid\":\"gwNew\",\"productId\":\"zgw\",\"name\":\"Gateway\",\"gateway\":true,\"pairSeconds\":%d}]}";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Runs the callbacks posted during teardown before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is kept
     * so the activity can be torn down after the test.
     */
    private <T extends Activity> T open(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the wired entry of the catalogue, waits for the list page and taps "connect". */
    private GatewayListActivity connectFoundGateway(int pairSeconds) {
        StandInStore.seed(String.format(SEED, pairSeconds));
        MainActivity main = open(MainActivity.class, null);
        ShadowLooper.idleMainLooper();
        UrlRouter.execute(UrlRouter.makeBuilder(main, "config_device"));
        ConfigAllDMSActivity catalogue = open(ConfigAllDMSActivity.class, nextStarted());
        // Idles repeatedly so the catalogue finishes loading before its list is read.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        RecyclerView types = catalogue.findViewById(R.id.rv_config_right);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        // The second laid-out row must be the one that starts DeviceWcConfigActivity, which the
        // next assertion checks.
        types.getChildAt(1).performClick();
        Intent scan = nextStarted();
        assertEquals(DeviceWcConfigActivity.class.getName(), scan.getComponent().getClassName());
        open(DeviceWcConfigActivity.class, scan);
        // found at once, its product asked for, the list opened 1 s later and told 0.5 s after
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        Intent list = nextStarted();
        assertEquals(GatewayListActivity.class.getName(), list.getComponent().getClassName());
        GatewayListActivity page = open(GatewayListActivity.class, list);
        // Waits past the 0.5 s hand-over, so the adapter already holds the gateway when its rows
        // are counted.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView gateways = page.findViewById(R.id.rv_gateway_list);
        gateways.measure(0, 0);
        gateways.layout(0, 0, 1000, 2000);
        assertEquals(1, gateways.getAdapter().getItemCount());
        gateways.getChildAt(0).findViewById(R.id.btn_gateway_activate).performClick();
        // Runs the work posted by the activate click before the caller starts its own timed wait.
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void gatewayFoundOnTheLanIsBoundIntoTheHome() {
        GatewayListActivity page = connectFoundGateway(3);
        // Four seconds outlasts the 3 s pairSeconds seeded for this case.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Binding moves the gateway out of the pending table and into devices, carrying home 1's
        // id.
        assertEquals(1L, StandInStore.get().find("devices", "devId", "gwNew").getLongValue("homeId"));
        assertTrue(StandInStore.get().table("pending").isEmpty());
        assertNotNull(findResultPage(page));
    }

    @Test
    public void gatewayThatNeverAnswersEndsInTheFailureTip() {
        GatewayListActivity page = connectFoundGateway(200);
        // Lets 121 s of looper time pass while the gateway is seeded to answer only after 200 s,
        // so the flow must end without binding.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, StandInStore.get().find("devices", "devId", "gwNew"));
        assertEquals(null, findResultPage(page));
    }

    /**
     * Searches the list page's fragments for the success fragment; a null result means the bind
     * result page was never shown.
     */
    private static GatewayBindDeviceSuccessFragment findResultPage(GatewayListActivity page) {
        for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GatewayBindDeviceSuccessFragment) {
                return (GatewayBindDeviceSuccessFragment) fragment;
            }
        }
        return null;
    }
}
