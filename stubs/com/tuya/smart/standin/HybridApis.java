// Part of the cloud stand-in: what web pages of the app get from the cloud: the configuration
// (domain white list, from the "h5Domains" table) and a web token for the signed-in user.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class HybridApis {
    private HybridApis() {
    }

    static void install() {
        StandInCloud.register("tuya.m.h5.config.host", params -> {
            List<String> hosts = new ArrayList<>();
            for (JSONObject row : StandInStore.get().table("h5Domains")) {
                hosts.add(row.getString("host"));
            }
            JSONObject answer = new JSONObject();
            answer.put("domainWhiteList", String.join(",", hosts));
            return answer;
        });
        StandInCloud.register("tuya.m.h5.token.get", params -> {
            StandInStore store = StandInStore.get();
            String uid = store.getUser().getString("uid");
            JSONObject token = new JSONObject();
            token.put("uid", uid);
            token.put("token", UUID.randomUUID().toString().replace("-", ""));
            store.table("h5Tokens").removeIf(row -> uid.equals(row.getString("uid")));
            store.insert("h5Tokens", token);
            JSONObject answer = new JSONObject();
            answer.put("token", token.getString("token"));
            return answer;
        });
    }
}
