// Part of the cloud and device stand-ins: the home data the SDK keeps (TuyaHomeSdk.getDataInstance),
// read from the "homes" and "devices" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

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

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (JSONObject row : StandInStore.get().where("devices", "homeId", homeId)) {
            list.add(JSON.parseObject(row.toJSONString(), DeviceBean.class));
        }
        return list;
    }
}
