// Cloud stand-in for the maker's member manager: a member's room rights ("authRooms" of the
// "members" table) over the rooms of the member's home ("rooms" of its "homes" row), and its
// scene rights ("authScenes") over the home's rows of the "scenes" table; members added, changed
// and linked to an account (its "name", "headPic", "account", "countryCode", "role", "admin"), and
// the home's devices ("devices" rows with its homeId) a member may use, by the name of their room.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInMember {
    public static final StandInMember INSTANCE = new StandInMember();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String NO_MEMBER = "MEMBER_NOT_EXIST";

    private StandInMember() {
    }

    /** The members of a home ("members" rows of its homeId), for family settings. */
    public void queryMemberList(long homeId, com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback callback) {
        List<MemberBean> list = new ArrayList<>();
        for (JSONObject row : StandInStore.get().where("members", "homeId", homeId)) {
            MemberBean bean = bean(row);
            bean.setAccount(row.getString("account"));
            bean.setUid(row.getString("uid"));
            bean.setMemberStatus(row.getIntValue("memberStatus"));
            list.add(bean);
        }
        MAIN.post(() -> callback.onSuccess(list));
    }

    private static JSONObject member(long homeId, long memberId) {
        JSONObject row = StandInStore.get().find("members", "memberId", memberId);
        return row != null && row.getLongValue("homeId") == homeId ? row : null;
    }

    public void getAuthRoomList(long homeId, long memberId, ITuyaDataCallback<List<RoomAuthBean>> callback) {
        JSONObject member = member(homeId, memberId);
        JSONObject home = StandInStore.get().find("homes", "homeId", homeId);
        // member 0: someone not yet added (the add member page picks its rights): none granted
        if ((member == null && memberId != 0) || home == null) {
            MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
            return;
        }
        JSONArray granted = member == null ? null : member.getJSONArray("authRooms");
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
        if (member == null && memberId != 0) {
            MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
            return;
        }
        JSONArray granted = member == null ? null : member.getJSONArray("authScenes");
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

    /** Role of a member whose rights are its rooms and scenes. */
    private static final int ROLE_CUSTOM = -1;

    private static MemberBean bean(JSONObject row) {
        MemberBean bean = new MemberBean();
        bean.setHomeId(row.getLongValue("homeId"));
        bean.setMemberId(row.getLongValue("memberId"));
        bean.setNickName(row.getString("name"));
        bean.setHeadPic(row.getString("headPic"));
        bean.setAdmin(row.getBooleanValue("admin"));
        bean.setRole(row.getIntValue("role"));
        return bean;
    }

    private static boolean accountTaken(long homeId, String account) {
        for (JSONObject row : StandInStore.get().where("members", "homeId", homeId)) {
            if (account != null && !account.isEmpty() && account.equals(row.getString("account"))) {
                return true;
            }
        }
        return false;
    }

    public void addMember(MemberWrapperBean wrapper, ITuyaDataCallback<MemberBean> callback) {
        StandInStore store = StandInStore.get();
        JSONObject row;
        synchronized (store) {
            if (store.find("homes", "homeId", wrapper.getHomeId()) == null) {
                MAIN.post(() -> callback.onError("HOME_NOT_EXIST", "no home " + wrapper.getHomeId()));
                return;
            }
            if (accountTaken(wrapper.getHomeId(), wrapper.getAccount())) {
                MAIN.post(() -> callback.onError("MEMBER_EXIST", wrapper.getAccount() + " is already a member"));
                return;
            }
            int role = wrapper.getRole() == null ? 0 : wrapper.getRole();
            row = new JSONObject();
            row.put("memberId", store.nextId());
            row.put("homeId", wrapper.getHomeId());
            row.put("name", wrapper.getNickName());
            row.put("headPic", wrapper.getHeadPic());
            row.put("countryCode", wrapper.getCountryCode());
            row.put("account", wrapper.getAccount());
            row.put("role", role);
            row.put("admin", role > 0);
            store.insert("members", row);
        }
        MemberBean bean = bean(row);
        MAIN.post(() -> callback.onSuccess(bean));
    }

    /** Changes the fields the wrapper sets; an owner's role stays as it is. */
    public void updateMember(MemberWrapperBean wrapper, IResultCallback callback) {
        synchronized (StandInStore.get()) {
            JSONObject row = StandInStore.get().find("members", "memberId", wrapper.getMemberId());
            if (row == null) {
                MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
                return;
            }
            if (wrapper.getNickName() != null) {
                row.put("name", wrapper.getNickName());
            }
            if (wrapper.getHeadPic() != null) {
                row.put("headPic", wrapper.getHeadPic());
            }
            if (wrapper.getAdmin() != null) {
                row.put("admin", wrapper.getAdmin());
            }
            if (wrapper.getRole() != null) {
                if (wrapper.getRole() == 2) {
                    // a home has one owner: handing it on makes the old owner an administrator
                    for (JSONObject other : StandInStore.get().table("members")) {
                        if (other != row && other.getLongValue("homeId") == row.getLongValue("homeId")
                                && other.getIntValue("role") == 2) {
                            other.put("role", 1);
                        }
                    }
                }
                row.put("role", wrapper.getRole());
            }
        }
        MAIN.post(callback::onSuccess);
    }

    public void addMemberAccount(long memberId, String countryCode, String account, int role, IResultCallback callback) {
        String error = null;
        synchronized (StandInStore.get()) {
            JSONObject row = StandInStore.get().find("members", "memberId", memberId);
            if (row == null) {
                error = NO_MEMBER;
            } else if (account == null || account.isEmpty()) {
                error = "ACCOUNT_EMPTY";
            } else if (accountTaken(row.getLongValue("homeId"), account)) {
                error = "MEMBER_EXIST";
            } else {
                row.put("account", account);
                row.put("countryCode", countryCode);
                row.put("role", role);
                row.put("admin", role > 0);
            }
        }
        String code = error;
        MAIN.post(() -> {
            if (code == null) {
                callback.onSuccess();
            } else {
                callback.onError(code, code);
            }
        });
    }

    /** The devices of the member's home by room name; a custom member gets only its rooms. */
    public void getMemberDeviceList(long memberId, ITuyaDataCallback<Map<String, Object>> callback) {
        StandInStore store = StandInStore.get();
        Map<String, Object> answer = new HashMap<>();
        synchronized (store) {
            JSONObject row = store.find("members", "memberId", memberId);
            JSONObject home = row == null ? null : store.find("homes", "homeId", row.getLongValue("homeId"));
            if (home == null) {
                MAIN.post(() -> callback.onError(NO_MEMBER, NO_MEMBER));
                return;
            }
            JSONArray granted = row.getJSONArray("authRooms");
            JSONArray rooms = home.getJSONArray("rooms");
            for (int i = 0; rooms != null && i < rooms.size(); i++) {
                JSONObject room = rooms.getJSONObject(i);
                long roomId = room.getLongValue("roomId");
                if (row.getIntValue("role") == ROLE_CUSTOM
                        && (granted == null || !granted.toJavaList(Long.class).contains(roomId))) {
                    continue;
                }
                JSONArray devices = new JSONArray();
                for (JSONObject device : store.where("devices", "roomId", roomId)) {
                    JSONObject item = new JSONObject();
                    item.put("devId", device.getString("devId"));
                    item.put("name", device.getString("name"));
                    devices.add(item);
                }
                answer.put(room.getString("name"), devices);
            }
        }
        MAIN.post(() -> callback.onSuccess(answer));
    }
}
