// Stand-in for the framework's family manager: the current home, as the family service keeps it.
package com.syteno.stencil.manager;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public final class FamilyManager {
    private static final FamilyManager INSTANCE = new FamilyManager();

    private FamilyManager() {
    }

    public static FamilyManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentHomeId() {
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }
}
