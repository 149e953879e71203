// Cloud stand-in for the maker's member manager: a member's room rights ("authRooms" of the
// "members" table) over the rooms of the member's home ("rooms" of its "homes" row), and its
// scene rights ("authScenes") over the home's rows of the "scenes" table.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public final class StandInMember {
    public static final StandInMember INSTANCE = new StandInMember();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String NO_MEMBER = "MEMBER_NOT_EXIST";

    private StandInMember() {
    }

    private static JSONObject member(long homeId, long memberId) {
        JSONObject row = StandInStore.get().find("members", "memberId", memberId);
        return row != null && row.getLongValue("homeId") == homeId ? row : null;
    }

    public void getAuthRoomList(long homeId, long memberId, ITuyaDataCallback<List<RoomAuthBean>> callback) {
        JSONObject member = member(homeId, memberId);
        JSONObject home = StandInStore.get().find("homes", "homeId", homeId);
        if (member == null || home == null) {
            MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
            return;
        }
        JSONArray granted = member.getJSONArray("authRooms");
        JSONArray rooms = home.getJSONArray("rooms");
        List<RoomAuthBean> list = new ArrayList<>();
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            RoomAuthBean bean = new RoomAuthBean();
            bean.setRoomId(room.getLongValue("roomId"));
            bean.setName(room.getString("name"));
            bean.setAuth(granted != null && granted.toJavaList(Long.class).contains(bean.getRoomId()));
            list.add(bean);
        }
        MAIN.post(() -> callback.onSuccess(list));
    }

    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
        JSONObject member = member(homeId, memberId);
        if (member == null) {
            MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
            return;
        }
        member.put("authRooms", new JSONArray(new ArrayList<>(roomIds)));
        MAIN.post(callback::onSuccess);
    }

    public void getAuthSceneList(long homeId, long memberId, ITuyaDataCallback<List<SceneAuthBean>> callback) {
        JSONObject member = member(homeId, memberId);
        if (member == null) {
            MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
            return;
        }
        JSONArray granted = member.getJSONArray("authScenes");
        List<SceneAuthBean> list = new ArrayList<>();
        for (JSONObject scene : StandInStore.get().where("scenes", "homeId", homeId)) {
            SceneAuthBean bean = new SceneAuthBean();
            bean.setRuleId(scene.getString("ruleId"));
            bean.setName(scene.getString("name"));
            bean.setRuleGenre(scene.getIntValue("ruleGenre"));
            bean.setAuth(granted != null && granted.contains(bean.getRuleId()));
            list.add(bean);
        }
        MAIN.post(() -> callback.onSuccess(list));
    }

    public void saveAuthSceneList(long homeId, long memberId, List<String> ruleIds, IResultCallback callback) {
        JSONObject member = member(homeId, memberId);
        if (member == null) {
            MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
            return;
        }
        member.put("authScenes", new JSONArray(new ArrayList<>(ruleIds)));
        MAIN.post(callback::onSuccess);
    }
}
