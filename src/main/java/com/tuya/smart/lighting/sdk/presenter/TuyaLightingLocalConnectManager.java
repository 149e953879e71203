/*
 * Lazily creates one shared holder of gateway beans. connect replaces the whole list with the
 * given beans, and onDestroy empties it and drops the instance so that the next getInstance builds
 * a new one.
 */
package com.tuya.smart.lighting.sdk.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateways of the current project that local control goes through.
 */
public final class TuyaLightingLocalConnectManager {
    private static TuyaLightingLocalConnectManager instance;
    private final List<Object> gateways = new ArrayList<>();

    private TuyaLightingLocalConnectManager() {
    }

    public static synchronized TuyaLightingLocalConnectManager getInstance() {
        if (instance == null) {
            instance = new TuyaLightingLocalConnectManager();
        }
        return instance;
    }

    public void connect(List<?> gwBeans) {
        gateways.clear();
        // gwBeans must not be null, since addAll throws NullPointerException on it.
        gateways.addAll(gwBeans);
    }

    public List<Object> getGateways() {
        // Returns the live list, not a copy.
        return gateways;
    }

    public void onDestroy() {
        gateways.clear();
        instance = null;
    }
}
