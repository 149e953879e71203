// Stands in for the SDK network statistics: a listener of the API calls made.
package com.tuya.smart.android.network.api;

public interface IApiEvent {
    void onSuccess(ApiEventBean bean);
}
