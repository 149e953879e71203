// Stand-in for the maker's mesh SDK: one mesh network's operations.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;

public interface ITuyaBlueMeshDevice {
    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback);

    void onDestroy();
}
