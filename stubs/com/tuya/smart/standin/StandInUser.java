// Sign-in stand-in: the signed-in user of StandInStore (TuyaHomeSdk.getUserInstance).
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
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

    /** The address the cloud keeps for a business code and key (table "domains"). */
    public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        StandInMeshNetwork.cloud("domain.query", new Object[]{"bizCode", bizCode, "key", key},
                raw -> callback.onSuccess((String) raw), callback::onError);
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

    /** The app's common links: the first row of the "commonConfig" table. */
    public void getCommonServices(ICommonConfigCallback callback) {
        java.util.List<com.alibaba.fastjson.JSONObject> rows = StandInStore.get().table("commonConfig");
        if (rows.isEmpty()) {
            MAIN.post(() -> callback.onError("COMMON_CONFIG_EMPTY", "no common configuration"));
            return;
        }
        CommonConfigBean bean = JSON.parseObject(rows.get(0).toJSONString(), CommonConfigBean.class);
        MAIN.post(() -> callback.onSuccess(bean));
    }

    /**
     * The regions an account of the country can live in: the rows of the "regions" table
     * ({server, name, countryCode}) for that phone code, or for every country when a row names none.
     */
    public void getRegionListWithCountryCode(String countryCode, com.tuya.smart.android.user.api.IGetRegionCallback callback) {
        if (!StandInStore.get().isLoggedIn()) {
            MAIN.post(() -> callback.onError("USER_SESSION_INVALID", "not signed in"));
            return;
        }
        com.tuya.smart.android.user.bean.Region region = new com.tuya.smart.android.user.bean.Region();
        for (JSONObject row : StandInStore.get().table("regions")) {
            String code = row.getString("countryCode");
            if (code == null || code.equals(countryCode)) {
                region.getServers().add(JSON.parseObject(row.toJSONString(), com.tuya.smart.android.user.bean.Region.Server.class));
            }
        }
        MAIN.post(() -> callback.onSuccess(region));
    }

    /**
     * Cancels the signed-in user's account given the key getKeyFromPassword gave: recorded in
     * "cancelledAccounts", and the user is signed out. Any other key is refused.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void withdrawAccount(String key, ITuyaResultCallback callback) {
        StandInStore store = StandInStore.get();
        if (!isKey(key)) {
            MAIN.post(() -> callback.onError("PASSWORD_WRONG", "wrong password"));
            return;
        }
        store.table("cancelledAccounts").add(new JSONObject().fluentPut("uid", store.getUser().getString("uid")));
        store.logout();
        MAIN.post(() -> callback.onSuccess(true));
    }
}
