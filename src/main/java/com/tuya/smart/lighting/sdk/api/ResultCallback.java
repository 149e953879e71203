package com.tuya.smart.lighting.sdk.api;

/**
 * A result or an error.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
