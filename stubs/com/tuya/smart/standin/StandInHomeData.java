// Part of the cloud and device stand-ins: the home data the SDK keeps (TuyaHomeSdk.getDataInstance),
// read from the "homes" and "devices" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public final class StandInHomeData {
    public static final StandInHomeData INSTANCE = new StandInHomeData();

    private StandInHomeData() {
    }

    public HomeBean getHomeBean(long homeId) {
        JSONObject row = StandInStore.get().find("homes", "homeId", homeId);
        return row == null ? null : StandInHome.toBean(row);
    }

    public DeviceBean getDeviceBean(String devId) {
        JSONObject row = StandInStore.get().find("devices", "devId", devId);
        return row == null ? null : JSON.parseObject(row.toJSONString(), DeviceBean.class);
    }

    /** The room of the device's home that the device was put in ("roomId" of its row), or null. */
    public com.tuya.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        JSONObject device = StandInStore.get().find("devices", "devId", devId);
        JSONObject home = device == null ? null : StandInStore.get().find("homes", "homeId", device.getLongValue("homeId"));
        com.alibaba.fastjson.JSONArray rooms = home == null ? null : home.getJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (device.containsKey("roomId") && rooms.getJSONObject(i).getLongValue("roomId") == device.getLongValue("roomId")) {
                return JSON.parseObject(rooms.getJSONObject(i).toJSONString(), com.tuya.smart.home.sdk.bean.RoomBean.class);
            }
        }
        return null;
    }

    public com.tuya.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId) {
        return com.tuya.sdk.device.presenter.TuyaDevListCacheManager.getInstance().getDevRespBean(devId);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (JSONObject row : StandInStore.get().where("devices", "homeId", homeId)) {
            list.add(JSON.parseObject(row.toJSONString(), DeviceBean.class));
        }
        return list;
    }

    public List<DeviceBean> getMeshDeviceList(String meshId) {
        List<DeviceBean> list = new ArrayList<>();
        for (JSONObject row : StandInStore.get().where("devices", "meshId", meshId)) {
            list.add(JSON.parseObject(row.toJSONString(), DeviceBean.class));
        }
        return list;
    }

    public GroupBean getGroupBean(long groupId) {
        JSONObject row = StandInStore.get().find("groups", "id", groupId);
        return row == null ? null : JSON.parseObject(row.toJSONString(), GroupBean.class);
    }

    public List<GroupBean> getMeshGroupList(String meshId) {
        List<GroupBean> list = new ArrayList<>();
        for (JSONObject row : StandInStore.get().where("groups", "meshId", meshId)) {
            list.add(JSON.parseObject(row.toJSONString(), GroupBean.class));
        }
        return list;
    }

    public List<DeviceBean> getGroupDeviceList(long groupId) {
        List<DeviceBean> list = new ArrayList<>();
        GroupBean group = getGroupBean(groupId);
        if (group != null) {
            for (String devId : group.getDevIds()) {
                DeviceBean bean = getDeviceBean(devId);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
