// Part of the cloud stand-in: the device photo APIs. A sign names where a device's photo goes
// in the stand-in storage and the key to encrypt it with; a photo is added once its file is there.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class UploadApis {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UploadApis() {
    }

    static void install() {
        StandInCloud.register("tuya.m.photo.file.path", params -> {
            Map<String, Object> data = params.getPostData();
            String devId = String.valueOf(data.get("devId"));
            StandInStore store = StandInStore.get();
            if (store.find("devices", "devId", devId) == null) {
                throw new CloudException("DEVICE_NOT_EXIST", "no device " + devId);
            }
            long id = store.nextId();
            String cloudKey = devId + "/" + id + "-" + data.get("fileName");
            JSONObject sign = new JSONObject();
            sign.put("cloudKey", cloudKey);
            sign.put("devId", devId);
            sign.put("localKey", randomKey());
            sign.put("authorization", "StandIn " + Long.toHexString(RANDOM.nextLong()));
            store.insert("photoSigns", sign);
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            JSONObject headers = new JSONObject();
            headers.put("cloudKey", cloudKey);
            headers.put("localKey", sign.getString("localKey"));
            headers.put("Content-Type", data.get("contentType"));
            headers.put("Date", http.format(new Date()));
            headers.put("Authorization", sign.getString("authorization"));
            JSONObject answer = new JSONObject();
            // The URL names the reserved host that StandInStorage answers inside the app, so the
            // file never leaves the process, unlike an upload URL from the real cloud.
            answer.put("url", "https://" + StandInStorage.HOST + "/" + cloudKey);
            answer.put("headers", headers);
            return answer;
        });
        StandInCloud.register("tuya.m.photo.file.add", params -> {
            Map<String, Object> data = params.getPostData();
            String cloudKey = String.valueOf(data.get("cloudKey"));
            StandInStore store = StandInStore.get();
            JSONObject sign = store.find("photoSigns", "cloudKey", cloudKey);
            if (sign == null || !sign.getString("devId").equals(String.valueOf(data.get("devId")))
                    || !sign.getString("localKey").equals(String.valueOf(data.get("localKey")))) {
                throw new CloudException("PHOTO_SIGN_INVALID", "no sign for " + cloudKey);
            }
            JSONObject file = store.find("storage", "cloudKey", cloudKey);
            if (file == null || file.getLongValue("size") != ((Number) data.get("size")).longValue()) {
                throw new CloudException("FILE_NOT_UPLOADED", "no file of that size at " + cloudKey);
            }
            JSONObject photo = new JSONObject();
            photo.put("id", store.nextId());
            photo.put("devId", sign.getString("devId"));
            photo.put("cloudKey", cloudKey);
            photo.put("localKey", sign.getString("localKey"));
            photo.put("size", file.getLongValue("size"));
            store.insert("photos", photo);
            return String.valueOf(photo.getLongValue("id"));
        });
    }

    private static String randomKey() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return key.toString();
    }
}
