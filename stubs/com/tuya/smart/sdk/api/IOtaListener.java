// Stand-in for the maker's SDK: hears a firmware upgrade's progress and outcome, by firmware type.
package com.tuya.smart.sdk.api;

public interface IOtaListener {
    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onProgress(int otaType, int progress);

    void onTimeout(int otaType);
}
