// Stand-in for the maker's mesh SDK: the id of a mesh group just made, or the error.
package com.tuya.smart.sdk.api.bluemesh;

public interface IAddGroupCallback {
    void onSuccess(long groupId);

    void onError(String errorCode, String errorMsg);
}
