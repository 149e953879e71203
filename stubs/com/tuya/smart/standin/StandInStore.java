// The state behind the cloud and device stand-ins: tables of JSON records (homes, areas,
// devices, ...), the signed-in user, and id allocation. A run seeds it from the JSON file that
// the system property or environment variable "smart.seed" / SMART_SEED names; a test seeds it
// with its own call to seed(String).
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInStore {
    private static StandInStore instance;

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private JSONObject user;
    private long lastId = 1000;

    private StandInStore() {
        user = new JSONObject();
        user.put("uid", "standin-user");
        user.put("username", "user@example.com");
        user.put("nickName", "User");
        user.put("domain", new JSONObject().fluentPut("regionCode", "EU"));
    }

    public static synchronized StandInStore get() {
        if (instance == null) {
            instance = new StandInStore();
            String path = System.getProperty("smart.seed", System.getenv("SMART_SEED"));
            if (path != null && !path.isEmpty()) {
                try {
                    instance.load(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read seed " + path, e);
                }
            }
        }
        return instance;
    }

    /** Replaces the whole state with the given seed. */
    public static synchronized void seed(String json) {
        instance = new StandInStore();
        instance.load(json);
    }

    /** Back to an empty cloud with a signed-in user. */
    public static synchronized void reset() {
        instance = new StandInStore();
    }

    private void load(String json) {
        JSONObject root = JSON.parseObject(json);
        for (String key : root.keySet()) {
            if ("user".equals(key)) {
                user = root.getJSONObject(key);
                continue;
            }
            JSONArray rows = root.getJSONArray(key);
            for (int i = 0; i < rows.size(); i++) {
                insert(key, rows.getJSONObject(i));
            }
        }
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        for (Object value : row.values()) {
            if (value instanceof Number) {
                lastId = Math.max(lastId, ((Number) value).longValue());
            }
        }
        return row;
    }

    /** The first row of the table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (same(row.get(field), value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.toString().equals(String.valueOf(b));
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public JSONObject getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /** Signs in the given user (a row of "users"). */
    public void signIn(JSONObject user) {
        this.user = user;
    }

    public void logout() {
        user = null;
    }
}
