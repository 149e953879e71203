// Stand-in for the maker's SDK: a home request's answer or error.
package com.tuya.sdk.home.presenter;

public interface TuyaGetHomeListCallback<T> {
    void onSuccess(T data);

    void onFailure(String code, String error);
}
