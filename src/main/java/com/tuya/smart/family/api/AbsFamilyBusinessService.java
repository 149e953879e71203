package com.tuya.smart.family.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The family module's service for other modules: told when the user left a home.
 */
public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract void sendLeaveFamilyEvent(long homeId);
}
