/*
 * Passes search requests from callers to the devices repository and converts the repository's
 * callback types into the interactor's own listener types. Keyword search forwards the keyword,
 * page number and page size unchanged, then relays either the page or a failure. The support check
 * relays the repository's boolean, which is false when the request fails.
 */
package com.tuya.smart.deviceconfig.search.presenter;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;
import com.tuya.smart.deviceconfig.search.interactors.DevicesRepository;
import com.tuya.smart.deviceconfig.search.interactors.SearchDevicesInteractor;

public class SearchDevicesInteractorImpl implements SearchDevicesInteractor {
    private final DevicesRepository mDevicesRepository;

    public SearchDevicesInteractorImpl(DevicesRepository devicesRepository) {
        this.mDevicesRepository = devicesRepository;
    }

    @Override
    public void getDevicesByKeyword(final String keyword, final int pageNo, final int pageSize, final GetDevicesListListener getDevicesListListener) {
        mDevicesRepository.getNetDevicesByKeyword(keyword, pageNo, pageSize, new DevicesRepository.GetDevicesListCallback() {
            @Override
            public void onGetDevicesSuccess(PageDevicesBean pageDevicesBean) {
                // A null listener is allowed: the result is then dropped and no error is raised.
                if (getDevicesListListener != null) {
                    getDevicesListListener.onGetDevicesListSuccess(pageDevicesBean);
                }
            }

            @Override
            public void onGetDevicesFailure() {
                if (getDevicesListListener != null) {
                    getDevicesListListener.onGetDevicesListFaulure();
                }
            }
        });
    }

    @Override
    public void isSupportSearch(final SupportSearchCallback supportSearchCallback) {
        // The repository already turns any error into false, so this relay has only one path to
        // pass on.
        mDevicesRepository.getIsSupportSearch(new DevicesRepository.SupportSearchCallback() {
            @Override
            public void isSupport(boolean isSupport) {
                if (supportSearchCallback != null) {
                    supportSearchCallback.supportSearch(isSupport);
                }
            }
        });
    }
}
