package com.tuya.smart.bluemesh.presenter;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * What the mesh group page asks of its presenter.
 */
public interface IMeshGroupListPresenter {
    void doConfirm();

    void doBack();

    void onClickSelect(int type, DeviceBean bean);

    void onDestroy();
}
