package com.tuya.smart.lighting.sdk.interior.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Data-point tables kept by name, such as the "dp_transfer_table" that maps each standard
 * function code to the dp ids that carry it.
 */
public final class TuyaAreaDpCache {
    private static final TuyaAreaDpCache INSTANCE = new TuyaAreaDpCache();
    private final Map<String, Object> tables = new HashMap<>();

    private TuyaAreaDpCache() {
    }

    public static TuyaAreaDpCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        tables.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) tables.get(key);
    }
}
