/*
 * Static Bluetooth checks: whether LE hardware exists and whether the default adapter is switched
 * on.
 */
package com.tuya.smart.bluemesh.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the phone has Bluetooth LE and whether Bluetooth is switched on.
 */
public class BluetoothUtils {

    public static boolean isBleSupported(Context context) {
        // Both the LE feature flag and a default adapter are required. A device without Bluetooth
        // has a null adapter.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter counts as switched off.
        return adapter != null && adapter.isEnabled();
    }
}
