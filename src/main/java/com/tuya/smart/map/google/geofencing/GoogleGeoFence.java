/*
 * Registers and removes circular geofences through the Google Play services GeofencingClient,
 * reporting each outcome to an optional OnTuyaGeoFenceStatusListener. addGeoFence turns one
 * LocationInfo into a never-expiring Geofence and submits it only when fine location permission is
 * granted. Every fence is registered with one cached broadcast PendingIntent aimed at
 * GeoFenceReceiver, which is how transitions are delivered. removeAllGeoFence uses that same
 * intent to drop every fence added here, while removeGeoFence removes a single one by request id.
 */
package com.tuya.smart.map.google.geofencing;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.callback.OnTuyaGeoFenceStatusListener;

import java.util.ArrayList;
import java.util.List;

public class GoogleGeoFence {

    private Context mContext;
    /**
     * Created in the constructor; the remove methods recreate it if it is null before using it.
     */
    private GeofencingClient mGeofencingClient;

    /**
     * Built lazily on first use and then reused, so add and remove calls refer to the same
     * PendingIntent.
     */
    private PendingIntent mGeofencePendingIntent;

    private static final String TAG = GoogleGeoFence.class.getSimpleName();

    public GoogleGeoFence(Context context) {
        mContext = context;
        mGeofencingClient = LocationServices.getGeofencingClient(context);
    }

    /**
     * triggerType is passed unchanged as the Geofence transition bit mask, e.g.
     * GEOFENCE_TRANSITION_ENTER | GEOFENCE_TRANSITION_EXIT to watch both.
     */
    public void addGeoFence(int triggerType, LocationInfo info, OnTuyaGeoFenceStatusListener listener) {
        // The single LocationInfo is wrapped in a list so the loop can build the Geofence list
        // that the request takes.
        List<LocationInfo> geofenceList = new ArrayList<>();
        geofenceList.add(info);
        List<Geofence> mGeofenceList = new ArrayList<>();
        for (LocationInfo location : geofenceList) {
            // The request id is the fence id that removeGeoFence later matches; -1L is
            // Geofence.NEVER_EXPIRE, so the fence lasts until removed, and the radius is in
            // meters.
            Geofence fence = new Geofence.Builder()
                    .setRequestId(info.getGeoFenceId())
                    .setCircularRegion(
                            location.getLat(),
                            location.getLng(),
                            location.getGeoFenceRadius()
                    )
                    .setExpirationDuration(-1L)
                    .setTransitionTypes(triggerType)
                    .build();
            mGeofenceList.add(fence);
        }

        // Without ACCESS_FINE_LOCATION nothing is submitted: only an error is logged and the
        // listener gets neither callback.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGeofencingClient.addGeofences(getGeofencingRequest(mGeofenceList), getGeofencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            L.d(TAG, info.getGeoFenceId() + " geofence add success");
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            L.d(TAG, info.getGeoFenceId() + " geofence add fail " + e.toString());
                            if (listener != null) {
                                listener.onFail(e);
                            }
                        }
                    });
        } else {
            L.e(TAG, "android.permission.ACCESS_FINE_LOCATION is denied");
        }

    }

    /**
     * Returns the cached PendingIntent or creates one for GeoFenceReceiver with request code 0;
     * FLAG_UPDATE_CURRENT keeps a matching existing PendingIntent and updates its extras.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(mContext, GeoFenceReceiver.class);
        mGeofencePendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    public void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener) {
        if (mGeofencingClient == null) {
            mGeofencingClient = LocationServices.getGeofencingClient(mContext);
        }

        // Removing by PendingIntent drops every geofence registered with this intent, not just one
        // id.
        mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (listener != null) {
                    listener.onFail(e);
                }
                L.d(TAG, "geofence remove fail" + e.toString());
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (listener != null) {
                    listener.onSuccess();
                }
                L.d(TAG, "geofence remove success" );
            }
        });
    }


    public void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener) {
        if (mGeofencingClient == null) {
            mGeofencingClient = LocationServices.getGeofencingClient(mContext);
        }

        List<String> ids = new ArrayList<>();
        ids.add(geoFenceId);
        // The id must equal the request id set from LocationInfo.getGeoFenceId when the fence was
        // added.
        mGeofencingClient.removeGeofences(ids).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (listener != null) {
                    listener.onFail(e);
                }
                L.d(TAG, "geofence remove fail" + e.toString());
            }
        }).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (listener != null) {
                    listener.onSuccess();
                }
                L.d(TAG, "geofence remove success");
            }
        });
    }


    private GeofencingRequest getGeofencingRequest(List<Geofence> mGeofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes Play services fire an enter transition right away if the
        // device is already inside the fence when it is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }


}
