// Stand-in for the maker's SDK plugin registry: the SDK plugins a run has registered, by interface.
package com.tuya.sdk.core;

import java.util.HashMap;
import java.util.Map;

public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    private PluginManager() {
    }

    public static synchronized <T> void register(Class<T> api, T plugin) {
        PLUGINS.put(api, plugin);
    }

    /** The registered plugin, or null when none is. */
    public static synchronized <T> T service(Class<T> api) {
        return api.cast(PLUGINS.get(api));
    }
}
