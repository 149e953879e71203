/*
 * Exercises the BLE firmware upgrade model directly, collecting every message it sends to its
 * handler into a list. The tests cover an upgrade check for a seeded device, a download of the
 * found package with a matching or a mismatched checksum, and a check for an unknown device. Each
 * test reads the messages in arrival order, with the check's reply first.
 */
package com.tuya.smart.bleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleconfig.bean.BLEUpgradeBean;
import com.tuya.smart.bleconfig.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.model.FirmwareUpgradeBLEModel;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeBLEModelTest {

    private final List<Message> messages = new ArrayList<>();
    /**
     * Message.obtain copies each message, because the handler's message can be recycled and
     * cleared once handling returns.
     */
    private final FirmwareUpgradeBLEModel model = new FirmwareUpgradeBLEModel(RuntimeEnvironment.getApplication(),
            new SafeHandler(msg -> messages.add(Message.obtain(msg))));

    /**
     * Runs an upgrade check for d1 and returns the device's upgrade data from the first message,
     * failing unless that message has what 1001.
     */
    private BLEUpgradeBean check() {
        model.bleFirmwareUpgradeCheck("d1", "p1");
        ShadowLooper.idleMainLooper();
        assertEquals(1001, messages.get(0).what);
        return ((BLEUpgradeInfoBean) ((Result) messages.get(0).obj).getObj()).getDev();
    }

    @Test
    public void newerPackageIsFoundAndDownloaded() {
        StandInStore.seed(BleOtaTest.SEED);
        BLEUpgradeBean dev = check();
        assertEquals(1, dev.getUpgradeStatus());
        model.downloadUpgradePackage(dev);
        ShadowLooper.idleMainLooper();
        assertEquals(1004, messages.get(1).what);
    }

    @Test
    public void packageWithWrongMd5IsRejected() {
        // Only the expected checksum changes while the seeded content stays the same, so the
        // download is expected to end with what 1003 and error code 1100.
        StandInStore.seed(BleOtaTest.SEED.replace(BleOtaTest.MD5, "AAAA"));
        model.downloadUpgradePackage(check());
        ShadowLooper.idleMainLooper();
        assertEquals(1003, messages.get(1).what);
        assertEquals("1100", ((Result) messages.get(1).obj).getErrorCode());
    }

    @Test
    public void checkOfUnknownDeviceKeepsTheCloudMessage() {
        StandInStore.seed("{}");
        model.bleFirmwareUpgradeCheck("nope", "p1");
        ShadowLooper.idleMainLooper();
        Result result = (Result) messages.get(0).obj;
        assertEquals(1002, messages.get(0).what);
        // The error text keeps the requested device id from the store's reply.
        assertTrue(result.getError().contains("nope"));
    }
}
