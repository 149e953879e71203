// Stand-in for the maker's BLE SDK: progress and outcome of a BLE firmware upgrade.
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onUpgrade(int progress);

    void onSuccess();

    void onFail(String code, String error);
}
