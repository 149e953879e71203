// Part of the cloud stand-in: the mesh APIs (meshes of a home, registering provisioned mesh
// devices, renaming them, mesh groups, firmware upgrade information, help addresses), computed
// from the "meshes", "meshDevices", "devices", "groups", "firmware" and "domains" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;

import java.util.Map;

/**
 * Registers mesh, group, firmware and domain handlers with StandInCloud; each looks rows up
 * through need, which throws a CloudException with the given code when a row is missing, and
 * changes the stored JSONObjects in place. Upgrade information keeps the highest version per
 * firmware type and marks it 1 when newer than the device's current version, or 2 while that type
 * is upgrading.
 */
final class MeshApis {
    private MeshApis() {
    }

    private static StandInStore store() {
        return StandInStore.get();
    }

    private static String str(ApiParams p, String key) {
        Object v = p.getPostData().get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static JSONObject need(String table, String field, Object value, String code) throws CloudException {
        JSONObject row = store().find(table, field, value);
        if (row == null) {
            throw new CloudException(code, "no " + field + " " + value);
        }
        return row;
    }

    static void install() {
        StandInCloud.register("mesh.list", p -> {
            JSONArray list = new JSONArray();
            boolean sig = Boolean.parseBoolean(str(p, "sig"));
            for (JSONObject mesh : store().where("meshes", "homeId", p.getPostData().get("homeId"))) {
                if (mesh.getBooleanValue("sig") == sig) {
                    list.add(mesh);
                }
            }
            return list;
        });
        StandInCloud.register("mesh.create", p -> {
            need("homes", "homeId", p.getPostData().get("homeId"), "HOME_NOT_EXIST");
            JSONObject mesh = new JSONObject();
            long id = store().nextId();
            mesh.put("meshId", "mesh" + id);
            mesh.put("name", str(p, "name"));
            mesh.put("code", String.format("%08x", id));
            mesh.put("password", Long.toHexString(id * 7919));
            mesh.put("homeId", p.getPostData().get("homeId"));
            mesh.put("sig", Boolean.parseBoolean(str(p, "sig")));
            return store().insert("meshes", mesh);
        });
        StandInCloud.register("mesh.device.add", p -> {
            JSONObject mesh = need("meshes", "meshId", str(p, "meshId"), "MESH_NOT_EXIST");
            JSONObject waiting = need("meshDevices", "mac", str(p, "mac"), "DEVICE_NOT_EXIST");
            // Node ids are hex strings; the new one is one past the highest in the mesh, so nodes
            // 0001 and 0003 give 0004, and an empty mesh gives 0001.
            int node = 1;
            for (JSONObject d : store().where("devices", "meshId", mesh.getString("meshId"))) {
                node = Math.max(node, Integer.parseInt(d.getString("nodeId"), 16) + 1);
            }
            JSONObject device = new JSONObject();
            device.put("devId", "dev" + store().nextId());
            device.put("name", waiting.getString("name"));
            device.put("productId", waiting.getString("productId"));
            device.put("category", waiting.getString("category"));
            device.put("iconUrl", waiting.getString("iconUrl"));
            device.put("mac", waiting.getString("mac"));
            device.put("uuid", waiting.getString("mac"));
            device.put("version", waiting.getString("version"));
            device.put("meshId", mesh.getString("meshId"));
            device.put("nodeId", String.format("%04x", node));
            device.put("homeId", mesh.get("homeId"));
            device.put("isOnline", true);
            device.put("isLocalOnline", false);
            return store().insert("devices", device);
        });
        StandInCloud.register("mesh.device.rename", p -> {
            JSONObject device = need("devices", "devId", str(p, "devId"), "DEVICE_NOT_EXIST");
            if (!String.valueOf(str(p, "meshId")).equals(device.getString("meshId"))) {
                throw new CloudException("DEVICE_NOT_IN_MESH", "device is not in this mesh");
            }
            device.put("name", str(p, "name"));
            return true;
        });
        StandInCloud.register("mesh.group.add", p -> {
            JSONObject mesh = need("meshes", "meshId", str(p, "meshId"), "MESH_NOT_EXIST");
            for (JSONObject g : store().where("groups", "meshId", mesh.getString("meshId"))) {
                if (g.getString("localId").equalsIgnoreCase(str(p, "localId"))) {
                    throw new CloudException("GROUP_LOCAL_ID_USED", "local id in use");
                }
            }
            JSONObject group = new JSONObject();
            group.put("id", store().nextId());
            group.put("name", str(p, "name"));
            group.put("meshId", mesh.getString("meshId"));
            group.put("localId", str(p, "localId"));
            group.put("category", str(p, "category"));
            group.put("homeId", mesh.get("homeId"));
            group.put("devIds", new JSONArray());
            store().insert("groups", group);
            return group.getLongValue("id");
        });
        StandInCloud.register("group.device.add", p -> {
            JSONObject group = need("groups", "id", p.getPostData().get("groupId"), "GROUP_NOT_EXIST");
            JSONObject device = need("devices", "devId", str(p, "devId"), "DEVICE_NOT_EXIST");
            if (!device.getBooleanValue("isOnline")) {
                throw new CloudException("DEVICE_OFFLINE", "device is offline");
            }
            JSONArray ids = group.getJSONArray("devIds");
            if (!ids.contains(device.getString("devId"))) {
                ids.add(device.getString("devId"));
            }
            return true;
        });
        StandInCloud.register("group.device.remove", p -> {
            JSONObject group = need("groups", "id", p.getPostData().get("groupId"), "GROUP_NOT_EXIST");
            group.getJSONArray("devIds").remove(str(p, "devId"));
            return true;
        });
        StandInCloud.register("group.dismiss", p -> {
            JSONObject group = need("groups", "id", p.getPostData().get("groupId"), "GROUP_NOT_EXIST");
            store().table("groups").remove(group);
            return true;
        });
        StandInCloud.register("device.upgrade.info", p -> upgradeInfo(need("devices", "devId", str(p, "devId"), "DEVICE_NOT_EXIST")));
        StandInCloud.register("device.upgrade.done", p -> {
            JSONObject device = need("devices", "devId", str(p, "devId"), "DEVICE_NOT_EXIST");
            JSONObject versions = device.getJSONObject("firmware");
            if (versions == null) {
                versions = new JSONObject();
                device.put("firmware", versions);
            }
            versions.put(str(p, "type"), str(p, "version"));
            // The device's single version follows type 0, or the only type recorded so far.
            if (versions.size() == 1 || "0".equals(str(p, "type"))) {
                device.put("version", str(p, "version"));
            }
            return true;
        });
        StandInCloud.register("domain.query", p -> {
            for (JSONObject row : store().table("domains")) {
                if (row.getString("bizCode").equals(str(p, "bizCode")) && row.getString("key").equals(str(p, "key"))) {
                    return row.getString("url");
                }
            }
            throw new CloudException("DOMAIN_NOT_FOUND", "no address for " + str(p, "bizCode") + "/" + str(p, "key"));
        });
    }

    /** The device's current version of one firmware type. */
    static String currentVersion(JSONObject device, int type) {
        JSONObject versions = device.getJSONObject("firmware");
        if (versions != null && versions.getString(String.valueOf(type)) != null) {
            return versions.getString(String.valueOf(type));
        }
        return device.getString("version") == null ? "1.0.0" : device.getString("version");
    }

    /** One entry per firmware type of the device's product, newest first within a type. */
    static JSONArray upgradeInfo(JSONObject device) {
        JSONArray list = new JSONArray();
        java.util.Map<Integer, JSONObject> newest = new java.util.TreeMap<>();
        for (JSONObject fw : store().where("firmware", "productId", device.getString("productId"))) {
            int type = fw.getIntValue("type");
            JSONObject best = newest.get(type);
            if (best == null || compare(fw.getString("version"), best.getString("version")) > 0) {
                newest.put(type, fw);
            }
        }
        for (Map.Entry<Integer, JSONObject> e : newest.entrySet()) {
            JSONObject fw = e.getValue();
            JSONObject info = new JSONObject();
            String current = currentVersion(device, e.getKey());
            info.put("type", e.getKey());
            info.put("typeDesc", fw.getString("typeDesc") == null ? "firmware " + e.getKey() : fw.getString("typeDesc"));
            info.put("currentVersion", current);
            info.put("version", fw.getString("version"));
            info.put("desc", fw.getString("desc"));
            info.put("upgradingDesc", fw.getString("upgradingDesc"));
            info.put("upgradeType", fw.getIntValue("upgradeType"));
            info.put("url", fw.getString("url"));
            info.put("md5", fw.getString("md5"));
            info.put("fileSize", fw.getLongValue("fileSize"));
            info.put("timeout", 60);
            int status = compare(fw.getString("version"), current) > 0 ? 1 : 0;
            if (e.getKey().equals(device.getInteger("upgradingType"))) {
                status = 2;
            }
            info.put("upgradeStatus", status);
            list.add(info);
        }
        return list;
    }

    /**
     * Compares dotted versions part by part as integers; missing or non-numeric parts count as 0,
     * so 1.2 equals 1.2.0 and 1.10 is above 1.9.
     */
    static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
