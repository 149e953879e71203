// Stand-in for the maker's SDK: the address the cloud keeps for a business code and key.
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String errorCode, String error);
}
