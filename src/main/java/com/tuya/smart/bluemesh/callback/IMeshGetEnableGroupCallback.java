package com.tuya.smart.bluemesh.callback;

/**
 * A free local group address of a mesh (hex), or why there is none.
 */
public interface IMeshGetEnableGroupCallback {
    void onSuccess(String id);

    void onFail(String error);
}
