// Stand-in for the maker's home SDK facade: every instance it gives works on the cloud and
// device stand-ins (StandInStore).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.standin.StandInBle;
import com.tuya.smart.standin.StandInActivator;
import com.tuya.smart.standin.StandInHome;
import com.tuya.smart.standin.StandInHomeData;
import com.tuya.smart.standin.StandInUser;

public final class TuyaHomeSdk {
    private TuyaHomeSdk() {
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new StandInHome(homeId);
    }

    public static StandInHomeData getDataInstance() {
        return StandInHomeData.INSTANCE;
    }

    public static StandInUser getUserInstance() {
        return StandInUser.INSTANCE;
    }

    public static StandInBle getBleManager() {
        return StandInBle.INSTANCE;
    }

    public static StandInActivator getActivatorInstance() {
        return StandInActivator.INSTANCE;
    }
}
