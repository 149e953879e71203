/*
 * Cloud contract for keyword search. Results arrive through GetDevicesListCallback as either a
 * page of types or a failure without detail. getIsSupportSearch answers yes or no through
 * SupportSearchCallback.
 */
package com.tuya.smart.deviceconfig.search.interactors;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

/**
 * The device types of the catalogue, searched by keyword in the cloud.
 */
public interface DevicesRepository {
    interface GetDevicesListCallback {
        void onGetDevicesSuccess(PageDevicesBean pageDevicesBean);

        void onGetDevicesFailure();
    }

    interface SupportSearchCallback {
        void isSupport(boolean isSupport);
    }

    void getNetDevicesByKeyword(String keyword, int pageNo, int pageSize, GetDevicesListCallback getDevicesListCallback);

    void getIsSupportSearch(SupportSearchCallback supportSearchCallback);
}
