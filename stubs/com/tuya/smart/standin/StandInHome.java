// Part of the cloud stand-in: one home of the "homes" table, for TuyaHomeSdk.newHomeInstance.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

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
    public void onDestroy() {
    }

    static HomeBean toBean(JSONObject row) {
        HomeBean bean = JSON.parseObject(row.toJSONString(), HomeBean.class);
        bean.setDeviceList(StandInHomeData.INSTANCE.getHomeDeviceList(bean.getHomeId()));
        return bean;
    }
}
