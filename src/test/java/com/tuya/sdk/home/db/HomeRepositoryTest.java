/*
 * Stores a home and one device through the home repository, then reads them back by home id and by
 * room id. It checks that the name, power, data-point values and area name survive the round trip.
 * It also checks that unknown ids give null or an empty list. Each repository call, including its
 * construction, runs on a separate thread that is joined before the test goes on.
 */
package com.tuya.sdk.home.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.standin.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HomeRepositoryTest {

    @Before
    public void reset() {
        StandInStore.seed("{}");
    }

    /** Room refuses main-thread queries, so the repository is used from a worker thread. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) throws Exception {
        // The worker stores either its value or its exception in these holders. Joining the thread
        // makes those writes visible before the test thread reads them.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        t.start();
        t.join();
        if (error.get() != null) {
            // Rethrowing on the test thread makes a failure inside the worker fail the test
            // instead of being lost with the thread.
            throw error.get();
        }
        return result.get();
    }

    @Test
    public void storedHomeAndDevicesReadBackByHomeAndRoom() throws Exception {
        HomeRepository repository = offMain(HomeRepository::new);
        HomeBean home = new HomeBean();
        home.setHomeId(7);
        home.setName("Office");
        home.setPower(1.5);
        DeviceRespBean dev = new DeviceRespBean();
        dev.devId = "d1";
        dev.ownerId = 7;
        dev.areaId = 3;
        // The cast makes the map a Map<String, Object>, so the stored value can be compared with
        // Boolean.TRUE after reading back by room.
        dev.dps = Collections.singletonMap("1", (Object) true);
        dev.setAreaName("Hall");
        offMain(() -> {
            repository.insertHome(home);
            repository.insertDeviceRespBeans(Collections.singletonList(dev));
            return null;
        });

        HomeBean read = offMain(() -> repository.getHomeBean(7));
        assertEquals("Office", read.getName());
        assertEquals(1.5, read.getPower(), 0);
        // Home 8 was never stored, so this lookup is expected to give null rather than throw.
        assertNull(offMain(() -> repository.getHomeBean(8)));
        List<DeviceRespBean> inRoom = offMain(() -> repository.getDeviceRespBeansByRoomId(3));
        assertEquals(1, inRoom.size());
        assertEquals(Boolean.TRUE, inRoom.get(0).dps.get("1"));
        assertEquals("Hall", inRoom.get(0).getAreaName());
        assertEquals(0, offMain(() -> repository.getDeviceRespBeans(8)).size());
    }
}
