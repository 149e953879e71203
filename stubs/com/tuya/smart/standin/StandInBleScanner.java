// Device stand-in: a BLE scanner that hears the advertisements of the BLE devices of the
// "bleDevices" table that wait to be paired, once a second until the request's duration is over.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.blescan.ITuyaBleScanner;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;

import java.util.ArrayList;
import java.util.List;

public class StandInBleScanner implements ITuyaBleScanner {
    private static final long ADVERTISING_INTERVAL = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ScanRequest> requests = new ArrayList<>();

    @Override
    public void addScanRequest(final ScanRequest request) {
        requests.add(request);
        final LeScanResponse response = request.getResponse();
        final long end = android.os.SystemClock.uptimeMillis() + request.getDuration();
        main.post(new Runnable() {
            private boolean started;

            @Override
            public void run() {
                if (!requests.contains(request)) {
                    return;
                }
                if (!started) {
                    started = true;
                    response.onScanStart();
                }
                if (android.os.SystemClock.uptimeMillis() >= end) {
                    requests.remove(request);
                    response.onScanStop();
                    return;
                }
                // In this stub the advertisements come from the store's waiting devices on each
                // tick, unlike the Tuya SDK's scanner, which reports what the Bluetooth adapter
                // hears.
                for (ScanLeBean advertisement : StandInBle.INSTANCE.advertisements()) {
                    response.onDeviceFounded(advertisement);
                }
                main.postDelayed(this, Math.min(ADVERTISING_INTERVAL, Math.max(1, end - android.os.SystemClock.uptimeMillis())));
            }
        });
    }

    @Override
    public void stopScan() {
        List<ScanRequest> stopped = new ArrayList<>(requests);
        requests.clear();
        for (ScanRequest request : stopped) {
            request.getResponse().onScanCancel();
        }
    }

    static List<JSONObject> waiting() {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInStore.get().table("bleDevices")) {
            if (!row.getBooleanValue("bound")) {
                rows.add(row);
            }
        }
        return rows;
    }
}
