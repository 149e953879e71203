// Stand-in for the maker's user SDK: the answer to a help-domain query.
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String errorCode, String errorMsg);
}
