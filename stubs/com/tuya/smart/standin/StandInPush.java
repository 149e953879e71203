// Stand-in for the SDK's push instance (TuyaHomeSdk.getPushInstance): binds this device's push
// alias to the signed-in user through the cloud stand-in.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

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

    private interface Failure {
        void fail(String code, String message);
    }

    /** The cloud's answer, or null after posting its error to the failure. */
    private Object call(ApiParams params, Failure failure) {
        params.setSessionRequire(true);
        try {
            return StandInCloud.call(params);
        } catch (CloudException e) {
            MAIN.post(() -> failure.fail(e.getCode(), e.getMessage()));
            return null;
        }
    }

    /** The user's master push switch. */
    public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
        Object answer = call(new ApiParams("smart.push.status.get", "1.0"), callback::onError);
        if (answer != null) {
            PushStatusBean bean = new PushStatusBean();
            bean.setIsPushEnable(((JSONObject) answer).getString("isPushEnable"));
            MAIN.post(() -> callback.onSuccess(bean));
        }
    }

    public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
        ApiParams params = new ApiParams("smart.push.status.set", "1.0");
        params.putPostData("open", open);
        if (call(params, callback::onError) != null) {
            MAIN.post(() -> callback.onSuccess(true));
        }
    }

    /** Whether pushes of one kind are on. */
    public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
        ApiParams params = new ApiParams("smart.push.status.get", "1.0");
        Object answer = call(params, callback::onError);
        if (answer != null) {
            boolean on = ((JSONObject) answer).getBooleanValue(type.name());
            MAIN.post(() -> callback.onSuccess(on));
        }
    }

    public void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback) {
        ApiParams params = new ApiParams("smart.push.status.set", "1.0");
        params.putPostData("type", type.name());
        params.putPostData("open", open);
        if (call(params, callback::onError) != null) {
            MAIN.post(() -> callback.onSuccess(true));
        }
    }

    public void onDestroy() {
    }
}
