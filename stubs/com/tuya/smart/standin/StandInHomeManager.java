// Stand-in for the maker's home manager: the user's homes, read from the "homes" table.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

public final class StandInHomeManager {
    public static final StandInHomeManager INSTANCE = new StandInHomeManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInHomeManager() {
    }

    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        List<HomeBean> homes = new ArrayList<>();
        for (JSONObject row : StandInStore.get().table("homes")) {
            homes.add(StandInHome.toBean(row));
        }
        MAIN.post(() -> callback.onSuccess(homes));
    }
}
