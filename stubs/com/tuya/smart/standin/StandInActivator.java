// Device stand-in for the maker's activator SDK (TuyaHomeSdk.getActivatorInstance): devices
// waiting to be paired are rows of the "pending" table (uuid, name, productId, icon, category,
// linkModes, pairSeconds), the Wi-Fi networks around are rows of the "wifi" table (ssid,
// password). A run pairs, within its time-out, each pending device of its mode once it was
// given the right Wi-Fi password and a valid token: the device leaves "pending" and is written
// to the "devices" table of the token's home. A run that pairs nothing ends with an error.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class StandInActivator {
    public static final StandInActivator INSTANCE = new StandInActivator();
    public static final String STEP_FIND = "device_find";
    public static final String STEP_BIND = "device_bind_success";
    public static final String ERROR_TIMEOUT = "TIMEOUT";
    public static final String ERROR_TOKEN = "TOKEN_INVALID";
    private static final int DEFAULT_PAIR_SECONDS = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInActivator() {
    }

    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        getActivatorToken(homeId, null, callback);
    }

    public void getActivatorToken(long homeId, String productId, ITuyaActivatorGetToken callback) {
        ApiParams params = new ApiParams("tuya.m.device.token.create", "2.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        try {
            JSONObject answer = (JSONObject) StandInCloud.call(params);
            MAIN.post(() -> callback.onSuccess(answer.getString("token")));
        } catch (CloudException e) {
            MAIN.post(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }

    /** EZ / AP: pairs every device of the mode that joins within the time-out. */
    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return new Run(builder.getActivatorModel().getLinkMode(), builder.getSsid(), builder.getPassword(),
                builder.getToken(), null, 0, builder.getTimeOut(), true, listener(builder.getListener()));
    }

    /** EZ / AP: pairs the first device of the mode that joins. */
    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new Run(builder.getActivatorModel().getLinkMode(), builder.getSsid(), builder.getPassword(),
                builder.getToken(), null, 0, builder.getTimeOut(), false, listener(builder.getListener()));
    }

    /** A device whose own QR code (its uuid) was scanned, paired into the given home. */
    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder) {
        return new Run(0, null, null, null, builder.getUuid(), builder.getHomeId(), builder.getTimeOut(), false,
                listener(builder.getListener()));
    }

    /** A camera: shows it a QR code with the Wi-Fi and token, then pairs it as a Wi-Fi device. */
    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        ITuyaSmartCameraActivatorListener l = builder.getListener();
        Listener listener = new Listener() {
            @Override
            public void onStep(String step, Object data) {
            }

            @Override
            public void onError(String code, String msg) {
                l.onError(code, msg);
            }

            @Override
            public void onActiveSuccess(DeviceBean bean) {
                l.onActiveSuccess(bean);
            }
        };
        return new Run(4, builder.getSsid(), builder.getPassword(), builder.getToken(), null, 0,
                builder.getTimeOut(), false, listener) {
            @Override
            public void createQRCode() {
                JSONObject code = new JSONObject(true);
                code.put("s", builder.getSsid());
                code.put("p", builder.getPassword());
                code.put("t", builder.getToken());
                MAIN.post(() -> l.onQRCodeSuccess(code.toJSONString()));
            }
        };
    }

    private interface Listener {
        void onStep(String step, Object data);

        void onError(String code, String msg);

        void onActiveSuccess(DeviceBean bean);
    }

    private static Listener listener(ITuyaSmartActivatorListener l) {
        return new Listener() {
            @Override
            public void onStep(String step, Object data) {
                l.onStep(step, data);
            }

            @Override
            public void onError(String code, String msg) {
                l.onError(code, msg);
            }

            @Override
            public void onActiveSuccess(DeviceBean bean) {
                l.onActiveSuccess(bean);
            }
        };
    }

    /** The home a valid token was made for, or -1. */
    static long tokenHome(String token) {
        JSONObject row = StandInStore.get().find("tokens", "token", token);
        for (JSONObject t : StandInStore.get().table("tokens")) {
            // The activators of the free scan are given region + token + secret.
            if (row == null && String.valueOf(token).equals(t.getString("region") + t.getString("token") + t.getString("secret"))) {
                row = t;
            }
        }
        if (row == null || row.getLongValue("expireTime") < System.currentTimeMillis()) {
            return -1;
        }
        return row.getLongValue("homeId");
    }

    /** Whether the Wi-Fi network exists around and the password is its password. */
    static boolean canJoin(String ssid, String password) {
        JSONObject wifi = StandInStore.get().find("wifi", "ssid", ssid);
        return wifi != null && String.valueOf(wifi.getString("password")).equals(String.valueOf(password));
    }

    /** Moves the pending device into the home's devices. */
    static DeviceBean bind(JSONObject pending, long homeId) {
        StandInStore store = StandInStore.get();
        store.table("pending").remove(pending);
        JSONObject device = new JSONObject(true);
        device.put("devId", "sd" + store.nextId());
        device.put("uuid", pending.getString("uuid"));
        device.put("name", pending.getString("name"));
        device.put("productId", pending.getString("productId"));
        device.put("iconUrl", pending.getString("icon"));
        device.put("category", pending.getString("category"));
        device.put("capability", pending.getIntValue("capability"));
        device.put("homeId", homeId);
        device.put("isOnline", true);
        device.put("dps", pending.getJSONObject("dps") == null ? new JSONObject() : pending.getJSONObject("dps"));
        store.insert("devices", device);
        return JSON.parseObject(device.toJSONString(), DeviceBean.class);
    }

    /** EZ run of the free scan: pairs every EZ device that joins the given Wi-Fi within the time-out. */
    public ITuyaActivator newEZWifiConfigDevActivator(ActivatorBuilder builder) {
        return new Run(1, builder.getSsid(), builder.getPassword(), builder.getToken(), null, 0, builder.getTimeOut(),
                true, listener(builder.getListener()));
    }

    /** Pending devices with "freePwd" join through the online free-password devices of the run. */
    public ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        return new StandInAutoConfig(builder, "freePwd");
    }

    /** Pending devices with "router" join through the online gateway-router devices of the run. */
    public ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        return new StandInAutoConfig(builder, "router");
    }

    /** Wired gateways and their sub-devices: the gateway device stand-in. */
    public StandInGateway newTuyaGwActivator() {
        return StandInGateway.INSTANCE;
    }

    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
        return StandInGateway.INSTANCE.newGwActivator(builder);
    }

    private static class Run implements ITuyaCameraDevActivator {
        private final int linkMode;
        private final String ssid;
        private final String password;
        private final String token;
        private final String uuid;
        private final long homeId;
        private final long timeOutSeconds;
        private final boolean multi;
        private final Listener listener;
        private int paired;
        private boolean running;

        Run(int linkMode, String ssid, String password, String token, String uuid, long homeId, long timeOutSeconds,
            boolean multi, Listener listener) {
            this.linkMode = linkMode;
            this.ssid = ssid;
            this.password = password;
            this.token = token;
            this.uuid = uuid;
            this.homeId = homeId;
            this.timeOutSeconds = timeOutSeconds;
            this.multi = multi;
            this.listener = listener;
        }

        @Override
        public void createQRCode() {
        }

        @Override
        public void start() {
            stop();
            running = true;
            paired = 0;
            long home;
            List<JSONObject> candidates = new ArrayList<>();
            synchronized (StandInStore.get()) {
                home = uuid != null ? homeId : tokenHome(token);
                for (JSONObject row : StandInStore.get().table("pending")) {
                    if (uuid != null ? uuid.equals(row.getString("uuid")) : supports(row)) {
                        candidates.add(row);
                    }
                }
            }
            if (home < 0) {
                schedule(0, () -> finish(ERROR_TOKEN, "the pairing token is not valid"));
                return;
            }
            boolean joins = uuid != null || canJoin(ssid, password);
            for (JSONObject row : candidates) {
                int seconds = row.containsKey("pairSeconds") ? row.getIntValue("pairSeconds") : DEFAULT_PAIR_SECONDS;
                if (!joins || seconds > timeOutSeconds) {
                    continue;
                }
                schedule(seconds * 1000L, () -> pair(row, home));
            }
            schedule(timeOutSeconds * 1000L, () -> {
                if (paired == 0) {
                    finish(ERROR_TIMEOUT, "no device was activated within " + timeOutSeconds + " s");
                } else {
                    stop();
                }
            });
        }

        private boolean supports(JSONObject row) {
            JSONArray modes = row.getJSONArray("linkModes");
            return modes != null && modes.contains(linkMode);
        }

        private void pair(JSONObject row, long home) {
            if (!running || (!multi && paired > 0)) {
                return;
            }
            DeviceBean bean;
            synchronized (StandInStore.get()) {
                if (!StandInStore.get().table("pending").contains(row)) {
                    return;
                }
                bean = bind(row, home);
            }
            paired++;
            listener.onStep(STEP_FIND, bean.getDevId());
            listener.onStep(STEP_BIND, bean);
            listener.onActiveSuccess(bean);
            if (!multi) {
                stop();
            }
        }

        private void finish(String code, String message) {
            stop();
            listener.onError(code, message);
        }

        private void schedule(long delayMs, Runnable task) {
            MAIN.postAtTime(task, this, android.os.SystemClock.uptimeMillis() + delayMs);
        }

        @Override
        public void stop() {
            running = false;
            MAIN.removeCallbacksAndMessages(this);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}
