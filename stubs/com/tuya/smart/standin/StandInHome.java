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
        for (JSONObject mesh : StandInStore.get().where("meshes", "homeId", bean.getHomeId())) {
            if (mesh.getBooleanValue("sig")) {
                bean.getSigMeshList().add(JSON.parseObject(mesh.toJSONString(), SigMeshBean.class));
            } else {
                bean.getMeshList().add(JSON.parseObject(mesh.toJSONString(), BlueMeshBean.class));
            }
        }
        return bean;
    }
}
