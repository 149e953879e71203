// Device stand-in: one device of the "devices" table. Publishing data points writes them into the
// device's "dps" and reports them back through the registered device listeners; product schemas
// come from the "products" table ({productId, schema: [{id, code, name, type}]}).
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInDevice implements ITuyaDevice {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<IDevListener>> LISTENERS = new ConcurrentHashMap<>();
    private final String devId;
    private IDevListener listener;

    public StandInDevice(String devId) {
        this.devId = devId;
    }

    private JSONObject row() {
        return StandInStore.get().find("devices", "devId", devId);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        JSONObject row;
        synchronized (StandInStore.get()) {
            row = row();
            if (row != null && row.getBooleanValue("isOnline")) {
                JSONObject current = row.getJSONObject("dps");
                if (current == null) {
                    current = new JSONObject();
                    row.put("dps", current);
                }
                // In this stub the data points go straight into the stored row and are echoed to
                // the listeners right after success; the Tuya SDK sends them to the device and
                // reports only what the device sends back.
                current.putAll(JSON.parseObject(dps));
            }
        }
        final boolean done = row != null && row.getBooleanValue("isOnline");
        MAIN.post(() -> {
            if (!done) {
                callback.onError("DEVICE_OFFLINE", "device " + devId + " is offline");
                return;
            }
            callback.onSuccess();
            reportDps(devId, dps);
        });
    }

    /** Tells every listener of the device about reported data points. */
    public static void reportDps(String devId, String dps) {
        List<IDevListener> listeners = LISTENERS.get(devId);
        if (listeners != null) {
            for (IDevListener l : listeners) {
                l.onDpUpdate(devId, dps);
            }
        }
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        JSONObject row = row();
        if (row != null) {
            row.put("name", name);
        }
        MAIN.post(() -> {
            if (row == null) {
                callback.onError("DEVICE_NOT_EXIST", devId);
            } else {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        JSONObject row = row();
        if (row != null) {
            // Removal here only drops the row from the in-memory table; in the Tuya SDK it is a
            // cloud request.
            StandInStore.get().table("devices").remove(row);
        }
        MAIN.post(() -> {
            if (row == null) {
                callback.onError("DEVICE_NOT_EXIST", devId);
            } else {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        LISTENERS.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void unRegisterDevListener() {
        List<IDevListener> listeners = LISTENERS.get(devId);
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
        listener = null;
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }

    /** The schema of a product from the "products" table (empty when the product is not there). */
    public static ProductBean.SchemaInfo schemaOf(String productId) {
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        JSONObject product = productId == null ? null : StandInStore.get().find("products", "productId", productId);
        JSONArray schema = product == null ? null : product.getJSONArray("schema");
        if (schema != null) {
            for (int i = 0; i < schema.size(); i++) {
                SchemaBean bean = schema.getJSONObject(i).toJavaObject(SchemaBean.class);
                info.getSchemaMap().put(bean.getId(), bean);
                info.getDpCodeSchemaMap().put(bean.getCode(), bean);
            }
        }
        return info;
    }
}
