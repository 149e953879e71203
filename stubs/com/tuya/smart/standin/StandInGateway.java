// Device stand-in for gateways and their sub-devices (TuyaHomeSdk.getActivatorInstance()
// .newTuyaGwActivator() and .newGwActivator): wired gateways on the LAN waiting to be paired are
// rows of "pending" with "gateway": true (uuid is the gateway id, productId its product key);
// sub-devices waiting to join a gateway are rows of "pending" with "sub": true. Each takes its
// "pairSeconds" (default 3) to pair; a paired sub-device's row in "devices" names its gateway
// in "parentId". Answers come on the main thread.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class StandInGateway {
    public static final StandInGateway INSTANCE = new StandInGateway();
    static final long BROADCAST_INTERVAL = 1000;
    private static final int DEFAULT_PAIR_SECONDS = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInGateway() {
    }

    static List<JSONObject> pending(String kind) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInStore.get().table("pending")) {
            if (row.getBooleanValue(kind)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Hears the broadcast every pending gateway sends once a second. */
    public ITuyaGwSearcher newSearcher() {
        return new ITuyaGwSearcher() {
            private Runnable broadcast;

            @Override
            public void registerGwSearchListener(IGwSearchListener listener) {
                unRegisterGwSearchListener();
                broadcast = new Runnable() {
                    @Override
                    public void run() {
                        List<JSONObject> gateways;
                        synchronized (StandInStore.get()) {
                            // In this stub the gateways found are the pending rows, read again
                            // every second; the Tuya SDK's searcher reports gateways from the
                            // broadcasts they send on the LAN.
                            gateways = pending("gateway");
                        }
                        for (JSONObject row : gateways) {
                            HgwBean bean = new HgwBean();
                            bean.setGwId(row.getString("uuid"));
                            bean.setProductKey(row.getString("productId"));
                            listener.onDevFind(bean);
                        }
                        MAIN.postDelayed(this, BROADCAST_INTERVAL);
                    }
                };
                MAIN.post(broadcast);
            }

            @Override
            public void unRegisterGwSearchListener() {
                if (broadcast != null) {
                    MAIN.removeCallbacks(broadcast);
                    broadcast = null;
                }
            }
        };
    }

    /** Pairs the found gateway into the token's home. */
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
        HgwBean gw = builder.getHgwBean();
        return new Run(builder.getTimeOut(), builder.getListener(), false) {
            @Override
            void plan() {
                long home = StandInActivator.tokenHome(builder.getToken());
                if (home < 0) {
                    schedule(0, () -> finish(StandInActivator.ERROR_TOKEN, "the pairing token is not valid"));
                    return;
                }
                for (JSONObject row : pending("gateway")) {
                    if (gw != null && row.getString("uuid").equals(gw.getGwId())) {
                        schedule(row, () -> {
                            // A gateway's device id is its gateway id.
                            DeviceBean bean = StandInActivator.bind(row, home);
                            StandInStore.get().find("devices", "devId", bean.getDevId()).put("devId", gw.getGwId());
                            bean.setDevId(gw.getGwId());
                            return bean;
                        });
                    }
                }
            }
        };
    }

    /** Lets the pending sub-devices join the online gateway until the time-out. */
    public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder) {
        return new Run(builder.getTimeOut(), builder.getListener(), true) {
            @Override
            void plan() {
                JSONObject gateway = StandInStore.get().find("devices", "devId", builder.getDevId());
                if (gateway == null || !gateway.getBooleanValue("isOnline")) {
                    schedule(0, () -> finish("GATEWAY_OFFLINE", "gateway " + builder.getDevId() + " is not online"));
                    return;
                }
                for (JSONObject row : pending("sub")) {
                    // A sub-device that names its radio in "capability" (Zigbee 4096, 433 MHz
                    // 16384) joins only a gateway with that radio bit.
                    if (row.containsKey("capability")
                            && (row.getIntValue("capability") & gateway.getIntValue("capability") & ~1) == 0) {
                        continue;
                    }
                    schedule(row, () -> {
                        DeviceBean bean = StandInActivator.bind(row, gateway.getLongValue("homeId"));
                        StandInStore.get().find("devices", "devId", bean.getDevId()).put("parentId", gateway.getString("devId"));
                        return bean;
                    });
                }
            }
        };
    }

    interface Pairing {
        DeviceBean pair();
    }

    private abstract static class Run implements ITuyaActivator {
        private final long timeOutSeconds;
        private final ITuyaSmartActivatorListener listener;
        private final boolean multi;
        private int paired;

        Run(long timeOutSeconds, ITuyaSmartActivatorListener listener, boolean multi) {
            this.timeOutSeconds = timeOutSeconds;
            this.listener = listener;
            this.multi = multi;
        }

        abstract void plan();

        @Override
        public void start() {
            stop();
            paired = 0;
            synchronized (StandInStore.get()) {
                plan();
            }
            schedule(timeOutSeconds * 1000L, () -> {
                if (paired == 0) {
                    finish(StandInActivator.ERROR_TIMEOUT, "no device was activated within " + timeOutSeconds + " s");
                } else {
                    stop();
                }
            });
        }

        void schedule(JSONObject row, Pairing pairing) {
            int seconds = row.containsKey("pairSeconds") ? row.getIntValue("pairSeconds") : DEFAULT_PAIR_SECONDS;
            if (seconds > timeOutSeconds) {
                return;
            }
            schedule(seconds * 1000L, () -> {
                DeviceBean bean;
                synchronized (StandInStore.get()) {
                    if (!StandInStore.get().table("pending").contains(row) || (!multi && paired > 0)) {
                        return;
                    }
                    bean = pairing.pair();
                }
                paired++;
                listener.onStep(StandInActivator.STEP_FIND, bean.getDevId());
                listener.onActiveSuccess(bean);
                if (!multi) {
                    stop();
                }
            });
        }

        void schedule(long delayMs, Runnable task) {
            MAIN.postAtTime(task, this, android.os.SystemClock.uptimeMillis() + delayMs);
        }

        void finish(String code, String message) {
            stop();
            listener.onError(code, message);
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
}
