// Part of the cloud stand-in: the cloud's file storage. Answers PUTs to the storage host of the
// signs UploadApis hands out, keeping each file under its cloud key in the "storage" table.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public final class StandInStorage implements Interceptor {
    /** The host of the stand-in's storage URLs (a reserved name: nothing on the network). */
    public static final String HOST = "storage.standin.invalid";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        String cloudKey = request.url().encodedPath().substring(1);
        StandInStore store = StandInStore.get();
        int code;
        synchronized (store) {
            JSONObject sign = store.find("photoSigns", "cloudKey", cloudKey);
            if (!"PUT".equals(request.method()) || request.body() == null) {
                code = 405;
            } else if (sign == null || !sign.getString("authorization").equals(request.header("Authorization"))) {
                code = 403;
            } else {
                Buffer body = new Buffer();
                request.body().writeTo(body);
                JSONObject file = new JSONObject();
                file.put("cloudKey", cloudKey);
                file.put("size", body.size());
                file.put("contentType", request.header("Content-Type"));
                file.put("data", body.readByteArray());
                store.table("storage").removeIf(row -> cloudKey.equals(row.getString("cloudKey")));
                store.insert("storage", file);
                code = 200;
            }
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                .message(code == 200 ? "OK" : "Refused")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
    }
}
