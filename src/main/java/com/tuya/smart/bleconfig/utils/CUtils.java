/*
 * Reports whether Bluetooth is on by comparing the adapter state to 12, and keeps the default
 * adapter in a static field.
 */
package com.tuya.smart.bleconfig.utils;

import android.bluetooth.BluetoothAdapter;

public class CUtils {

    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == 12;
    }

    private static int getBluetoothState() {
        try {
            BluetoothAdapter adapter = getBluetoothAdapter();
            // A missing adapter or any exception gives 0, which never equals 12, so
            // isBluetoothEnabled returns false.
            return adapter != null?adapter.getState():0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static BluetoothAdapter mBluetoothAdapter = null;

    public static BluetoothAdapter getBluetoothAdapter() {
        // The cache fills only once a non-null adapter is returned; a null result is looked up
        // again on the next call.
        if(mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        return mBluetoothAdapter;
    }
}
