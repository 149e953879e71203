package com.tuya.smart.deviceconfig.result.interactors;

/**
 * What the app remembers of past pairings.
 */
public interface ConfigRepository {
    int getEZConfigFailureCount();
}
