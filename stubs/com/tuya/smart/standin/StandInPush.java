// Stand-in for the SDK's push instance (TuyaHomeSdk.getPushInstance): binds this device's push
// alias to the signed-in user through the cloud stand-in.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.sdk.api.IResultCallback;

public final class StandInPush {
    public static final StandInPush INSTANCE = new StandInPush();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInPush() {
    }

    public void registerDevice(String aliasId, String pushProvider, IResultCallback callback) {
        ApiParams params = new ApiParams("smart.push.device.register", "1.0");
        params.setSessionRequire(true);
        params.putPostData("alias", aliasId);
        params.putPostData("provider", pushProvider);
        try {
            StandInCloud.call(params);
            MAIN.post(callback::onSuccess);
        } catch (CloudException e) {
            MAIN.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
