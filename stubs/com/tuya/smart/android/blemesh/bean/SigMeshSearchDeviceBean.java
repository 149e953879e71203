// Stand-in for the maker's mesh SDK: a SIG mesh device found by a scan, with its beacon, category
// and the parsed advertisement; the provisioning runtime fields are only ever cleared by callers.
package com.tuya.smart.android.blemesh.bean;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.sdk.sigmesh.bean.ScanRecord;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private MeshBeacon meshBeacon;
    private String category;
    private ScanRecord scanRecordBean;
    private Object element;
    private Object capabilities;
    private Object provisionedMeshNode;
    private Object unprovisionedMeshNode;

    public SigMeshSearchDeviceBean() {
        setType(1);
    }

    SigMeshSearchDeviceBean(Parcel in) {
        super(in);
        category = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(category);
    }

    @JSONField(serialize = false, deserialize = false)
    public MeshBeacon getMeshBeacon() {
        return meshBeacon;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setMeshBeacon(MeshBeacon meshBeacon) {
        this.meshBeacon = meshBeacon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @JSONField(serialize = false, deserialize = false)
    public ScanRecord getScanRecordBean() {
        return scanRecordBean;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setScanRecordBean(ScanRecord scanRecordBean) {
        this.scanRecordBean = scanRecordBean;
    }

    public void setElement(Object element) {
        this.element = element;
    }

    public void setCapabilities(Object capabilities) {
        this.capabilities = capabilities;
    }

    public void setProvisionedMeshNode(Object provisionedMeshNode) {
        this.provisionedMeshNode = provisionedMeshNode;
    }

    public void setUnprovisionedMeshNode(Object unprovisionedMeshNode) {
        this.unprovisionedMeshNode = unprovisionedMeshNode;
    }
}
