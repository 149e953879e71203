/*
 * Checks that the data-point converter maps point ids to codes and back using the schema of a
 * seeded product. The product is reached either through a device's product or directly by product
 * id. The store is reseeded before each test with two products and one device, so the results
 * depend only on that seed.
 */
package com.tuya.sdk.device.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DpConverterTest {

    @Before
    public void reset() {
        // Device dpconv-1 points at product plain, so device lookups use its ids 1 and 2. Product
        // std, with id 20, is only reached by product id.
        StandInStore.seed("{\"products\":[{\"productId\":\"plain\",\"schema\":[{\"id\":\"1\",\"code\":\"switch_led\"},{\"id\":\"2\",\"code\":\"bright_value\"}]},"
                + "{\"productId\":\"std\",\"standard\":true,\"schema\":[{\"id\":\"20\",\"code\":\"switch_led\"}]}],"
                + "\"devices\":[{\"devId\":\"dpconv-1\",\"productId\":\"plain\",\"name\":\"Lamp\"}]}");
    }

    @Test
    public void convertsBetweenIdsAndCodesOfTheDevicesProduct() {
        DpConverter converter = DpConverter.getInstance();
        assertEquals("switch_led", converter.convertId2Code("dpconv-1", "1"));
        assertEquals("2", converter.convertCode2Id("dpconv-1", "bright_value"));
        assertEquals("", converter.convertCode2Id("dpconv-1", "unknown"));
    }

    @Test
    public void convertsByProductIdAndGivesEmptyForUnknownProduct() {
        DpConverter converter = DpConverter.getInstance();
        assertEquals(JSON.parseObject("{\"bright_value\":300}"),
                JSON.parseObject(converter.convertIds2CodesByPid("plain", "{\"2\":300}")));
        assertEquals(JSON.parseObject("{\"20\":true}"),
                JSON.parseObject(converter.convertCodes2IdsByPid("std", "{\"switch_led\":true}")));
        // The two directions differ for an unknown product: ids-to-codes gives an empty string,
        // while codes-to-ids gives null.
        assertEquals("", converter.convertIds2CodesByPid("none", "{\"2\":300}"));
        assertNull(converter.convertCodes2IdsByPid("none", "{}"));
    }
}
