// Part of the cloud stand-in: the device-pairing APIs, computed from the "categories" table (the
// device catalogue: name, tags of tagName and items), the "products", "pending", "tokens",
// "devices" and "feedback" tables.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ConfigApis {
    private static final long TOKEN_LIFE_MS = 10 * 60 * 1000L;

    private ConfigApis() {
    }

    static void install() {
        StandInCloud.register("tuya.m.category.scheme.info.list", ConfigApis::categories);
        StandInCloud.register("tuya.m.category.scheme", ConfigApis::scheme);
        StandInCloud.register("tuya.m.device.token.create", ConfigApis::createToken);
        StandInCloud.register("tuya.m.product.info.get", ConfigApis::productInfo);
        StandInCloud.register("tuya.m.product.info.app.search", ConfigApis::search);
        StandInCloud.register("tuya.m.product.click.number.add", p -> {
            JSONObject row = StandInStore.get().find("products", "productId", post(p).getString("pid"));
            if (row != null) {
                row.put("clicks", row.getIntValue("clicks") + 1);
            }
            return row != null;
        });
        StandInCloud.register("tuya.m.product.nerwork.search.lang.support",
                p -> !StandInStore.get().table("categories").isEmpty());
        StandInCloud.register("tuya.m.device.user.bind", ConfigApis::bindDevice);
        StandInCloud.register("tuya.m.nb.device.user.bind", ConfigApis::bindDevice);
        StandInCloud.register("tuya.m.device.reset", ConfigApis::reset);
        StandInCloud.register("tuya.council.feedback.add", p -> {
            JSONObject row = new JSONObject(post(p));
            row.put("id", StandInStore.get().nextId());
            StandInStore.get().insert("feedback", row);
            return String.valueOf(row.get("id"));
        });
    }

    private static JSONObject post(ApiParams params) {
        return (JSONObject) JSON.toJSON(params.getPostData());
    }

    /** Each category as {name: [{tagName, schemeItems}]}, in the seeded order. */
    private static Object categories(ApiParams params) {
        JSONArray answer = new JSONArray();
        for (JSONObject category : StandInStore.get().table("categories")) {
            JSONArray tags = new JSONArray();
            JSONArray seeded = category.getJSONArray("tags");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                JSONObject tag = seeded.getJSONObject(i);
                JSONObject out = new JSONObject(true);
                out.put("tagName", tag.getString("tagName"));
                JSONArray items = tag.getJSONArray("items");
                out.put("schemeItems", items == null ? "[]" : items.toJSONString());
                tags.add(out);
            }
            JSONObject entry = new JSONObject(true);
            entry.put(category.getString("name"), tags);
            answer.add(entry);
        }
        return answer;
    }

    /**
     * Each category as {name: [device types of all its tags]}; a "capability" in the request keeps
     * only the types sharing a capability bit with it (the types that can join such a gateway).
     */
    private static Object scheme(ApiParams params) {
        int capability = post(params) == null ? 0 : post(params).getIntValue("capability");
        JSONArray answer = new JSONArray();
        for (JSONObject category : StandInStore.get().table("categories")) {
            JSONArray types = new JSONArray();
            JSONArray tags = category.getJSONArray("tags");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                JSONArray items = tags.getJSONObject(i).getJSONArray("items");
                for (int j = 0; items != null && j < items.size(); j++) {
                    if (capability == 0 || (items.getJSONObject(j).getIntValue("capability") & capability) != 0) {
                        types.add(items.getJSONObject(j));
                    }
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put(category.getString("name"), types);
            answer.add(entry);
        }
        return answer;
    }

    private static Object createToken(ApiParams params) throws CloudException {
        StandInStore store = StandInStore.get();
        long homeId = params.getGid();
        if (homeId == 0 && !store.table("homes").isEmpty()) {
            homeId = store.table("homes").get(0).getLongValue("homeId");
        }
        if (store.find("homes", "homeId", homeId) == null) {
            throw new CloudException("HOME_NOT_EXIST", "no home " + homeId);
        }
        JSONObject token = new JSONObject(true);
        token.put("token", UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT));
        token.put("secret", UUID.randomUUID().toString().substring(0, 4));
        token.put("region", com.tuya.smart.android.network.TuyaSmartNetWork.REGION);
        token.put("homeId", homeId);
        token.put("expireTime", System.currentTimeMillis() + TOKEN_LIFE_MS);
        store.table("tokens").add(token);
        return token;
    }

    private static Object productInfo(ApiParams params) throws CloudException {
        JSONObject post = post(params);
        StandInStore store = StandInStore.get();
        JSONObject product = null;
        if (post.containsKey("productId")) {
            product = store.find("products", "productId", post.getString("productId"));
        } else if (post.containsKey("uuid")) {
            JSONObject pending = store.find("pending", "uuid", post.getString("uuid"));
            product = pending == null ? null : store.find("products", "productId", pending.getString("productId"));
        }
        if (product == null) {
            throw new CloudException("PRODUCT_NOT_EXIST", "no such product");
        }
        return product;
    }

    /** The catalogue's device types whose name holds the key, one page of them. */
    private static Object search(ApiParams params) {
        JSONObject post = post(params);
        String key = post.getString("searchKey") == null ? "" : post.getString("searchKey").toLowerCase(Locale.ROOT);
        int pageNo = Math.max(1, post.getIntValue("pageNo"));
        int pageSize = Math.max(1, post.getIntValue("pageSize"));
        List<Object> found = new ArrayList<>();
        for (JSONObject category : StandInStore.get().table("categories")) {
            JSONArray tags = category.getJSONArray("tags");
            for (int i = 0; tags != null && i < tags.size(); i++) {
                JSONArray items = tags.getJSONObject(i).getJSONArray("items");
                for (int j = 0; items != null && j < items.size(); j++) {
                    String name = items.getJSONObject(j).getString("name");
                    if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(items.get(j));
                    }
                }
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("totalCount", found.size());
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        page.put("datas", new JSONArray(found.subList(from, Math.min(found.size(), from + pageSize))));
        return page;
    }

    /** Binds a pending device by its token / hid into the home given by gid. */
    private static Object bindDevice(ApiParams params) throws CloudException {
        JSONObject post = post(params);
        String uuid = post.containsKey("token") ? post.getString("token") : post.getString("hid");
        JSONObject pending = StandInStore.get().find("pending", "uuid", uuid);
        if (pending == null) {
            throw new CloudException("DEVICE_NOT_FOUND", "no device waiting to be paired: " + uuid);
        }
        return StandInActivator.bind(pending, params.getGid());
    }

    /** Removes the given devices and tokens. */
    private static Object reset(ApiParams params) {
        Map<String, Object> post = params.getPostData();
        JSONArray devIds = JSON.parseArray(String.valueOf(post.get("devIds")));
        JSONArray tokens = JSON.parseArray(String.valueOf(post.get("tokens")));
        StandInStore store = StandInStore.get();
        for (int i = 0; devIds != null && i < devIds.size(); i++) {
            JSONObject row = store.find("devices", "devId", devIds.getString(i));
            store.table("devices").remove(row);
        }
        for (int i = 0; tokens != null && i < tokens.size(); i++) {
            JSONObject row = store.find("tokens", "token", tokens.getString(i));
            store.table("tokens").remove(row);
        }
        return true;
    }
}
