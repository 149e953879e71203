// The cloud stand-in: answers every cloud API name the app calls from the in-memory state of
// StandInStore. Each group of APIs registers its handlers in an installer listed below.
package com.tuya.smart.standin;

import com.tuya.smart.android.base.ApiParams;

import java.util.HashMap;
import java.util.Map;

public final class StandInCloud {
    /** One cloud API: computes its answer from the store, or throws the cloud's error. */
    public interface Api {
        Object handle(ApiParams params) throws CloudException;
    }

    private static final Map<String, Api> APIS = new HashMap<>();

    static {
        HomeApis.install();
        PersonalApis.install();
        BleApis.install();
        ConfigApis.install();
        MeshApis.install();
        LightingApis.install();
        FamilyApis.install();
        UploadApis.install();
        HybridApis.install();
        MemberApis.install();
        AppUpdateApis.install();
    }

    private StandInCloud() {
    }

    public static void register(String apiName, Api api) {
        APIS.put(apiName, api);
    }

    public static Object call(ApiParams params) throws CloudException {
        if (params.isSessionRequire() && !StandInStore.get().isLoggedIn()) {
            throw new CloudException("USER_SESSION_INVALID", "not signed in");
        }
        Api api = APIS.get(params.getApiName());
        if (api == null) {
            throw new CloudException("API_NOT_FOUND", params.getApiName());
        }
        synchronized (StandInStore.get()) {
            return api.handle(params);
        }
    }
}
