package com.tuya.smart.family.api;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * After the user left a home, the family service's current home (another one, once the left home
 * is gone) is shifted to, so every page watching the current family reloads.
 */
public class FamilyBusinessService extends AbsFamilyBusinessService {
    @Override
    public void sendLeaveFamilyEvent(long homeId) {
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null) {
            family.shiftCurrentFamily(family.getCurrentHomeId(), family.getCurrentHomeName());
        }
    }
}
