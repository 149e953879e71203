/*
 * Logs each OkHttp request and response, and, when API event listeners are registered, reports the
 * call to them as a successful event. The listener list is read before the request goes out. The
 * call is timed with a monotonic clock, and wall-clock send and receive stamps are taken beside
 * it. The API name and version are parsed from the URL query into an ApiEventBean, which is passed
 * to every listener.
 */
package com.tuya.sdk.network.interceptor;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.api.ApiEventBean;
import com.tuya.smart.android.network.api.IApiEvent;
import com.tuya.smart.android.network.stat.ApiEvent;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // A null or empty list means the call is only logged and no bean is built (see the early
        // return below).
        ArrayList<IApiEvent> list = ApiEvent.getApiEvents();

        // nanoTime measures the elapsed duration, while currentTimeMillis gives the wall-clock
        // stamps stored in the bean.
        long t1 = System.nanoTime();
        long requestTime = System.currentTimeMillis();
        try {
            L.d("OkHttp", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If proceed throws, the exception leaves this method and no listener is notified.
        Response response = chain.proceed(request);


        long responseTime = System.currentTimeMillis();
        long t2 = System.nanoTime();
        // Nanoseconds to milliseconds: a gap of 12,345,678 ns gives 12.345678 ms.
        double useTime = (t2 - t1) / 1e6d;
        try {
            L.d("OkHttp", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), useTime, response.headers()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null || list.size() == 0) return response;


        ApiEventBean bean = new ApiEventBean();
        try {
            String url = request.url().toString();
            // For "...?a=user.login&v=1.0" this gives api "user.login" and version "1.0". A
            // missing marker makes index [1] throw, and the catch leaves both fields unset.
            String api = url.split("a=")[1].split("&")[0];
            String apiVersion = url.split("v=")[1].split("&")[0];

            bean.setApi(api);
            bean.setApiVersion(apiVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every event sent from here counts as a success, with an empty error code and message.
        bean.setSuccess(true);
        bean.setErrorCode("");
        bean.setErrorMsg("");

        try {
            bean.setRequestTime(requestTime + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        bean.setResponseTime(responseTime + "");
        bean.setUseTime(useTime + "");

        for(IApiEvent event : list){
            event.onSuccess(bean);
        }

        return response;
    }

}
