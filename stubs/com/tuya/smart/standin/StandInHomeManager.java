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

    /** A new home of the signed-in user, with its rooms and the user as its owner (role 2). */
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                           com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback callback) {
        if (name == null || name.trim().isEmpty()) {
            MAIN.post(() -> callback.onError("HOME_NAME_EMPTY", "HOME_NAME_EMPTY"));
            return;
        }
        StandInStore store = StandInStore.get();
        JSONObject home = new JSONObject();
        home.put("homeId", store.nextId());
        home.put("name", name);
        home.put("lon", lon);
        home.put("lat", lat);
        home.put("geoName", geoName);
        home.put("admin", true);
        home.put("role", 2);
        home.put("homeStatus", 2);
        home.put("controlMode", "remote");
        com.alibaba.fastjson.JSONArray roomRows = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            roomRows.add(new JSONObject().fluentPut("roomId", store.nextId()).fluentPut("name", rooms.get(i))
                    .fluentPut("displayOrder", i));
        }
        home.put("rooms", roomRows);
        store.insert("homes", home);
        JSONObject user = store.getUser();
        JSONObject owner = new JSONObject();
        owner.put("memberId", store.nextId());
        owner.put("homeId", home.get("homeId"));
        owner.put("uid", user == null ? null : user.getString("uid"));
        owner.put("name", user == null ? null : user.getString("nickName"));
        owner.put("account", user == null ? null : user.getString("username"));
        owner.put("role", 2);
        owner.put("admin", true);
        owner.put("memberStatus", 2);
        store.insert("members", owner);
        HomeBean bean = StandInHome.toBean(home);
        MAIN.post(() -> callback.onSuccess(bean));
    }
}
