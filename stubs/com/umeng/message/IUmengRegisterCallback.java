// Stands in for the Umeng push SDK (not served by a registry): the registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String msg);
}
