/*
 * Checks the link state BLEBusiness reports. A device seeded as not locally online reads as
 * offline until addLinkIds names it; after that it reads online unless the store marks it
 * outOfRange. The ids are passed as one JSON array string.
 */
package com.tuya.smart.panelcaller;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.panelcaller.action.BLEBusiness;
import com.tuya.smart.standin.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a panel asks for a BLE device's link state and asks to connect it. */
@RunWith(RobolectricTestRunner.class)
public class BLEBusinessTest {
    @Test
    public void offlineDeviceComesOnlineWhenLinkedInRange() {
        // b2 differs from b1 only in outOfRange, so the two results after linking isolate that
        // flag.
        StandInStore.seed("{\"devices\":[{\"devId\":\"b1\",\"isLocalOnline\":false},"
                + "{\"devId\":\"b2\",\"isLocalOnline\":false,\"outOfRange\":true}]}");
        BLEBusiness business = new BLEBusiness();
        assertEquals(BLEBusiness.LINK_STATUS_OFFLINE, business.queryBLEDevOnlineStatus("b1"));
        business.addLinkIds("[\"b1\",\"b2\"]");
        assertEquals(BLEBusiness.LINK_STATUS_ONLINE, business.queryBLEDevOnlineStatus("b1"));
        assertEquals(BLEBusiness.LINK_STATUS_OFFLINE, business.queryBLEDevOnlineStatus("b2"));
    }
}
