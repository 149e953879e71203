// Stand-in for the maker's mesh SDK: the settings of provisioning scanned devices into a SIG mesh.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaSigMeshActivatorBuilder {
    public List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public SigMeshBean sigMeshBean;
    public int timeOut;
    public ITuyaBlueMeshActivatorListener listener;

    public TuyaSigMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) {
        this.searchDeviceBeans = new ArrayList<>(beans);
        return this;
    }

    public TuyaSigMeshActivatorBuilder setSigMeshBean(SigMeshBean sigMeshBean) {
        this.sigMeshBean = sigMeshBean;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaSigMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
