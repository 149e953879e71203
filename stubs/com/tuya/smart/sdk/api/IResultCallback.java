// Stand-in for the maker's SDK: a call's plain success or error.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
