// Part of the cloud stand-in: the family module's APIs (answering a home invitation; areas of a
// project added, renamed, deleted, read and set), computed from the "invitations", "homes" and
// "areas" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;

import java.util.Map;

final class FamilyApis {
    private FamilyApis() {
    }

    private static StandInStore store() {
        return StandInStore.get();
    }

    private static String text(ApiParams params, String key) {
        Object value = params.getPostData().get(key);
        return value == null ? null : value.toString();
    }

    /** Sibling areas must have different names. */
    private static void checkName(JSONObject home, long parentAreaId, String name, long selfId) throws CloudException {
        if (name == null || name.isEmpty()) {
            throw new CloudException("AREA_NAME_EMPTY", "the name is empty");
        }
        for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
            if (area.getLongValue("parentAreaId") == parentAreaId && area.getLongValue("areaId") != selfId
                    && name.equals(area.getString("name"))) {
                throw new CloudException("AREA_NAME_EXIST", "the name " + name + " is used");
            }
        }
    }

    /** The floors and areas a new project's building tree holds under one area ("areas" of it). */
    static void insertSubAreas(JSONObject parent, Object tree) {
        if (!(tree instanceof JSONObject) || ((JSONObject) tree).getJSONArray("areas") == null) {
            return;
        }
        for (Object child : ((JSONObject) tree).getJSONArray("areas")) {
            JSONObject node = (JSONObject) child;
            JSONObject area = new JSONObject();
            area.put("areaId", store().nextId());
            area.put("homeId", parent.get("homeId"));
            area.put("parentAreaId", parent.get("areaId"));
            area.put("name", node.getString("name"));
            area.put("address", node.getString("address"));
            area.put("type", 1);
            area.put("level", parent.getIntValue("level") + 1);
            store().insert("areas", area);
            insertSubAreas(area, node);
        }
    }

    static void install() {
        StandInCloud.register("tuya.m.home.invitation.process", params -> {
            long homeId = LightingApis.longValue(params, "homeId");
            JSONObject invitation = store().find("invitations", "homeId", homeId);
            if (invitation == null) {
                throw new CloudException("INVITATION_NOT_EXIST", "no invitation into home " + homeId);
            }
            store().table("invitations").remove(invitation);
            if (Boolean.parseBoolean(String.valueOf(params.getPostData().get("action")))
                    && store().find("homes", "homeId", homeId) == null) {
                JSONObject home = new JSONObject();
                home.put("homeId", homeId);
                home.put("name", invitation.getString("homeName"));
                home.put("admin", false);
                home.put("controlMode", "remote");
                store().insert("homes", home);
            }
            return true;
        });
        StandInCloud.register("tuya.m.cl.area.add", params -> {
            JSONObject home = LightingApis.home(params);
            long parentAreaId = LightingApis.longValue(params, "parentAreaId");
            int level = parentAreaId == 0 ? 1 : LightingApis.area(home, parentAreaId).getIntValue("level") + 1;
            String name = text(params, "name");
            checkName(home, parentAreaId, name, -1);
            JSONObject area = new JSONObject();
            area.put("areaId", store().nextId());
            area.put("homeId", home.get("homeId"));
            area.put("parentAreaId", parentAreaId);
            area.put("name", name);
            area.put("address", text(params, "address"));
            area.put("type", 1);
            area.put("level", level);
            store().insert("areas", area);
            return LightingApis.areaBean(home, area);
        });
        StandInCloud.register("tuya.m.cl.area.update", params -> {
            JSONObject home = LightingApis.home(params);
            JSONObject area = LightingApis.area(home, LightingApis.longValue(params, "areaId"));
            String name = text(params, "name");
            checkName(home, area.getLongValue("parentAreaId"), name, area.getLongValue("areaId"));
            area.put("name", name);
            area.put("address", text(params, "address"));
            return true;
        });
        StandInCloud.register("tuya.m.cl.area.delete", params -> {
            JSONObject home = LightingApis.home(params);
            JSONObject area = LightingApis.area(home, LightingApis.longValue(params, "areaId"));
            long areaId = area.getLongValue("areaId");
            if (!store().where("areas", "parentAreaId", areaId).isEmpty()) {
                throw new CloudException("AREA_HAS_SUB_AREA", "delete the areas inside first");
            }
            for (JSONObject dev : store().where("devices", "areaId", areaId)) {
                dev.put("areaId", -1);
            }
            store().table("areas").remove(area);
            return true;
        });
        StandInCloud.register("tuya.m.cl.area.get", params -> {
            JSONObject home = LightingApis.home(params);
            JSONObject bean = (JSONObject) LightingApis.area(home, LightingApis.longValue(params, "areaId")).clone();
            bean.put("areas", LightingApis.levels(home, bean.getLongValue("areaId")));
            return bean;
        });
        StandInCloud.register("tuya.m.cl.area.list", params -> {
            JSONObject home = LightingApis.home(params);
            long parentAreaId = LightingApis.longValue(params, "parentAreaId");
            JSONArray list = new JSONArray();
            for (JSONObject area : store().where("areas", "homeId", home.get("homeId"))) {
                if (area.getLongValue("parentAreaId") == parentAreaId) {
                    list.add(LightingApis.areaBean(home, area));
                }
            }
            return list;
        });
        StandInCloud.register("tuya.m.cl.area.setting.save", params -> {
            JSONObject home = LightingApis.home(params);
            JSONObject area = LightingApis.area(home, LightingApis.longValue(params, "areaId"));
            Map<String, Object> data = params.getPostData();
            for (String key : new String[]{"collectionStatus", "quickSwitchStatus", "currentBrightness"}) {
                Object value = data.get(key);
                if (value != null && Integer.parseInt(value.toString()) != -1) {
                    area.put(key, Integer.parseInt(value.toString()));
                }
            }
            // -1 tells the app the setting was taken as sent.
            JSONObject answer = new JSONObject();
            answer.put("areaId", area.get("areaId"));
            answer.put("currentBrightness", -1);
            return answer;
        });
    }
}
