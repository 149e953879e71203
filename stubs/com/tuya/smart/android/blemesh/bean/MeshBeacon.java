// Stand-in for the maker's mesh SDK: a mesh beacon of an advertisement (its raw bytes).
package com.tuya.smart.android.blemesh.bean;

public abstract class MeshBeacon {
    protected final byte[] beaconData;

    protected MeshBeacon(byte[] beaconData) {
        this.beaconData = beaconData;
    }

    public byte[] getBeaconData() {
        return beaconData;
    }
}
