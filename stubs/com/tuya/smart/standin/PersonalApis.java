// Part of the cloud stand-in: the personal centre's APIs (push alias, feedback, do-not-disturb,
// settings, account, app update), computed from their tables in StandInStore.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalApis {
    private PersonalApis() {
    }

    static void install() {
        // A device's push alias, one row per alias, owned by the signed-in user.
        StandInCloud.register("smart.push.device.register", params -> {
            StandInStore store = StandInStore.get();
            Object alias = params.getPostData().get("alias");
            if (alias == null || alias.toString().isEmpty()) {
                throw new CloudException("PARAM_ILLEGAL", "alias");
            }
            JSONObject row = store.find("pushDevices", "alias", alias);
            if (row == null) {
                row = store.insert("pushDevices", new JSONObject());
                row.put("alias", alias);
            }
            row.put("provider", params.getPostData().get("provider"));
            row.put("uid", store.getUser().getString("uid"));
            return true;
        });

        // Feedback: subjects come from the "feedbackTypes" table (groups with their subjects),
        // messages live in "feedbacks", one row per message, keyed by thread (hdId, hdType).
        StandInCloud.register("smart.feedback.type.list", params -> StandInStore.get().table("feedbackTypes"));
        StandInCloud.register("smart.feedback.add", params -> {
            Map<String, Object> data = params.getPostData();
            Object content = data.get("content");
            if (content == null || content.toString().trim().isEmpty()) {
                throw new CloudException("PARAM_ILLEGAL", "content");
            }
            StandInStore store = StandInStore.get();
            JSONObject row = new JSONObject();
            row.put("id", store.nextId());
            row.put("uid", uid());
            row.put("hdId", data.get("hdId") == null ? "" : data.get("hdId"));
            row.put("hdType", data.get("hdType"));
            row.put("content", content);
            row.put("contact", data.get("contact"));
            row.put("ctime", (int) (System.currentTimeMillis() / 1000));
            row.put("type", 0);
            return store.insert("feedbacks", row);
        });
        StandInCloud.register("smart.feedback.talk.list", params -> {
            Map<String, JSONObject> talks = new LinkedHashMap<>();
            for (JSONObject row : StandInStore.get().where("feedbacks", "uid", uid())) {
                String key = row.getString("hdId") + "/" + row.getIntValue("hdType");
                JSONObject talk = talks.get(key);
                if (talk == null) {
                    talk = new JSONObject();
                    talk.put("hdId", row.getString("hdId"));
                    talk.put("hdType", row.getIntValue("hdType"));
                    talk.put("title", subjectTitle(row.getString("hdId"), row.getIntValue("hdType"), row.getString("content")));
                    talks.put(key, talk);
                }
                if (row.getIntValue("ctime") >= talk.getIntValue("ctime")) {
                    talk.put("ctime", row.getIntValue("ctime"));
                    talk.put("content", row.getString("content"));
                }
            }
            return new ArrayList<>(talks.values());
        });
        StandInCloud.register("smart.feedback.msg.list", params -> {
            Map<String, Object> data = params.getPostData();
            int start = ((Number) data.get("startTime")).intValue();
            int limit = ((Number) data.get("limit")).intValue();
            String hdId = data.get("hdId") == null ? "" : data.get("hdId").toString();
            int hdType = ((Number) data.get("hdType")).intValue();
            List<JSONObject> list = new ArrayList<>();
            int lastTime = start;
            for (JSONObject row : StandInStore.get().where("feedbacks", "uid", uid())) {
                if (hdId.equals(row.getString("hdId")) && row.getIntValue("hdType") == hdType
                        && row.getIntValue("ctime") >= start && list.size() < limit) {
                    list.add(row);
                    lastTime = Math.max(lastTime, row.getIntValue("ctime"));
                }
            }
            JSONObject page = new JSONObject();
            page.put("list", list);
            page.put("lastTime", lastTime);
            return page;
        });

        // Push switches of the signed-in user, one row in "pushSettings": the master switch
        // ("isPushEnable" "1"/"0") and one flag per push kind; all are on until switched off.
        StandInCloud.register("smart.push.status.get", params -> {
            JSONObject row = pushRow();
            JSONObject answer = new JSONObject();
            answer.put("isPushEnable", row.getBooleanValue("master") ? "1" : "0");
            for (String kind : new String[]{"PUSH_ALARM", "PUSH_FAMILY", "PUSH_NOTIFY"}) {
                answer.put(kind, row.getBooleanValue(kind));
            }
            return answer;
        });
        StandInCloud.register("smart.push.status.set", params -> {
            Object type = params.getPostData().get("type");
            pushRow().put(type == null ? "master" : type.toString(), params.getPostData().get("open"));
            return true;
        });

        // Do-not-disturb schedules in "noDisturb" (one row per schedule) and the switch in the
        // user's "pushSettings" row; the devices a schedule covers are the user's "devices".
        StandInCloud.register("smart.nodisturb.list", params -> StandInStore.get().where("noDisturb", "uid", uid()));
        StandInCloud.register("smart.nodisturb.add", params -> {
            JSONObject row = schedule(new JSONObject(), params.getPostData());
            row.put("id", StandInStore.get().nextId());
            row.put("uid", uid());
            StandInStore.get().insert("noDisturb", row);
            return row.getLongValue("id");
        });
        StandInCloud.register("smart.nodisturb.update", params -> {
            schedule(ownSchedule(params.getPostData().get("id")), params.getPostData());
            return true;
        });
        StandInCloud.register("smart.nodisturb.remove", params ->
                StandInStore.get().table("noDisturb").remove(ownSchedule(params.getPostData().get("id"))));
        StandInCloud.register("smart.nodisturb.status.set", params -> {
            pushRow().put("noDisturb", params.getPostData().get("open"));
            return true;
        });
        StandInCloud.register("smart.nodisturb.status.get", params -> pushRow().getBooleanValue("noDisturb"));
        StandInCloud.register("smart.nodisturb.devices", params -> {
            List<JSONObject> devices = new ArrayList<>();
            for (JSONObject device : StandInStore.get().table("devices")) {
                JSONObject row = new JSONObject();
                row.put("devId", device.getString("devId"));
                row.put("name", device.getString("name"));
                devices.add(row);
            }
            return devices;
        });

        // WeChat sign-in: an authorisation code signs in the user it was given to ("wechatCodes"
        // rows {code, uid}); a code works once.
        StandInCloud.register("smart.user.wechat.login", params -> {
            StandInStore store = StandInStore.get();
            JSONObject grant = store.find("wechatCodes", "code", params.getPostData().get("code"));
            if (grant == null || grant.getBooleanValue("used")) {
                throw new CloudException("WECHAT_CODE_INVALID", "invalid authorisation code");
            }
            grant.put("used", true);
            JSONObject user = store.find("users", "uid", grant.getString("uid"));
            if (user == null) {
                throw new CloudException("USER_NOT_FOUND", grant.getString("uid"));
            }
            store.signIn(user);
            return user;
        });

        // Message centre: a kind has new messages while one of the user's "messages" rows of that
        // kind ("alarm", "family", "notification") is unread.
        StandInCloud.register("smart.message.has.new", params -> {
            JSONObject answer = new JSONObject();
            for (String kind : new String[]{"alarm", "family", "notification"}) {
                answer.put(kind, false);
            }
            for (JSONObject message : StandInStore.get().where("messages", "uid", uid())) {
                if (!message.getBooleanValue("read") && answer.containsKey(message.getString("type"))) {
                    answer.put(message.getString("type"), true);
                }
            }
            return answer;
        });

        // More services: the seeded "thirdIntegrations" rows, as the cloud offers them.
        StandInCloud.register("smart.service.third.list", params -> StandInStore.get().table("thirdIntegrations"));
    }

    private static JSONObject pushRow() {
        JSONObject row = StandInStore.get().find("pushSettings", "uid", uid());
        if (row == null) {
            row = new JSONObject();
            row.put("uid", uid());
            for (String key : new String[]{"master", "PUSH_ALARM", "PUSH_FAMILY", "PUSH_NOTIFY"}) {
                row.put(key, true);
            }
            row.put("noDisturb", false);
            StandInStore.get().insert("pushSettings", row);
        }
        return row;
    }

    private static JSONObject ownSchedule(Object id) throws CloudException {
        for (JSONObject row : StandInStore.get().where("noDisturb", "uid", uid())) {
            if (row.getString("id").equals(String.valueOf(id))) {
                return row;
            }
        }
        throw new CloudException("NO_DISTURB_NOT_FOUND", String.valueOf(id));
    }

    /** Checks and copies a schedule's fields: times "HH:mm" and seven day flags. */
    private static JSONObject schedule(JSONObject row, Map<String, Object> data) throws CloudException {
        String start = String.valueOf(data.get("startTime"));
        String end = String.valueOf(data.get("endTime"));
        String loops = String.valueOf(data.get("loops"));
        if (!start.matches("([01]\\d|2[0-3]):[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new CloudException("PARAM_ILLEGAL", "time");
        }
        if (!loops.matches("[01]{7}") || !loops.contains("1")) {
            throw new CloudException("PARAM_ILLEGAL", "loops");
        }
        row.put("startTime", start);
        row.put("endTime", end);
        row.put("loops", loops);
        row.put("devIds", data.get("devIds") == null ? "" : data.get("devIds"));
        return row;
    }

    private static String uid() {
        return StandInStore.get().getUser().getString("uid");
    }

    private static String subjectTitle(String hdId, int hdType, String fallback) {
        for (JSONObject group : StandInStore.get().table("feedbackTypes")) {
            JSONArray subjects = group.getJSONArray("list");
            for (int i = 0; subjects != null && i < subjects.size(); i++) {
                JSONObject subject = subjects.getJSONObject(i);
                if (hdId.equals(subject.getString("hdId")) && subject.getIntValue("hdType") == hdType) {
                    return subject.getString("title");
                }
            }
        }
        return fallback;
    }
}
