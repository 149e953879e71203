// Sign-in stand-in: the signed-in user of StandInStore (TuyaHomeSdk.getUserInstance).
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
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

    /**
     * Checks the password of the signed-in user (the user's "password" field of the store) and
     * gives the key that password-protected calls such as dismissHome take.
     */
    public void getKeyFromPassword(String password, ITuyaResultCallback<String> callback) {
        JSONObject user = StandInStore.get().getUser();
        boolean right = user != null && password != null && password.equals(user.getString("password"));
        String key = right ? keyOf(user) : null;
        MAIN.post(() -> {
            if (key != null) {
                callback.onSuccess(key);
            } else {
                callback.onError("PASSWORD_WRONG", "wrong password");
            }
        });
    }

    boolean isKey(String key) {
        JSONObject user = StandInStore.get().getUser();
        return user != null && user.containsKey("password") && keyOf(user).equals(key);
    }

    private static String keyOf(JSONObject user) {
        return Integer.toHexString((user.getString("uid") + ":" + user.getString("password")).hashCode());
    }

    /** The address the cloud keeps for a business code and key (table "domains"). */
    public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        StandInMeshNetwork.cloud("domain.query", new Object[]{"bizCode", bizCode, "key", key},
                raw -> callback.onSuccess((String) raw), callback::onError);
    }
}
