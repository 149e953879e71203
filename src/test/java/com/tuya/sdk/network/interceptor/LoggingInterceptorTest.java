/*
 * Runs two calls through the app's HTTP client with an added interceptor that answers each one
 * with an empty JSON 200. It records the API events reported while a listener is registered. A
 * call whose URL carries a and v query parameters is reported with those as its API name and
 * version. A call to the storage host is reported without an API name.
 */
package com.tuya.sdk.network.interceptor;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.api.ApiEventBean;
import com.tuya.smart.android.network.api.IApiEvent;
import com.tuya.smart.android.network.stat.ApiEvent;
import com.tuya.smart.standin.StandInStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class LoggingInterceptorTest {
    @Test
    public void appClientReportsTheApiOfEachCall() throws Exception {
        // the cloud's answer, given in place of the network
        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient().newBuilder()
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.get("application/json"), "{}")).build())
                .build();
        List<ApiEventBean> events = new ArrayList<>();
        IApiEvent listener = events::add;
        ApiEvent.register(listener);
        try {
            client.newCall(new Request.Builder().url("https://cloud.example/api.json?a=smart.home.list&v=2.0&t=1").build()).execute().close();
            // the cloud's file storage, as an upload sign addresses it
            client.newCall(new Request.Builder().url("https://" + StandInStorage.HOST + "/ping").build()).execute().close();
        } finally {
            // Unregistering in finally keeps the listener from collecting events in later tests,
            // even if a call throws.
            ApiEvent.unregister(listener);
        }
        assertEquals(2, events.size());
        assertEquals("smart.home.list", events.get(0).getApi());
        assertEquals("2.0", events.get(0).getApiVersion());
        // Both calls report an event, so the count is 2, but only the first carries an API name.
        assertEquals(null, events.get(1).getApi());
    }
}
