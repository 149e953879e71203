// Part of the cloud stand-in: the member pages' APIs (whether custom member rights may be edited:
// the signed-in user's "familyEdit" flag; signs to put a member's head picture in the stand-in
// storage, kept in "photoSigns" like UploadApis' signs).
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Registers two StandInCloud handlers: the edit flag reads false with no signed-in user; the
 * upload sign accepts only PUT, stores a random authorization in photoSigns and returns the URL
 * and headers.
 */
final class MemberApis {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MemberApis() {
    }

    static void install() {
        StandInCloud.register("tuya.m.app.family.edit.get", params -> {
            JSONObject user = StandInStore.get().getUser();
            return user != null && user.getBooleanValue("familyEdit");
        });
        StandInCloud.register("storage.upload.sign", params -> {
            Map<String, Object> data = params.getPostData();
            if (!"PUT".equals(data.get("method"))) {
                throw new CloudException("METHOD_NOT_SUPPORTED", String.valueOf(data.get("method")));
            }
            StandInStore store = StandInStore.get();
            String cloudKey = data.get("bizType") + "/" + store.nextId() + "-" + data.get("fileName");
            JSONObject sign = new JSONObject();
            sign.put("cloudKey", cloudKey);
            sign.put("authorization", "StandIn " + Long.toHexString(RANDOM.nextLong()));
            store.insert("photoSigns", sign);
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            JSONObject headers = new JSONObject();
            headers.put("cloudKey", cloudKey);
            headers.put("endUri", "https://" + StandInStorage.HOST + "/");
            headers.put("Content-Type", data.get("contentType"));
            headers.put("Date", http.format(new Date()));
            headers.put("Authorization", sign.getString("authorization"));
            JSONObject answer = new JSONObject();
            answer.put("url", "https://" + StandInStorage.HOST + "/" + cloudKey);
            answer.put("headers", headers);
            return answer;
        });
    }
}
