/*
 * Calls GoogleGeoFence.addGeoFence for a 200 m entry fence and records what its listener reports.
 * Without fine location permission the listener must never be called. With permission, the answer
 * comes back asynchronously from Google Play services and must be a single failure on a host that
 * lacks them.
 */
package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.android.gms.location.Geofence;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.callback.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.map.google.geofencing.GoogleGeoFence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleGeoFenceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gets one entry per listener callback. JUnit creates a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final OnTuyaGeoFenceStatusListener listener = new OnTuyaGeoFenceStatusListener() {
        @Override
        public void onSuccess() {
            outcomes.add("success");
        }

        @Override
        public void onFail(Exception e) {
            outcomes.add("fail");
        }
    };

    private static LocationInfo home() {
        LocationInfo info = new LocationInfo();
        info.setGeoFenceId("home");
        info.setLat(52.52);
        info.setLng(13.40);
        info.setGeoFenceRadius(200);
        return info;
    }

    @Test
    public void withoutLocationPermissionNoFenceIsAdded() {
        // Once permission is denied, the expected zero outcomes mean the listener gets neither
        // onSuccess nor onFail.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new GoogleGeoFence(app).addGeoFence(Geofence.GEOFENCE_TRANSITION_ENTER, home(), listener);
        ShadowLooper.idleMainLooper();
        assertEquals(0, outcomes.size());
    }

    @Test
    public void withPermissionTheLocationServiceAnswersOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new GoogleGeoFence(app).addGeoFence(Geofence.GEOFENCE_TRANSITION_ENTER, home(), listener);
        // The reply arrives from another thread, so the loop sleeps and idles the main looper
        // until an outcome appears. It gives up after 100 rounds of 20 ms, about two seconds. The
        // singleton-list assertion also rules out a second callback.
        for (int i = 0; i < 100 && outcomes.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // no Play services on this host: the location service refuses the fence
        assertEquals(java.util.Collections.singletonList("fail"), outcomes);
    }
}
