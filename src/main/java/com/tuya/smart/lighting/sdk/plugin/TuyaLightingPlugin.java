/*
 * Implements ILightingPlugin by handing out the shared singleton instances of the area manager,
 * the area cache and the area relation manager.
 */
package com.tuya.smart.lighting.sdk.plugin;

import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;
import com.tuya.smart.lighting.sdk.api.ITuyaAreaCache;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.presenter.TuyaAreaRelationManager;
import com.tuya.smart.lighting.sdk.project.ProjectManager;

public class TuyaLightingPlugin implements ILightingPlugin {

    @Override
    public IAreaManager getAreaManager() {
        return AreaManager.getInstance();
    }

    @Override
    public ITuyaAreaCache getAreaCacheInstance() {
        return TuyaAreaCache.getInstance();
    }

    @Override
    public IAreaReleationManager getAreaReleationManagerInstance() {
        return TuyaAreaRelationManager.getInstance();
    }

    /**
     * Tears down only AreaManager and ProjectManager; the area cache and relation manager
     * singletons are left as they are.
     */
    @Override
    public void onDestroy() {
        AreaManager.getInstance().onDestroy();
        ProjectManager.getInstance().onDestroy();
    }
}
