package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * Answer to a request for a project's area tree.
 */
public interface IAreaLevelsRequestListener {
    void onSuccess(List<SimpleAreaBean> list);

    void onError(String errorCode, String errorMsg);
}
