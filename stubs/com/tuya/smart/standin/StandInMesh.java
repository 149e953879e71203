// Device stand-in for BLE mesh: the nearby mesh devices waiting to be provisioned (table
// "meshDevices": mac, name, productId, category, sig, gateway, failCode, ...), their
// advertisements, the mesh scan, provisioning into a mesh (classic, SIG and through a Wi-Fi mesh
// gateway), the mesh client that brings the provisioned devices locally online, and the BLE
// manager. What reaches the cloud goes through StandInCloud (MeshApis).
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StandInMesh {
    public static final StandInMesh INSTANCE = new StandInMesh();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Search currentSearch;
    private final java.util.Set<String> connectedMeshIds = new java.util.HashSet<>();

    private StandInMesh() {
    }

    // ---- the radio: advertisements of the waiting devices ----

    /** The nearby mesh devices not yet provisioned, of one kind (classic or SIG). */
    public static List<JSONObject> waitingDevices(boolean sig) {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (StandInStore.get()) {
            for (JSONObject row : StandInStore.get().table("meshDevices")) {
                if (row.getBooleanValue("sig") == sig && !row.getBooleanValue("provisioned")) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static byte[] mac(JSONObject row) {
        String[] parts = row.getString("mac").split(":");
        byte[] mac = new byte[6];
        for (int i = 0; i < 6 && i < parts.length; i++) {
            mac[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return mac;
    }

    private static byte[] pid(JSONObject row) {
        byte[] pid = new byte[8];
        byte[] raw = String.valueOf(row.getString("productId")).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(raw, 0, pid, 0, Math.min(8, raw.length));
        return pid;
    }

    /** The vendor id (category) of a row as a number: "1001" gives 0x1001. */
    static int vendorId(JSONObject row) {
        String category = row.getString("category");
        return TextUtils.isEmpty(category) ? 0 : Integer.parseInt(category, 16);
    }

    /**
     * A classic mesh device's advertisement: flags, the mesh name, a manufacturer structure with
     * the MAC's last 4 bytes, 4 more bytes, the MAC, the vendor id (big-endian), the provision
     * status, the mesh address (low byte first), the product id and two version characters.
     */
    public static byte[] classicAdvertisement(JSONObject row) {
        byte[] name = row.getString("meshName") == null ? "out_of_mesh".getBytes(StandardCharsets.US_ASCII)
                : row.getString("meshName").getBytes(StandardCharsets.US_ASCII);
        int address = row.getIntValue("meshAddress");
        String version = row.getString("version") == null ? "10" : row.getString("version").replace(".", "");
        byte[] out = new byte[3 + 2 + name.length + 2 + 4 + 4 + 6 + 2 + 1 + 2 + 8 + 2];
        int i = 0;
        out[i++] = 2;
        out[i++] = 1;
        out[i++] = 6;
        out[i++] = (byte) (name.length + 1);
        out[i++] = 9;
        System.arraycopy(name, 0, out, i, name.length);
        i += name.length;
        out[i++] = 5;
        out[i++] = (byte) 0xff;
        System.arraycopy(mac(row), 2, out, i, 4);
        i += 8;
        System.arraycopy(mac(row), 0, out, i, 6);
        i += 6;
        int vendor = vendorId(row);
        out[i++] = (byte) (vendor >> 8);
        out[i++] = (byte) vendor;
        out[i++] = (byte) row.getIntValue("status");
        out[i++] = (byte) address;
        out[i++] = (byte) (address >> 8);
        System.arraycopy(pid(row), 0, out, i, 8);
        i += 8;
        out[i++] = (byte) version.charAt(0);
        out[i] = (byte) (version.length() > 1 ? version.charAt(1) : '0');
        return out;
    }

    /**
     * A SIG device's advertisement: flags, an unprovisioned mesh beacon (0x2B) and the service
     * data (0x16) of the mesh provisioning service.
     */
    public static byte[] sigAdvertisement(JSONObject row) {
        byte[] out = new byte[3 + 2 + 19 + 2 + 2 + 16];
        out[0] = 2;
        out[1] = 1;
        out[2] = 6;
        out[3] = 20;
        out[4] = 0x2B;
        out[5] = 0;
        System.arraycopy(mac(row), 0, out, 6, 6);
        out[24] = 19;
        out[25] = 0x16;
        out[26] = 0x27;
        out[27] = 0x18;
        System.arraycopy(sigServiceData(row), 0, out, 28, 16);
        return out;
    }

    /** A SIG device's service data: MAC, the 2-byte category (low byte first), product id. */
    public static byte[] sigServiceData(JSONObject row) {
        byte[] out = new byte[16];
        System.arraycopy(mac(row), 0, out, 0, 6);
        int vendor = vendorId(row);
        out[6] = (byte) vendor;
        out[7] = (byte) (vendor >> 8);
        System.arraycopy(pid(row), 0, out, 8, 8);
        return out;
    }

    static SearchDeviceBean toSearchBean(JSONObject row) {
        SearchDeviceBean bean = row.getBooleanValue("sig") ? new SigMeshSearchDeviceBean() : new SearchDeviceBean();
        bean.setMacAdress(row.getString("mac"));
        bean.setMeshName(row.getString("meshName") == null ? "out_of_mesh" : row.getString("meshName"));
        bean.setRssi(row.containsKey("rssi") ? row.getIntValue("rssi") : -60);
        bean.setVendorId(vendorId(row));
        bean.setProductId(pid(row));
        bean.setVersion(row.getString("version"));
        bean.setMeshAddress(row.getIntValue("meshAddress"));
        if (bean instanceof SigMeshSearchDeviceBean) {
            bean.setScanRecord(sigAdvertisement(row));
            ((SigMeshSearchDeviceBean) bean).setCategory(row.getString("category"));
        } else {
            bean.setScanRecord(classicAdvertisement(row));
        }
        return bean;
    }

    // ---- mesh scan ----

    public ITuyaBlueMeshSearch newTuyaBlueMeshSearch(SearchBuilder builder) {
        return new Search(builder);
    }

    public void stopSearch() {
        if (currentSearch != null) {
            currentSearch.stopSearch();
        }
    }

    final class Search implements ITuyaBlueMeshSearch, Runnable {
        private final SearchBuilder builder;
        private boolean running;

        Search(SearchBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void startSearch() {
            stopSearch();
            currentSearch = this;
            running = true;
            for (JSONObject row : waitingDevices(false)) {
                SearchDeviceBean bean = toSearchBean(row);
                MAIN.post(() -> {
                    if (running && builder.getListener() != null) {
                        builder.getListener().onSearched(bean);
                    }
                });
            }
            MAIN.postDelayed(this, Math.max(1, builder.getTimeOut()) * 1000L);
        }

        @Override
        public void run() {
            if (running) {
                running = false;
                if (builder.getListener() != null) {
                    builder.getListener().onSearchFinish();
                }
            }
        }

        @Override
        public void stopSearch() {
            running = false;
            MAIN.removeCallbacks(this);
        }
    }

    // ---- provisioning ----

    public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder b) {
        return new Activator(b.searchDeviceBeans, b.blueMeshBean, b.listener, null, null, b.timeOut);
    }

    public ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder b) {
        return new Activator(b.searchDeviceBeans, b.sigMeshBean, b.listener, null, null, b.timeOut);
    }

    /** A mesh gateway joins the Wi-Fi network named by the builder, then the mesh. */
    public ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder b) {
        return new Activator(b.searchDeviceBeans, b.blueMeshBean, b.listener,
                b.wifiSsid == null ? "" : b.wifiSsid, b.wifiPassword, b.timeOut);
    }

    final class Activator implements ITuyaBlueMeshActivator {
        private final List<SearchDeviceBean> beans;
        private final BlueMeshBean mesh;
        private final ITuyaBlueMeshActivatorListener listener;
        private final String ssid;
        private final String password;
        private final Object token = new Object();
        private boolean stopped;

        Activator(List<SearchDeviceBean> beans, BlueMeshBean mesh, ITuyaBlueMeshActivatorListener listener,
                  String ssid, String password, int timeOut) {
            this.beans = new ArrayList<>(beans);
            this.mesh = mesh;
            this.listener = listener;
            this.ssid = ssid;
            this.password = password;
        }

        @Override
        public void startActivator() {
            long delay = 100;
            for (SearchDeviceBean bean : beans) {
                String mac = bean.getMacAdress();
                MAIN.postAtTime(() -> provision(mac), token, android.os.SystemClock.uptimeMillis() + delay);
                delay += 100;
            }
            MAIN.postAtTime(() -> {
                if (!stopped) {
                    listener.onFinish();
                }
            }, token, android.os.SystemClock.uptimeMillis() + delay);
        }

        private void provision(String mac) {
            if (stopped) {
                return;
            }
            JSONObject row = StandInStore.get().find("meshDevices", "mac", mac);
            if (row == null || row.getBooleanValue("provisioned")) {
                listener.onError(mac, "20019", "device not found nearby");
                return;
            }
            if (row.getString("failCode") != null) {
                listener.onError(mac, row.getString("failCode"), "provisioning failed");
                return;
            }
            if (ssid != null) {
                if (!row.getBooleanValue("gateway")) {
                    listener.onError(mac, "20011", "not a mesh gateway");
                    return;
                }
                String wanted = row.getString("wifiSsid");
                if (ssid.isEmpty() || (wanted != null && !wanted.equals(ssid))
                        || (row.getString("wifiPassword") != null && !row.getString("wifiPassword").equals(password))) {
                    listener.onError(mac, "1007", "gateway cannot join the Wi-Fi network");
                    return;
                }
            }
            ApiParams params = new ApiParams("mesh.device.add", "1.0");
            params.putPostData("meshId", mesh.getMeshId());
            params.putPostData("mac", mac);
            params.setSessionRequire(true);
            try {
                JSONObject device = (JSONObject) StandInCloud.call(params);
                row.put("provisioned", true);
                device.put("isLocalOnline", connectedMeshIds.contains(mesh.getMeshId()) || ssid == null);
                listener.onSuccess(mac, JSON.parseObject(device.toJSONString(), DeviceBean.class));
            } catch (CloudException e) {
                listener.onError(mac, e.getCode(), e.getMessage());
            }
        }

        @Override
        public void stopActivator() {
            stopped = true;
            MAIN.removeCallbacksAndMessages(token);
        }
    }

    // ---- mesh client: the provisioned devices of the connected mesh are locally online ----

    public void startClient(BlueMeshBean mesh) {
        if (mesh != null) {
            connectedMeshIds.add(mesh.getMeshId());
        }
        setLocalOnline();
    }

    public void stopClient() {
        connectedMeshIds.clear();
        setLocalOnline();
    }

    public boolean isConnected(String meshId) {
        return connectedMeshIds.contains(meshId);
    }

    private void setLocalOnline() {
        synchronized (StandInStore.get()) {
            for (JSONObject device : StandInStore.get().table("devices")) {
                if (device.getString("meshId") != null) {
                    device.put("isLocalOnline", connectedMeshIds.contains(device.getString("meshId")));
                }
            }
        }
    }

    // ---- BLE manager ----

    public boolean isBleLocalOnline(String devId) {
        JSONObject device = StandInStore.get().find("devices", "devId", devId);
        return device != null && device.getBooleanValue("isLocalOnline");
    }

    /** Asks to connect the listed devices (a JSON array of ids): those in range come online. */
    public void addScanLinkTaskIds(String devIds) {
        for (Object id : JSON.parseArray(devIds)) {
            JSONObject device = StandInStore.get().find("devices", "devId", id);
            if (device != null && !device.getBooleanValue("outOfRange")) {
                device.put("isLocalOnline", true);
            }
        }
    }
}
