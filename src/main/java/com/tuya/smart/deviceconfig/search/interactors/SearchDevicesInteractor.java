/*
 * Search contract with its own listener types: a keyword query paged by pageNo and pageSize,
 * answered with a page or a bare failure, and a supported-or-not check.
 */
package com.tuya.smart.deviceconfig.search.interactors;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

/**
 * Searching the catalogue's device types.
 */
public interface SearchDevicesInteractor {
    interface GetDevicesListListener {
        void onGetDevicesListSuccess(PageDevicesBean pageDevicesBean);

        void onGetDevicesListFaulure();
    }

    interface SupportSearchCallback {
        void supportSearch(boolean isSupport);
    }

    void getDevicesByKeyword(String keyword, int pageNo, int pageSize, GetDevicesListListener getDevicesListListener);

    void isSupportSearch(SupportSearchCallback supportSearchCallback);
}
