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
        // The store is read and changed on the calling thread, where the SDK's room calls go to
        // the cloud over the network; only the callback is posted to the main thread.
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

    private JSONObject roomRow() {
        for (JSONObject home : StandInStore.get().table("homes")) {
            JSONArray rooms = home.getJSONArray("rooms");
            for (int i = 0; rooms != null && i < rooms.size(); i++) {
                if (rooms.getJSONObject(i).getLongValue("roomId") == roomId) {
                    return rooms.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static void answer(String error, IResultCallback callback) {
        MAIN.post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error, error);
            }
        });
    }

    /** Puts a row of a table into this room (or out of it), if the row and the room exist. */
    private void move(String table, String field, Object id, boolean in, IResultCallback callback) {
        JSONObject row = StandInStore.get().find(table, field, id);
        String error = row == null ? "no " + id : !roomExists() ? "no room " + roomId : null;
        if (error == null) {
            if (in) {
                row.put("roomId", roomId);
            } else if (row.getLongValue("roomId") == roomId) {
                row.remove("roomId");
            }
        }
        answer(error, callback);
    }

    @Override
    public void updateRoom(String name, IResultCallback callback) {
        JSONObject room = roomRow();
        String error = room == null ? "ROOM_NOT_EXIST" : name == null || name.trim().isEmpty() ? "ROOM_NAME_EMPTY" : null;
        if (error == null) {
            room.put("name", name);
        }
        answer(error, callback);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        move("devices", "devId", devId, false, callback);
    }

    @Override
    public void addGroup(long groupId, IResultCallback callback) {
        move("groups", "id", groupId, true, callback);
    }

    @Override
    public void removeGroup(Long groupId, IResultCallback callback) {
        move("groups", "id", groupId, false, callback);
    }
}
