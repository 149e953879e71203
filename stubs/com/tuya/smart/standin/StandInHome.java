// Part of the cloud stand-in: one home of the "homes" table, for TuyaHomeSdk.newHomeInstance.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public class StandInHome implements ITuyaHome {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final long homeId;

    public StandInHome(long homeId) {
        this.homeId = homeId;
    }

    @Override
    public HomeBean getHomeBean() {
        return StandInHomeData.INSTANCE.getHomeBean(homeId);
    }

    /**
     * This stub answers from the in-memory store without any network request and reports a missing
     * home as HOME_NOT_EXIST. The SDK's getHomeDetail instead fetches the home's details from the
     * cloud.
     */
    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        HomeBean bean = getHomeBean();
        MAIN.post(() -> {
            if (bean == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            } else {
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void createBlueMesh(String name, ITuyaResultCallback<BlueMeshBean> callback) {
        StandInMeshNetwork.cloud("mesh.create", new Object[]{"homeId", homeId, "name", name, "sig", false},
                raw -> callback.onSuccess(JSON.parseObject(JSON.toJSONString(raw), BlueMeshBean.class)), callback::onError);
    }

    @Override
    public void createSigMesh(ITuyaResultCallback<SigMeshBean> callback) {
        StandInMeshNetwork.cloud("mesh.create", new Object[]{"homeId", homeId, "name", "sigmesh", "sig", true},
                raw -> callback.onSuccess(JSON.parseObject(JSON.toJSONString(raw), SigMeshBean.class)), callback::onError);
    }

    @Override
    public void requestDevListByAreaId(long areaId, String category, String offsetKey, ITuyaHomeResultCallback callback) {
        com.tuya.smart.android.base.ApiParams params = new com.tuya.smart.android.base.ApiParams("tuya.m.cl.device.list", "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        params.putPostData("areaId", areaId);
        params.putPostData("category", category);
        params.putPostData("offsetKey", offsetKey);
        new com.tuya.smart.android.network.Business().asyncRequest(params, HomeBean.class,
                new com.tuya.smart.android.network.Business.ResultListener<HomeBean>() {
                    @Override
                    public void onFailure(com.tuya.smart.android.network.http.BusinessResponse response, HomeBean result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(com.tuya.smart.android.network.http.BusinessResponse response, HomeBean result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * This stub's onDestroy does nothing, unlike the SDK's, which releases the home instance's
     * resources and listeners.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, String leaderName, String leaderMobile,
                           IResultCallback callback) {
        JSONObject row = StandInStore.get().find("homes", "homeId", homeId);
        if (row != null) {
            row.put("name", name);
            row.put("lon", lon);
            row.put("lat", lat);
            row.put("geoName", geoName);
            row.put("leaderName", leaderName);
            row.put("leaderMobile", leaderMobile);
        }
        answer(row == null ? "HOME_NOT_EXIST" : null, callback);
    }

    @Override
    public void dismissHome(String key, IResultCallback callback) {
        StandInStore store = StandInStore.get();
        JSONObject row = store.find("homes", "homeId", homeId);
        String error = null;
        if (row == null) {
            error = "HOME_NOT_EXIST";
        } else if (!StandInUser.INSTANCE.isKey(key)) {
            error = "PASSWORD_KEY_INVALID";
        } else {
            store.table("homes").remove(row);
            store.table("areas").removeAll(store.where("areas", "homeId", homeId));
            store.table("rooms").removeAll(store.where("rooms", "homeId", homeId));
            store.table("members").removeAll(store.where("members", "homeId", homeId));
        }
        answer(error, callback);
    }

    /** Binds devices a pairing run activated into this home: each must be a row of "devices". */
    @Override
    public void bindNewConfigDevs(java.util.List<String> devIds, IResultCallback callback) {
        StandInStore store = StandInStore.get();
        String error = store.find("homes", "homeId", homeId) == null ? "HOME_NOT_EXIST" : null;
        for (int i = 0; error == null && i < devIds.size(); i++) {
            if (store.find("devices", "devId", devIds.get(i)) == null) {
                error = "DEVICE_NOT_FOUND";
            }
        }
        for (int i = 0; error == null && i < devIds.size(); i++) {
            JSONObject row = store.find("devices", "devId", devIds.get(i));
            row.put("homeId", homeId);
            row.remove("activated");
        }
        answer(error, callback);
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

    static HomeBean toBean(JSONObject row) {
        HomeBean bean = JSON.parseObject(row.toJSONString(), HomeBean.class);
        bean.setDeviceList(StandInHomeData.INSTANCE.getHomeDeviceList(bean.getHomeId()));
        // Each room holds the home's devices and groups whose "roomId" is the room's.
        for (com.tuya.smart.home.sdk.bean.RoomBean room : bean.getRooms()) {
            for (com.tuya.smart.sdk.bean.DeviceBean device : bean.getDeviceList()) {
                JSONObject deviceRow = StandInStore.get().find("devices", "devId", device.getDevId());
                if (deviceRow != null && deviceRow.getLongValue("roomId") == room.getRoomId()) {
                    room.getDeviceList().add(device);
                }
            }
            for (JSONObject group : StandInStore.get().where("groups", "roomId", room.getRoomId())) {
                room.getGroupList().add(JSON.parseObject(group.toJSONString(), com.tuya.smart.sdk.bean.GroupBean.class));
            }
        }
        for (JSONObject mesh : StandInStore.get().where("meshes", "homeId", bean.getHomeId())) {
            for (JSONObject group : StandInStore.get().where("groups", "meshId", mesh.getString("meshId"))) {
                bean.getGroupList().add(JSON.parseObject(group.toJSONString(), com.tuya.smart.sdk.bean.GroupBean.class));
            }
            if (mesh.getBooleanValue("sig")) {
                bean.getSigMeshList().add(JSON.parseObject(mesh.toJSONString(), SigMeshBean.class));
            } else {
                bean.getMeshList().add(JSON.parseObject(mesh.toJSONString(), BlueMeshBean.class));
            }
        }
        return bean;
    }

    // Family rooms and device order: the rooms are the "rooms" list of the home's row, in order.

    private com.alibaba.fastjson.JSONArray rooms(JSONObject row) {
        com.alibaba.fastjson.JSONArray rooms = row.getJSONArray("rooms");
        if (rooms == null) {
            rooms = new com.alibaba.fastjson.JSONArray();
            row.put("rooms", rooms);
        }
        return rooms;
    }

    private JSONObject room(JSONObject row, long roomId) {
        for (Object room : rooms(row)) {
            if (((JSONObject) room).getLongValue("roomId") == roomId) {
                return (JSONObject) room;
            }
        }
        return null;
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        JSONObject row = StandInStore.get().find("homes", "homeId", homeId);
        String error = row == null ? "HOME_NOT_EXIST" : name == null || name.trim().isEmpty() ? "HOME_NAME_EMPTY" : null;
        if (error == null) {
            row.put("name", name);
            row.put("lon", lon);
            row.put("lat", lat);
            row.put("geoName", geoName);
        }
        answer(error, callback);
    }

    @Override
    public void addRoom(String name, ITuyaResultCallback<com.tuya.smart.home.sdk.bean.RoomBean> callback) {
        JSONObject row = StandInStore.get().find("homes", "homeId", homeId);
        String error = row == null ? "HOME_NOT_EXIST" : name == null || name.trim().isEmpty() ? "ROOM_NAME_EMPTY" : null;
        for (int i = 0; error == null && i < rooms(row).size(); i++) {
            if (name.equals(rooms(row).getJSONObject(i).getString("name"))) {
                error = "ROOM_NAME_EXIST";
            }
        }
        JSONObject room = new JSONObject();
        if (error == null) {
            room.put("roomId", StandInStore.get().nextId());
            room.put("name", name);
            rooms(row).add(room);
        }
        final String failure = error;
        MAIN.post(() -> {
            if (failure == null) {
                callback.onSuccess(JSON.parseObject(room.toJSONString(), com.tuya.smart.home.sdk.bean.RoomBean.class));
            } else {
                callback.onError(failure, failure);
            }
        });
    }

    @Override
    public void removeRoom(long roomId, IResultCallback callback) {
        JSONObject row = StandInStore.get().find("homes", "homeId", homeId);
        JSONObject room = row == null ? null : room(row, roomId);
        if (room != null) {
            rooms(row).remove(room);
            for (JSONObject device : StandInStore.get().where("devices", "roomId", roomId)) {
                device.remove("roomId");
            }
            for (JSONObject group : StandInStore.get().where("groups", "roomId", roomId)) {
                group.remove("roomId");
            }
        }
        answer(room == null ? "ROOM_NOT_EXIST" : null, callback);
    }

    @Override
    public void sortRoom(java.util.List<Long> roomIds, IResultCallback callback) {
        JSONObject row = StandInStore.get().find("homes", "homeId", homeId);
        String error = row == null ? "HOME_NOT_EXIST" : null;
        com.alibaba.fastjson.JSONArray sorted = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; error == null && i < roomIds.size(); i++) {
            JSONObject room = room(row, roomIds.get(i));
            if (room == null) {
                error = "ROOM_NOT_EXIST";
            } else {
                room.put("displayOrder", i);
                sorted.add(room);
            }
        }
        if (error == null) {
            // Rooms the list leaves out keep their place after the sorted ones.
            for (Object room : rooms(row)) {
                if (!sorted.contains(room)) {
                    sorted.add(room);
                }
            }
            row.put("rooms", sorted);
        }
        answer(error, callback);
    }

    @Override
    public void sortDevInHome(String homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list,
                              IResultCallback callback) {
        String error = StandInStore.get().find("homes", "homeId", this.homeId) == null ? "HOME_NOT_EXIST" : null;
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; error == null && i < list.size(); i++) {
            String bizId = list.get(i).getBizId();
            JSONObject item = StandInStore.get().find("devices", "devId", bizId);
            if (item == null || item.getLongValue("homeId") != this.homeId) {
                item = StandInStore.get().find("groups", "id", bizId);
            }
            if (item == null) {
                error = "DEVICE_NOT_EXIST";
            }
            rows.add(item);
        }
        if (error == null) {
            // The first of the list gets the highest order: the home lists by descending order.
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("homeDisplayOrder", rows.size() - i);
            }
        }
        answer(error, callback);
    }
}
