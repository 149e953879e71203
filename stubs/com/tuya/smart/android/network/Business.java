// Stand-in for the maker's SDK network layer: each call goes to the in-memory cloud stand-in
// (StandInCloud), and its answer comes back on the main thread, converted to the asked type.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.standin.CloudException;
import com.tuya.smart.standin.StandInCloud;

import java.util.ArrayList;
import java.util.List;

public class Business {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        request(params, listener, raw -> convert(raw, clazz));
    }

    /** A call whose answer nobody reads. */
    public void asyncRequest(ApiParams params, ResultListener<Object> listener) {
        request(params, listener, raw -> raw);
    }

    public <T> void asyncArrayList(ApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, listener, raw -> {
            List<T> list = raw == null ? new ArrayList<>() : JSON.parseArray(JSON.toJSONString(raw), clazz);
            return new ArrayList<>(list);
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object raw, Class<T> clazz) {
        if (raw == null || clazz.isInstance(raw)) {
            return (T) raw;
        }
        return JSON.parseObject(JSON.toJSONString(raw), clazz);
    }

    private interface Converter<T> {
        T convert(Object raw);
    }

    private <T> void request(ApiParams params, ResultListener<T> listener, Converter<T> converter) {
        BusinessResponse response = new BusinessResponse();
        response.setApiName(params.getApiName());
        T result = null;
        try {
            Object raw = StandInCloud.call(params);
            result = converter.convert(raw);
            response.setSuccess(true);
            response.setResult(raw);
        } catch (CloudException e) {
            response.setSuccess(false);
            response.setErrorCode(e.getCode());
            response.setErrorMsg(e.getMessage());
        }
        final T answer = result;
        MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (response.isSuccess()) {
                listener.onSuccess(response, answer, params.getApiName());
            } else {
                listener.onFailure(response, null, params.getApiName());
            }
        });
    }

    /** A call answered on the calling thread. */
    public <T> com.tuya.smart.android.network.business.BusinessResult<T> syncRequest(ApiParams params, Class<T> clazz) {
        BusinessResponse response = new BusinessResponse();
        response.setApiName(params.getApiName());
        T result = null;
        try {
            Object raw = StandInCloud.call(params);
            result = convert(raw, clazz);
            response.setSuccess(true);
            response.setResult(raw);
        } catch (CloudException e) {
            response.setSuccess(false);
            response.setErrorCode(e.getCode());
            response.setErrorMsg(e.getMessage());
        }
        return new com.tuya.smart.android.network.business.BusinessResult<>(response, result);
    }

    public void cancelAll() {
        destroyed = true;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
