// Sign-in stand-in: the signed-in user of StandInStore (TuyaHomeSdk.getUserInstance).
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;

public final class StandInUser {
    public static final StandInUser INSTANCE = new StandInUser();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInUser() {
    }

    public User getUser() {
        StandInStore store = StandInStore.get();
        return store.isLoggedIn() ? JSON.parseObject(store.getUser().toJSONString(), User.class) : null;
    }

    public boolean isLogin() {
        return StandInStore.get().isLoggedIn();
    }

    public void logout(ILogoutCallback callback) {
        StandInStore.get().logout();
        MAIN.post(callback::onSuccess);
    }

    /** Cancels the signed-in user's account: recorded as cancelled, and the user is signed out. */
    public void cancelAccount(com.tuya.smart.sdk.api.IResultCallback callback) {
        StandInStore store = StandInStore.get();
        if (!store.isLoggedIn()) {
            MAIN.post(() -> callback.onError("USER_SESSION_INVALID", "not signed in"));
            return;
        }
        String uid = store.getUser().getString("uid");
        store.table("cancelledAccounts").add(new com.alibaba.fastjson.JSONObject().fluentPut("uid", uid));
        store.logout();
        MAIN.post(callback::onSuccess);
    }
}
