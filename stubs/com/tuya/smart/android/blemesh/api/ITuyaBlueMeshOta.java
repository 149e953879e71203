// Stand-in for the maker's mesh SDK: one firmware upgrade of a mesh device.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshOta {
    void startOta();

    void onDestroy();
}
