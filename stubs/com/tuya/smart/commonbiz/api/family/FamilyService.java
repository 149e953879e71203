// Stand-in implementation of the maker's family service over the cloud stand-in: the current
// home is the one last shifted to, else the first home of the "homes" table that the user has
// joined (homeStatus neither 1, invitation waiting, nor 3, rejected).
package com.tuya.smart.commonbiz.api.family;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.standin.StandInStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyService extends AbsFamilyService {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnFamilyChangeExObserver> observers = new CopyOnWriteArrayList<>();
    private final List<OnCurrentFamilyGetter> getters = new CopyOnWriteArrayList<>();
    private final List<OnFamilyChangeObserver> shiftObservers = new CopyOnWriteArrayList<>();
    private long currentHomeId;

    @Override
    public long getCurrentHomeId() {
        JSONObject home = currentHome();
        return home == null ? 0 : home.getLongValue("homeId");
    }

    @Override
    public String getCurrentHomeName() {
        JSONObject home = currentHome();
        return home == null ? "" : home.getString("name");
    }

    private JSONObject currentHome() {
        StandInStore store = StandInStore.get();
        JSONObject home = store.find("homes", "homeId", currentHomeId);
        for (int i = 0; home == null && i < store.table("homes").size(); i++) {
            int status = store.table("homes").get(i).getIntValue("homeStatus");
            home = status == 1 || status == 3 ? null : store.table("homes").get(i);
        }
        return home;
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        currentHomeId = homeId;
        for (OnFamilyChangeExObserver observer : observers) {
            observer.onFamilyShift(homeId, homeName);
        }
        for (OnFamilyChangeObserver observer : shiftObservers) {
            observer.onFamilyShift(homeId, homeName);
        }
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeExObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeExObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        if (!getters.contains(getter)) {
            getters.add(getter);
        }
        main.post(() -> {
            long homeId = getCurrentHomeId();
            if (homeId == 0) {
                for (OnFamilyChangeExObserver observer : observers) {
                    observer.onNotifyNoneFamily();
                }
            }
            String name = getCurrentHomeName();
            for (OnCurrentFamilyGetter g : getters) {
                g.onCurrentFamilyInfoGet(homeId, name);
            }
        });
    }

    @Override
    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        getters.remove(getter);
    }

    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback, boolean fromCache) {
        TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeDetail(callback);
    }

    @Override
    public void processInvitation(long homeId, boolean isAccept, IResultCallback callback) {
        ApiParams params = new ApiParams("tuya.m.home.invitation.process", "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        params.putPostData("action", isAccept);
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        if (!shiftObservers.contains(observer)) {
            shiftObservers.add(observer);
        }
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.remove(observer);
    }

    private void answer(String error, IResultCallback callback) {
        main.post(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error, error);
            }
        });
    }

    private static JSONObject member(long homeId, long memberId) {
        JSONObject member = StandInStore.get().find("members", "memberId", memberId);
        return member != null && member.getLongValue("homeId") == homeId ? member : null;
    }

    @Override
    public void dismissHome(long homeId, IResultCallback callback) {
        StandInStore store = StandInStore.get();
        JSONObject home = store.find("homes", "homeId", homeId);
        if (home != null) {
            store.table("homes").remove(home);
            store.table("members").removeAll(store.where("members", "homeId", homeId));
        }
        answer(home == null ? "HOME_NOT_EXIST" : null, callback);
    }

    @Override
    public void removeMember(long homeId, long memberId, IResultCallback callback) {
        JSONObject member = member(homeId, memberId);
        String error = member == null ? "MEMBER_NOT_EXIST" : member.getIntValue("role") == 2 ? "OWNER_CANNOT_BE_REMOVED" : null;
        if (error == null) {
            StandInStore.get().table("members").remove(member);
        }
        answer(error, callback);
    }

    /** The user leaves the home: its member row and the home leave the user's data; an owner must hand over first. */
    @Override
    public void leaveHome(long homeId, long memberId, IResultCallback callback) {
        StandInStore store = StandInStore.get();
        JSONObject member = member(homeId, memberId);
        String error = member == null ? "MEMBER_NOT_EXIST" : member.getIntValue("role") == 2 ? "OWNER_CANNOT_LEAVE" : null;
        if (error == null) {
            store.table("members").remove(member);
            store.table("homes").remove(store.find("homes", "homeId", homeId));
        }
        answer(error, callback);
    }
}
