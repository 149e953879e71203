// Device stand-in for the free scan's password-free pairing (newAutoConfigDevActivator,
// newGatewayRouterDevActivator): rows of "pending" flagged "freePwd" or "router" join, after their
// "pairSeconds" (default 3), through any online helper device of the run (a row of "devices" whose
// "devAttribute" has bit 0 for free-password, bit 3 for router) in the token's home. A router row with
// "zigbee": true becomes a Zigbee sub-device of the first such router. Joined devices are rows of
// "devices" marked "activated" until the app binds them. The run lasts until it is stopped.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.bean.DeviceBean;

final class StandInAutoConfig implements ITuyaActivator {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final TuyaAutoConfigActivatorBuilder builder;
    private final String kind;

    StandInAutoConfig(TuyaAutoConfigActivatorBuilder builder, String kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void start() {
        stop();
        synchronized (StandInStore.get()) {
            long home = StandInActivator.tokenHome(builder.getToken());
            JSONObject helper = helper(home);
            if (home < 0 || helper == null) {
                String code = home < 0 ? StandInActivator.ERROR_TOKEN : "NO_HELPER_DEVICE";
                schedule(0, () -> builder.getListener().onError(code, "no pairing through " + kind + " devices"));
                return;
            }
            for (JSONObject row : StandInGateway.pending(kind)) {
                int seconds = row.containsKey("pairSeconds") ? row.getIntValue("pairSeconds") : 3;
                schedule(seconds * 1000L, () -> pair(row, home, helper));
            }
        }
    }

    /** The first online device of the run that can help this kind of pairing. */
    private JSONObject helper(long home) {
        long mask = "router".equals(kind) ? 0x8L : 0x1L;
        for (String devId : builder.getDevIds()) {
            JSONObject dev = StandInStore.get().find("devices", "devId", devId);
            if (dev != null && dev.getLongValue("homeId") == home && dev.getBooleanValue("isOnline")
                    && (dev.getLongValue("devAttribute") & mask) != 0) {
                return dev;
            }
        }
        return null;
    }

    private void pair(JSONObject row, long home, JSONObject helper) {
        JSONObject device;
        synchronized (StandInStore.get()) {
            if (!StandInStore.get().table("pending").contains(row)) {
                return;
            }
            String devId = StandInActivator.bind(row, home).getDevId();
            device = StandInStore.get().find("devices", "devId", devId);
            device.put("activated", true);
            if (row.getBooleanValue("zigbee")) {
                device.put("communicationType", "zigbee");
                device.put("nodeId", row.getString("uuid"));
                device.put("parentId", helper.getString("devId"));
            }
        }
        DeviceBean bean = JSON.parseObject(device.toJSONString(), DeviceBean.class);
        builder.getListener().onStep(StandInActivator.STEP_FIND, bean.getDevId());
        builder.getListener().onActiveSuccess(bean);
    }

    private void schedule(long delayMs, Runnable task) {
        MAIN.postAtTime(task, this, android.os.SystemClock.uptimeMillis() + delayMs);
    }

    @Override
    public void stop() {
        MAIN.removeCallbacksAndMessages(this);
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
