package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * Answer to a request for a list of areas.
 */
public interface IAreaRequestListener {
    void onSuccess(List<AreaBean> list);

    void onError(String errorCode, String errorMsg);
}
