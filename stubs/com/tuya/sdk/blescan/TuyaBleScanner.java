// Stand-in for the maker's BLE scan SDK: gives a scanner that hears the BLE device stand-in.
package com.tuya.sdk.blescan;

import android.content.Context;

import com.tuya.smart.standin.StandInBleScanner;

public final class TuyaBleScanner {
    private TuyaBleScanner() {
    }

    public static ITuyaBleScanner newInstance(Context context) {
        return new StandInBleScanner();
    }
}
