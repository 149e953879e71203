// Sign-in stand-in: the signed-in user of StandInStore (TuyaHomeSdk.getUserInstance).
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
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
}
