// Cloud stand-in: one room of a home's "rooms" list (TuyaHomeSdk.newRoomInstance); a device
// put in it gets the room's id in the "devices" table.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.sdk.api.IResultCallback;

public class StandInRoom implements ITuyaRoom {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final long roomId;

    public StandInRoom(long roomId) {
        this.roomId = roomId;
    }

    private boolean roomExists() {
        for (JSONObject home : StandInStore.get().table("homes")) {
            JSONArray rooms = home.getJSONArray("rooms");
            for (int i = 0; rooms != null && i < rooms.size(); i++) {
                if (rooms.getJSONObject(i).getLongValue("roomId") == roomId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        String error = null;
        synchronized (StandInStore.get()) {
            JSONObject device = StandInStore.get().find("devices", "devId", devId);
            if (device == null) {
                error = "no device " + devId;
            } else if (!roomExists()) {
                error = "no room " + roomId;
            } else {
                device.put("roomId", roomId);
            }
        }
        final String failure = error;
        MAIN.post(() -> {
            if (failure == null) {
                callback.onSuccess();
            } else {
                callback.onError("ROOM_ADD_DEVICE_FAILED", failure);
            }
        });
    }
}
