// Part of the cloud stand-in: the personal centre's APIs (push alias, feedback, do-not-disturb,
// settings, account, app update), computed from their tables in StandInStore.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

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
    }
}
