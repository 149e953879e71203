// Stand-in for the maker's SDK: the device summaries of areas, or an error.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;

import java.util.List;

public interface ITuyaAreaDeviceSummaryCallback {
    void onSuccess(List<AreaDeviceSummaryBean> bean);

    void onError(String errorCode, String errorMsg);
}
