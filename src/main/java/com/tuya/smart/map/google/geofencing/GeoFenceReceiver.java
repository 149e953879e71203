/*
 * Turns each geofence broadcast into a GeofencingEvent and logs the request id of every triggering
 * fence along with the transition code; it takes no other action.
 */
package com.tuya.smart.map.google.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.tuya.smart.android.common.utils.L;

/**
 * Receives the geofence transitions of the fences GoogleGeoFence added.
 */
public class GeoFenceReceiver extends BroadcastReceiver {
    private static final String TAG = "GeoFenceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // Events with errors, and events without triggering fences, are dropped before the loop.
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            return;
        }
        for (Geofence fence : event.getTriggeringGeofences()) {
            // The transition is a Geofence constant such as GEOFENCE_TRANSITION_ENTER, logged as
            // its int value.
            L.d(TAG, fence.getRequestId() + " transition " + event.getGeofenceTransition());
        }
    }
}
