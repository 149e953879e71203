/*
 * Reads the stored EZ configuration failure count from global preferences and hands it back
 * unchanged through the config repository interface.
 */
package com.tuya.smart.deviceconfig.result.presenter;

import com.tuya.smart.deviceconfig.result.interactors.ConfigRepository;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class ConfigRepositoryImpl implements ConfigRepository {

    @Override
    public int getEZConfigFailureCount() {
        int ezConfigFailureCount = PreferencesGlobalUtil.getInt("EZ_CONFIG_FAILURE_KEY");
        return ezConfigFailureCount;
    }
}
