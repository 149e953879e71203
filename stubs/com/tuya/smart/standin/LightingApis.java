// Part of the cloud stand-in: the lighting project APIs (permissions, project, home page batch,
// areas with their device summary, area control that changes the data points of the area's
// lights in the "devices" table, energy), computed from the "homes", "areas" and "devices" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LightingApis {
    /** Data point ids of a standard light. */
    static final String DP_SWITCH = "20";
    static final String DP_MODE = "21";
    static final String DP_BRIGHT = "22";
    static final String DP_TEMP = "23";
    static final String DP_COLOUR = "24";
    static final String DP_SCENE = "25";
    private static final List<String> ADMIN_CODES = Arrays.asList("PROJECT_ADD", "PROJECT_DEL", "PROJECT_INFO_EDIT",
            "DEVICE_ADD", "AREA_ADD", "AREA_DEL", "AREA_EDIT", "AREA_QUICK_SWITCH", "NON_ASSIGN_ACTION", "THRESHOLD_EDIT",
            "DEVICE_DEL", "DEVICE_SUB_INFO_EDIT");

    private LightingApis() {
    }

    private static StandInStore store() {
        return StandInStore.get();
    }

    static JSONObject home(ApiParams params) throws CloudException {
        long homeId = params.getGid() != 0 ? params.getGid() : longValue(params, "gid");
        JSONObject home = store().find("homes", "homeId", homeId);
        if (home == null) {
            throw new CloudException("HOME_NOT_EXIST", "no project " + homeId);
        }
        return home;
    }

    /** The project as the cloud answers it: its address and leader fields are strings, empty when unset. */
    static JSONObject project(ApiParams params) throws CloudException {
        JSONObject bean = (JSONObject) home(params).clone();
        for (String key : new String[]{"geoName", "leaderName", "leaderMobile"}) {
            if (bean.get(key) == null) {
                bean.put(key, "");
            }
        }
        return bean;
    }

    static long longValue(ApiParams params, String key) {
        Object value = params.getPostData().get(key);
        return value == null ? 0 : Long.parseLong(value.toString());
    }

    static JSONObject area(JSONObject home, long areaId) throws CloudException {
        for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
            if (area.getLongValue("areaId") == areaId) {
                return area;
            }
        }
        throw new CloudException("AREA_NOT_EXIST", "no area " + areaId);
    }

    /** The area and all areas below it. */
    static List<Long> subtree(JSONObject home, long areaId) {
        List<Long> ids = new ArrayList<>();
        ids.add(areaId);
        for (int i = 0; i < ids.size(); i++) {
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                if (area.getLongValue("parentAreaId") == ids.get(i)) {
                    ids.add(area.getLongValue("areaId"));
                }
            }
        }
        return ids;
    }

    static List<JSONObject> devicesIn(JSONObject home, long areaId) {
        List<Long> ids = subtree(home, areaId);
        List<JSONObject> devices = new ArrayList<>();
        for (JSONObject dev : store().where("devices", "homeId", home.get("homeId"))) {
            if (ids.contains(dev.getLongValue("areaId"))) {
                devices.add(dev);
            }
        }
        return devices;
    }

    static boolean isLight(JSONObject dev) {
        return "zm".equals(dev.getString("parentCategory"));
    }

    /** The top category the device list groups by ("zm", "dgzm", ...), others when it has none. */
    static String topCategory(JSONObject dev) {
        String parent = dev.getString("parentCategory");
        return parent == null ? StandardCategoryHelper.Category.OTHER.getType() : parent;
    }

    static JSONObject dps(JSONObject dev) {
        JSONObject dps = dev.getJSONObject("dps");
        if (dps == null) {
            dps = new JSONObject();
            dev.put("dps", dps);
        }
        return dps;
    }

    static JSONObject summary(JSONObject home, JSONObject area) {
        long areaId = area.getLongValue("areaId");
        List<String> all = new ArrayList<>();
        List<String> offline = new ArrayList<>();
        List<String> lights = new ArrayList<>();
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        JSONObject allCategory = new JSONObject();
        allCategory.put("category", "all");
        categories.put("all", allCategory);
        boolean on = false;
        int bright = 0;
        String mode = null;
        for (JSONObject dev : devicesIn(home, areaId)) {
            String devId = dev.getString("devId");
            all.add(devId);
            boolean online = dev.getBooleanValue("isOnline");
            if (!online) {
                offline.add(devId);
            }
            for (String key : new String[]{"all", topCategory(dev)}) {
                JSONObject info = categories.computeIfAbsent(key, k -> {
                    JSONObject c = new JSONObject();
                    c.put("category", k);
                    return c;
                });
                info.put("totalCount", info.getIntValue("totalCount") + 1);
                if (!online) {
                    info.put("offlineCount", info.getIntValue("offlineCount") + 1);
                }
            }
            if (isLight(dev)) {
                lights.add(devId);
                JSONObject dps = dps(dev);
                on |= dps.getBooleanValue(DP_SWITCH);
                bright = Math.max(bright, dps.getIntValue(DP_BRIGHT));
                if (mode == null) {
                    mode = dps.getString(DP_MODE);
                }
            }
        }
        JSONObject areaDps = new JSONObject();
        areaDps.put("switch_led", on);
        areaDps.put("bright_value", bright > 0 ? bright : area.getIntValue("currentBrightness") * 10);
        areaDps.put("work_mode", mode == null ? "white" : mode);
        if (area.containsKey("scene")) {
            areaDps.put("scene_data", area.get("scene"));
        }
        JSONObject summary = new JSONObject();
        summary.put("areaId", areaId);
        summary.put("devIds", all);
        summary.put("offlineDevIds", offline);
        summary.put("lightingDevIds", lights);
        summary.put("dps", areaDps);
        summary.put("categoryInfos", new ArrayList<>(categories.values()));
        return summary;
    }

    static JSONObject areaBean(JSONObject home, JSONObject area) {
        JSONObject bean = (JSONObject) area.clone();
        JSONArray devices = new JSONArray();
        for (JSONObject dev : store().where("devices", "homeId", home.get("homeId"))) {
            if (dev.getLongValue("areaId") == area.getLongValue("areaId")) {
                devices.add(dev);
            }
        }
        bean.put("deviceList", devices);
        return bean;
    }

    static JSONArray levels(JSONObject home, long parentAreaId) {
        JSONArray list = new JSONArray();
        for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
            if (area.getLongValue("parentAreaId") == parentAreaId) {
                JSONObject bean = (JSONObject) area.clone();
                bean.put("areas", levels(home, area.getLongValue("areaId")));
                bean.put("clientCount", devicesIn(home, area.getLongValue("areaId")).size());
                list.add(bean);
            }
        }
        return list;
    }

    /** Sets one data point on every light of the area (and of the areas below it). */
    static Object control(ApiParams params, String dp, Object value) throws CloudException {
        JSONObject home = home(params);
        JSONObject area = area(home, longValue(params, "areaId"));
        List<JSONObject> lights = new ArrayList<>();
        for (JSONObject dev : devicesIn(home, area.getLongValue("areaId"))) {
            if (isLight(dev)) {
                lights.add(dev);
            }
        }
        if (lights.isEmpty()) {
            throw new CloudException("40000", "no light in area " + area.getString("name"));
        }
        for (JSONObject dev : lights) {
            dps(dev).put(dp, value);
        }
        return true;
    }

    /** The home's area of devices put in no area (type 2), or null. */
    static JSONObject unassignedArea(JSONObject home) {
        for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
            if (area.getIntValue("type") == 2) {
                return area;
            }
        }
        return null;
    }

    static JSONObject newTask(List<JSONObject> devices, long areaId) {
        JSONObject task = new JSONObject();
        task.put("taskId", "task-" + store().nextId());
        task.put("areaId", areaId);
        JSONArray ids = new JSONArray();
        for (JSONObject dev : devices) {
            ids.add(dev.getString("devId"));
        }
        task.put("devIds", ids);
        store().insert("tasks", task);
        return task;
    }

    static List<JSONObject> devices(JSONObject home, Object devIdsJson) throws CloudException {
        List<JSONObject> devices = new ArrayList<>();
        for (Object devId : JSON.parseArray(String.valueOf(devIdsJson))) {
            JSONObject dev = store().find("devices", "devId", devId);
            if (dev == null || dev.getLongValue("homeId") != home.getLongValue("homeId")) {
                throw new CloudException("DEVICE_NOT_EXIST", "no device " + devId);
            }
            devices.add(dev);
        }
        return devices;
    }

    static void installDevices() {
        StandInCloud.register("tuya.m.cl.device.list", params -> {
            JSONObject home = home(params);
            long areaId = longValue(params, "areaId");
            Object categoryValue = params.getPostData().get("category");
            String category = categoryValue == null ? "" : categoryValue.toString();
            int tag = (int) longValue(params, "tag");
            Object offset = params.getPostData().get("offsetKey");
            int pageNo = offset == null || offset.toString().isEmpty() ? 1 : Integer.parseInt(offset.toString());
            int limit = params.getPostData().containsKey("limit") ? (int) longValue(params, "limit") : 20;
            int start = (pageNo - 1) * limit;
            List<JSONObject> all = areaId == 0 ? store().where("devices", "homeId", home.get("homeId")) : devicesIn(home, areaId);
            JSONArray page = new JSONArray();
            int index = 0;
            for (JSONObject dev : all) {
                boolean categoryMatch = category.isEmpty() || "all".equals(category)
                        || category.equals(topCategory(dev)) || category.equals(dev.getString("category"));
                boolean tagMatch = tag == 0 || (tag == 1 && !dev.getBooleanValue("isOnline"))
                        || (tag == 2 && Integer.valueOf(0).equals(dev.getInteger("masterGroupJoinStatus")));
                if (!categoryMatch || !tagMatch) {
                    continue;
                }
                if (index >= start && page.size() < limit) {
                    page.add(dev);
                }
                index++;
            }
            int next = start + page.size();
            JSONObject answer = new JSONObject();
            answer.put("homeId", home.get("homeId"));
            answer.put("name", home.get("name"));
            answer.put("currentAddedDevices", page);
            answer.put("offsetKey", String.valueOf(pageNo + 1));
            answer.put("end", next >= index);
            return answer;
        });
        StandInCloud.register("tuya.m.cl.area.device.put", params -> {
            JSONObject home = home(params);
            JSONObject area = area(home, longValue(params, "areaId"));
            List<JSONObject> devices = devices(home, params.getPostData().get("devIds"));
            for (JSONObject dev : devices) {
                if (dev.getBooleanValue("isOnline")) {
                    dev.put("areaId", area.get("areaId"));
                    dev.put("masterGroupJoinStatus", 1);
                }
            }
            JSONObject task = newTask(devices, area.getLongValue("areaId"));
            JSONObject answer = new JSONObject();
            answer.put("taskId", task.get("taskId"));
            answer.put("expireTime", 30);
            return answer;
        });
        StandInCloud.register("tuya.m.cl.device.group.save", params -> {
            JSONObject home = home(params);
            JSONObject area = area(home, longValue(params, "groupId"));
            List<JSONObject> devices = new ArrayList<>();
            JSONObject dev = store().find("devices", "devId", params.getPostData().get("devId"));
            if (dev == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "no device " + params.getPostData().get("devId"));
            }
            devices.add(dev);
            if (dev.getBooleanValue("isOnline")) {
                dev.put("masterGroupJoinStatus", 1);
            }
            JSONObject task = newTask(devices, area.getLongValue("areaId"));
            JSONObject answer = new JSONObject();
            answer.put("taskId", task.get("taskId"));
            answer.put("expiredSeconds", 30);
            return answer;
        });
        StandInCloud.register("tuya.m.cl.area.task.result", params -> {
            JSONObject task = store().find("tasks", "taskId", params.getPostData().get("taskId"));
            if (task == null) {
                throw new CloudException("TASK_NOT_EXIST", "no task " + params.getPostData().get("taskId"));
            }
            JSONArray success = new JSONArray();
            JSONArray failed = new JSONArray();
            for (Object devId : task.getJSONArray("devIds")) {
                JSONObject dev = store().find("devices", "devId", devId);
                if (dev != null && dev.getBooleanValue("isOnline") && dev.getLongValue("areaId") == task.getLongValue("areaId")) {
                    JSONObject done = new JSONObject();
                    done.put("devId", devId);
                    done.put("name", dev.get("name"));
                    success.add(done);
                } else {
                    failed.add(devId);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("success", success);
            answer.put("failed", failed);
            answer.put("pending", new JSONArray());
            return answer;
        });
        StandInCloud.register("tuya.m.cl.area.device.unassign", params -> {
            JSONObject home = home(params);
            JSONObject none = unassignedArea(home);
            for (JSONObject dev : devices(home, params.getPostData().get("devIds"))) {
                dev.put("areaId", none == null ? 0 : none.get("areaId"));
            }
            return true;
        });
        StandInCloud.register("tuya.m.cl.device.power.save", params -> {
            JSONObject home = home(params);
            for (JSONObject dev : devices(home, params.getPostData().get("devIds"))) {
                dev.put("power", String.valueOf(params.getPostData().get("power")));
            }
            return true;
        });
        StandInCloud.register("tuya.m.cl.device.dp.power.save", params -> {
            JSONArray infos = JSON.parseArray(String.valueOf(params.getPostData().get("dpPowers")));
            for (int i = 0; i < infos.size(); i++) {
                JSONObject info = infos.getJSONObject(i);
                JSONObject dev = store().find("devices", "devId", info.getString("devId"));
                if (dev == null) {
                    throw new CloudException("DEVICE_NOT_EXIST", "no device " + info.getString("devId"));
                }
                double total = 0;
                JSONArray dpPowers = info.getJSONArray("dpPowers");
                for (int j = 0; dpPowers != null && j < dpPowers.size(); j++) {
                    String power = dpPowers.getJSONObject(j).getString("power");
                    if (power != null && !power.isEmpty()) {
                        total += Double.parseDouble(power);
                    }
                }
                dev.put("dpPowers", dpPowers);
                dev.put("power", String.valueOf(total));
            }
            return true;
        });
    }

    static void installAreas() {
        StandInCloud.register("tuya.m.cl.area.list", params -> {
            JSONObject home = home(params);
            long parentAreaId = longValue(params, "parentAreaId");
            JSONArray list = new JSONArray();
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                if (area.getLongValue("parentAreaId") == parentAreaId) {
                    list.add(areaBean(home, area));
                }
            }
            return list;
        });
        StandInCloud.register("tuya.m.cl.area.get", params -> {
            JSONObject home = home(params);
            JSONObject bean = (JSONObject) area(home, longValue(params, "areaId")).clone();
            bean.put("areas", levels(home, bean.getLongValue("areaId")));
            return bean;
        });
        StandInCloud.register("tuya.m.cl.area.add", params -> {
            JSONObject home = home(params);
            Object name = params.getPostData().get("name");
            if (name == null || name.toString().trim().isEmpty()) {
                throw new CloudException("AREA_NAME_EMPTY", "the area needs a name");
            }
            long parentAreaId = longValue(params, "parentAreaId");
            int level = parentAreaId == 0 ? 1 : area(home, parentAreaId).getIntValue("level") + 1;
            JSONObject area = new JSONObject();
            area.put("areaId", store().nextId());
            area.put("homeId", home.get("homeId"));
            area.put("parentAreaId", parentAreaId);
            area.put("name", name.toString());
            area.put("address", params.getPostData().get("address"));
            area.put("type", 1);
            area.put("level", level);
            area.put("quickSwitchStatus", 1);
            store().insert("areas", area);
            return areaBean(home, area);
        });
        StandInCloud.register("tuya.m.cl.area.update", params -> {
            JSONObject area = area(home(params), longValue(params, "areaId"));
            area.put("name", params.getPostData().get("name"));
            area.put("address", params.getPostData().get("address"));
            return true;
        });
        StandInCloud.register("tuya.m.cl.area.delete", params -> {
            JSONObject home = home(params);
            JSONObject area = area(home, longValue(params, "areaId"));
            if (area.getIntValue("type") == 2) {
                throw new CloudException("AREA_NOT_REMOVABLE", "the area of unassigned devices stays");
            }
            JSONObject none = unassignedArea(home);
            List<Long> removed = subtree(home, area.getLongValue("areaId"));
            for (JSONObject dev : store().where("devices", "homeId", home.get("homeId"))) {
                if (removed.contains(dev.getLongValue("areaId"))) {
                    dev.put("areaId", none == null ? 0 : none.get("areaId"));
                }
            }
            store().table("areas").removeIf(row -> removed.contains(row.getLongValue("areaId")));
            return true;
        });
        StandInCloud.register("tuya.m.cl.area.setting.save", params -> {
            JSONObject area = area(home(params), longValue(params, "areaId"));
            JSONObject setting = new JSONObject();
            setting.put("areaId", area.get("areaId"));
            for (String key : new String[]{"collectionStatus", "quickSwitchStatus", "currentBrightness"}) {
                Object value = params.getPostData().get(key);
                int number = value == null ? -1 : Integer.parseInt(value.toString());
                if (number != -1) {
                    area.put(key, number);
                }
                setting.put(key, area.getIntValue(key));
            }
            return setting;
        });
    }

    static void install() {
        installDevices();
        installAreas();
        StandInCloud.register("tuya.m.cl.user.permissions", params -> {
            JSONObject user = store().getUser();
            JSONObject answer = new JSONObject();
            if (user.containsKey("permissions")) {
                answer.put("permissions", user.getJSONArray("permissions"));
                return answer;
            }
            List<String> codes = new ArrayList<>();
            codes.add("PROJECT_ADD");
            for (JSONObject home : store().table("homes")) {
                if (home.getBooleanValue("admin")) {
                    codes = new ArrayList<>(ADMIN_CODES);
                    break;
                }
            }
            answer.put("permissions", codes);
            return answer;
        });
        StandInCloud.register("tuya.m.cl.project.get", LightingApis::project);
        StandInCloud.register("tuya.m.cl.project.add", params -> {
            Map<String, Object> data = params.getPostData();
            JSONObject home = new JSONObject();
            home.put("homeId", store().nextId());
            for (String key : new String[]{"name", "lat", "lon", "geoName", "leaderName", "leaderMobile", "source"}) {
                home.put(key, data.get(key));
            }
            home.put("admin", true);
            home.put("controlMode", "remote");
            store().insert("homes", home);
            Object areas = data.get("areas");
            if (areas != null && !areas.toString().isEmpty()) {
                for (Object name : JSON.parseArray(areas.toString())) {
                    JSONObject area = new JSONObject();
                    area.put("areaId", store().nextId());
                    area.put("homeId", home.get("homeId"));
                    area.put("parentAreaId", 0);
                    area.put("name", name instanceof JSONObject ? ((JSONObject) name).getString("name") : String.valueOf(name));
                    area.put("type", 1);
                    area.put("level", 1);
                    area.put("quickSwitchStatus", 1);
                    store().insert("areas", area);
                    FamilyApis.insertSubAreas(area, name);
                }
            }
            return home;
        });
        StandInCloud.register("tuya.m.cl.project.mode.save", params -> {
            home(params).put("controlMode", params.getPostData().get("controlMode"));
            return true;
        });
        StandInCloud.register("tuya.m.cl.home.batch", params -> {
            JSONObject home = home(params);
            JSONArray areas = new JSONArray();
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                areas.add(areaBean(home, area));
            }
            JSONObject answer = new JSONObject();
            answer.put("homeBean", project(params));
            answer.put("areaBeans", areas);
            answer.put("areaLevels", levels(home, 0));
            return answer;
        });
        StandInCloud.register("tuya.m.cl.area.summary", params -> {
            JSONObject home = home(params);
            long areaId = longValue(params, "areaId");
            JSONArray list = new JSONArray();
            if (areaId == -1) {
                for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                    list.add(summary(home, area));
                }
            } else if (areaId == 0) {
                JSONObject project = new JSONObject();
                project.put("areaId", 0);
                list.add(summary(home, project));
            } else {
                list.add(summary(home, area(home, areaId)));
            }
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                if (areaId != -1 && area.getLongValue("parentAreaId") == areaId) {
                    list.add(summary(home, area));
                }
            }
            return list;
        });
        StandInCloud.register("tuya.m.cl.area.levels", params -> levels(home(params), 0));
        StandInCloud.register("tuya.m.cl.area.collection.list", params -> {
            JSONObject home = home(params);
            JSONArray list = new JSONArray();
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                if (area.getIntValue("collectionStatus") == 1) {
                    list.add(areaBean(home, area));
                }
            }
            return list;
        });
        StandInCloud.register("tuya.m.cl.area.switch", params ->
                control(params, DP_SWITCH, Boolean.parseBoolean(String.valueOf(params.getPostData().get("switchStatus")))));
        StandInCloud.register("tuya.m.cl.area.brightness", params -> {
            int brightness = (int) longValue(params, "brightness");
            Object done = control(params, DP_BRIGHT, brightness * 10);
            area(home(params), longValue(params, "areaId")).put("currentBrightness", brightness);
            return done;
        });
        StandInCloud.register("tuya.m.cl.area.mode", params -> control(params, DP_MODE, params.getPostData().get("workMode")));
        StandInCloud.register("tuya.m.cl.schema.transfer", params -> {
            JSONObject table = new JSONObject();
            table.put("switch_led", Arrays.asList(DP_SWITCH));
            table.put("work_mode", Arrays.asList(DP_MODE));
            table.put("bright_value", Arrays.asList(DP_BRIGHT));
            table.put("temp_value", Arrays.asList(DP_TEMP));
            table.put("colour_data", Arrays.asList(DP_COLOUR));
            table.put("scene_data", Arrays.asList(DP_SCENE));
            return table;
        });
        StandInCloud.register("tuya.m.cl.energy.project", params -> {
            JSONObject home = home(params);
            double total = 0;
            for (JSONObject dev : store().where("devices", "homeId", home.get("homeId"))) {
                total += dev.getDoubleValue("energy");
            }
            JSONArray areas = new JSONArray();
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                if (area.getLongValue("parentAreaId") != 0) {
                    continue;
                }
                double energy = 0;
                for (JSONObject dev : devicesIn(home, area.getLongValue("areaId"))) {
                    energy += dev.getDoubleValue("energy");
                }
                JSONObject row = new JSONObject();
                row.put("areaId", area.get("areaId"));
                row.put("name", area.get("name"));
                row.put("energy", energy);
                areas.add(row);
            }
            JSONObject answer = new JSONObject();
            answer.put("total", total);
            answer.put("areas", areas);
            return answer;
        });
    }
}
