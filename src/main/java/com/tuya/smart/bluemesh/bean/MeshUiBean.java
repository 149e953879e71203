/*
 * Carries a device between screens as a Parcelable. The public constructor builds it from four
 * strings, writeToParcel flattens them, and CREATOR rebuilds them through the Parcel constructor.
 * Only the name has a setter, so it is the one field that can change after construction.
 */
package com.tuya.smart.bluemesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mesh device as the add pages list it: name, id, icon and node id.
 */
public class MeshUiBean implements Parcelable {
    private String deviceName;
    private String deviceId;
    private String iconUrl;
    private String nodeId;

    public MeshUiBean(String deviceName, String deviceId, String iconUrl, String nodeId) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.nodeId = nodeId;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Reordering one side alone
     * would swap fields; for example, the name would land in deviceId.
     */
    protected MeshUiBean(Parcel in) {
        deviceName = in.readString();
        deviceId = in.readString();
        iconUrl = in.readString();
        nodeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceId);
        dest.writeString(iconUrl);
        dest.writeString(nodeId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild single beans and arrays of them.
     */
    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            return new MeshUiBean(in);
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNodeId() {
        return nodeId;
    }
}
