// Part of the cloud stand-in: the app self-update check, computed from the "appVersions" table
// ({version, url, eTag (Base64 MD5 of the package), message, upgradeLevel}).
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.upgrade.UpdateUtil;

final class AppUpdateApis {
    private AppUpdateApis() {
    }

    static void install() {
        // The newest version offered, if it is newer than the asking app's; else no answer.
        StandInCloud.register("smart.app.version.check", params -> {
            Object asked = params.getPostData().get("appVersion");
            JSONObject newest = null;
            for (JSONObject row : StandInStore.get().table("appVersions")) {
                if (newest == null || UpdateUtil.compare2(row.getString("version"), newest.getString("version")) > 0) {
                    newest = row;
                }
            }
            if (newest == null || UpdateUtil.compare2(newest.getString("version"), asked == null ? null : asked.toString()) <= 0) {
                return null;
            }
            return newest;
        });
    }
}
