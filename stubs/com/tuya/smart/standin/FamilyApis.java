// Part of the cloud stand-in: the family module's APIs (answering a home invitation; the floors and
// areas of a new project's buildings; the rooms offered to a new family), computed from the
// "invitations", "homes", "areas" and "defaultRooms" tables.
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
        // The rooms offered to a new family and the room names recommended: the rows of
        // "defaultRooms" ({name}), each selected.
        StandInCloud.Api defaultRooms = params -> {
            com.alibaba.fastjson.JSONArray rooms = new com.alibaba.fastjson.JSONArray();
            for (JSONObject row : store().table("defaultRooms")) {
                rooms.add(new JSONObject().fluentPut("name", row.getString("name")).fluentPut("sel", true));
            }
            return rooms;
        };
        StandInCloud.register("tuya.m.room.default.list", defaultRooms);
        StandInCloud.register("tuya.m.room.recommend.list", defaultRooms);
        StandInCloud.register("tuya.m.home.invitation.process", params -> {
            long homeId = LightingApis.longValue(params, "homeId");
            JSONObject invitation = store().find("invitations", "homeId", homeId);
            // A home row of status 1 is an invitation waiting too: accepting makes it 2, rejecting 3.
            JSONObject pending = store().find("homes", "homeId", homeId);
            if (pending != null && pending.getIntValue("homeStatus") == 1) {
                boolean accept = Boolean.parseBoolean(String.valueOf(params.getPostData().get("action")));
                pending.put("homeStatus", accept ? 2 : 3);
                if (invitation != null) {
                    store().table("invitations").remove(invitation);
                }
                return true;
            }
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
