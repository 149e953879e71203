package com.tuya.smart.family.business;

import com.tuya.smart.family.event.AddFamilyEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Tells the app about family actions on the event bus.
 */
public class FamilyActionBusiness {
    public void sendAddFamilyEvent() {
        TuyaSdk.getEventBus().post(new AddFamilyEventModel());
    }
}
