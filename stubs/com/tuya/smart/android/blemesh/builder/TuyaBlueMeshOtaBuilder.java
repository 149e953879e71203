// Stand-in for the maker's mesh SDK: the settings of a mesh device's firmware upgrade.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;

public class TuyaBlueMeshOtaBuilder {
    public byte[] data;
    public String meshId;
    public String productKey;
    public String nodeId;
    public MeshUpgradeListener listener;
    public String devId;
    public String mac;
    public String version;

    public TuyaBlueMeshOtaBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setMeshId(String meshId) {
        this.meshId = meshId;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setProductKey(String productKey) {
        this.productKey = productKey;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setTuyaBlueMeshActivatorListener(MeshUpgradeListener listener) {
        this.listener = listener;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public TuyaBlueMeshOtaBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public TuyaBlueMeshOtaBuilder bulid() {
        return this;
    }
}
