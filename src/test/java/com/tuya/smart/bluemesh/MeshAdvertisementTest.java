/*
 * Builds advertisement byte records with StandInMesh from JSON rows and feeds them to the two scan
 * parsers: BlueMeshSearchUtils for classic mesh and SigMeshSearchUtils for SIG mesh. It checks the
 * fields each parser reads back, or that a parser returns null for a record it refuses. Each test
 * builds its own record, so the tests share no state.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.bluemesh.util.BlueMeshSearchUtils;
import com.tuya.smart.bluemesh.util.ByteUtils;
import com.tuya.smart.bluemesh.util.SigMeshSearchUtils;
import com.tuya.smart.standin.StandInMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the advertisements of waiting mesh devices, as the scan filter reads them. */
@RunWith(RobolectricTestRunner.class)
public class MeshAdvertisementTest {
    /**
     * Parses a JSON object literal with fastjson, so each device row reads like a seed entry.
     */
    private static JSONObject row(String json) {
        return JSON.parseObject(json);
    }

    @Test
    public void classicRecordKeepsTheMeshAddressHighByte() {
        byte[] record = StandInMesh.classicAdvertisement(row("{\"mac\":\"aa:bb:cc:dd:ee:02\",\"meshName\":\"out_of_mesh\","
                + "\"productId\":\"pm2\",\"category\":\"1008\",\"meshAddress\":513,\"version\":\"1.2\"}"));
        SearchDeviceBean bean = BlueMeshSearchUtils.parseSearchResult(null, record, "aa:bb:cc:dd:ee:02", "out_of_mesh", -50);
        // The row's meshAddress 513 is 0x0201, so the expected value keeps the high byte 0x02 as
        // well as the low byte 0x01.
        assertEquals(0x0201, bean.getMeshAddress());
        // The category string 1008 comes back as vendor id 0x1008, so its digits are read as
        // hexadecimal, not as decimal 1008.
        assertEquals(0x1008, bean.getVendorId());
        assertEquals("pm2", ByteUtils.byteToAsciiString(bean.getProductId()));
        assertEquals("1.2", bean.getVersion());
        assertEquals("out_of_mesh", bean.getMeshName());
    }

    @Test
    public void classicRecordWithoutMacSuffixOrTooLongNameIsRejected() {
        byte[] record = StandInMesh.classicAdvertisement(row("{\"mac\":\"aa:bb:cc:dd:ee:02\",\"productId\":\"p\",\"category\":\"1001\"}"));
        // Index 16 is 3 + 2 + the 11 characters of out_of_mesh, and setting that one byte to 1 is
        // enough for the parser to return null.
        record[3 + 2 + "out_of_mesh".length()] = 1;
        assertNull(BlueMeshSearchUtils.parseSearchResult(null, record, "x", "out_of_mesh", 0));
        // The byte changed above is still 1 here, so this second call sees both changes to the
        // record, not only this one.
        record[3] = 18;
        assertNull(BlueMeshSearchUtils.parseSearchResult(null, record, "x", "out_of_mesh", 0));
        assertNull(BlueMeshSearchUtils.parseSearchResult(null, null, "x", "out_of_mesh", 0));
    }

    @Test
    public void sigRecordGivesItsBeaconCategoryAndProduct() {
        JSONObject sig = row("{\"mac\":\"11:22:33:44:55:66\",\"productId\":\"sig1\",\"category\":\"1234\",\"sig\":true}");
        byte[] record = StandInMesh.sigAdvertisement(sig);
        SigMeshSearchDeviceBean bean = (SigMeshSearchDeviceBean) SigMeshSearchUtils.parseSearchResult(
                record, StandInMesh.sigServiceData(sig), "11:22:33:44:55:66", "sig", -40);
        assertTrue(bean.getMeshBeacon() instanceof UnprovisionedBeacon);
        assertEquals("1234", bean.getCategory());
        assertEquals("sig1", ByteUtils.byteToAsciiString(bean.getProductId()));
        // Fifteen zero bytes of service data are refused with null, and a record holding only the
        // three bytes 2, 1, 6 yields no beacon.
        assertNull(SigMeshSearchUtils.parseSearchResult(record, new byte[15], "m", "n", 0));
        assertNull(SigMeshSearchUtils.getMeshBeacon(new byte[]{2, 1, 6}));
    }
}
