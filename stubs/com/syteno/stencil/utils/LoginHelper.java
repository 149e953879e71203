// Stand-in for the framework's login helper: signs the stand-in user out.
package com.syteno.stencil.utils;

import android.content.Context;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.standin.StandInStore;

public final class LoginHelper {
    private LoginHelper() {
    }

    /** Signs out on the cloud; the callback comes on the main thread. */
    public static void logoutServer(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(callback);
    }

    /** Clears the local login state after signing out. */
    public static void onLogout(Context context) {
        StandInStore store = StandInStore.get();
        if (store.isLoggedIn()) {
            store.logout();
        }
    }
}
