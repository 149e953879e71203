/*
 * Checks that DeviceTypeGWModel's gateway search reports only gateways that are not already in the
 * home. Each find is posted to the handler, and the lambda keeps a copy made with Message.obtain
 * because the looper may recycle the original after dispatch. The test counts these copies after
 * three seconds of main-looper time.
 */
package com.tuya.smart.deviceconfig.wired;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.deviceconfig.wired.model.DeviceTypeGWModel;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * Three pending entries: a new gateway, a gateway whose uuid matches the device already in
     * home 1, and an entry flagged sub rather than gateway. Exactly one of them should be
     * reported.
     */
    private static final String SEED = "{\"homes\":[{\"homeId\":1,\"name\":\"Office\"}],"
            + "\"devices\":[{\"devId\":\"gwOld\",\"homeId\":1,\"isOnline\":true}],"
            + "\"products\":[{\"productId\":\"zgw\",\"name\":\"Zigbee gateway\",\"icon\":\"gw.png\"}],"
            + "\"pending\":[{\"uuid\":\"gwNew\",\"productId\":\"zgw\",\"name\":\"Gateway\",\"gateway\":true},"
            + "{\"uuid\":\"gwOld\",\"productId\":\"zgw\",\"gateway\":true},"
            + "{\"uuid\":\"s1\",\"productId\":\"sensor\",\"name\":\"Sensor\",\"sub\":true,\"pairSeconds\":5}]}";

    @Test
    public void searchListsEachNewGatewayOnce() {
        StandInStore.seed(SEED);
        List<Message> messages = new ArrayList<>();
        DeviceTypeGWModel model = new DeviceTypeGWModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> messages.add(Message.obtain(msg))));
        model.requestGatewayDevList();
        // Advances the main looper clock by three seconds so delayed search callbacks get to run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Stops the search before asserting, so no further results arrive.
        model.onDestroySearcher();
        // three broadcasts heard: the new gateway once, the one already in the home never
        assertEquals(1, messages.size());
        HgwBean found = (HgwBean) ((Result) messages.get(0).obj).getObj();
        assertEquals("gwNew", found.getGwId());
    }
}
