// Part of the cloud stand-in: the family module's APIs (answering a home invitation; the floors and
// areas of a new project's buildings), computed from the "invitations", "homes" and "areas" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

final class FamilyApis {
    private FamilyApis() {
    }

    private static StandInStore store() {
        return StandInStore.get();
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
    }
}
