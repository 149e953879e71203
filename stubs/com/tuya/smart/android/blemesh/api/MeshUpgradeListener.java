// Stand-in for the maker's mesh SDK: hears a mesh firmware upgrade's progress and outcome.
package com.tuya.smart.android.blemesh.api;

public interface MeshUpgradeListener {
    void onUpgrade(int percent);

    void onSendSuccess();

    void onUpgradeSuccess();

    void onFail(String errorCode, String errorMsg);
}
