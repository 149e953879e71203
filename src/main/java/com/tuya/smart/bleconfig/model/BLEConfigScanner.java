/*
 * Process-wide BLE scanner for the configuration flow that turns raw advertisements into
 * ScanDeviceBean events for one registered listener. start submits a timed scan request. Its
 * callbacks update mIsScanning and forward lifecycle events, and each found advertisement is
 * handed to a dedicated single thread through RxJava. On that thread the record is reduced to an
 * ID string and duplicates are dropped using mAlwaysScanDevices. Recognised devices are parsed
 * through BLEConfigActionBusiness and passed to onNewDevice. The seen-ID set survives stop and is
 * emptied only by clearScanDeviceBean.
 */
package com.tuya.smart.bleconfig.model;

import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.tuya.sdk.blescan.FilterTypeEnum;
import com.tuya.sdk.blescan.ITuyaBleScanner;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.ble.api.OnScanListener;
import com.tuya.smart.bleconfig.business.BLEConfigActionBusiness;
import com.tuya.smart.bleconfig.utils.CByteUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BLEConfigScanner {
    /**
     * Passed to each scan request as its duration. The field is protected and non-final, so code
     * in the package can change it for later scans.
     */
    protected static int TIME_OUT_SCAN = 90000;
    private static final String TAG = "scan:ConfigScanner";
    /**
     * Volatile, so the double-checked lock in instance() never hands out a partly constructed
     * object.
     */
    private static volatile BLEConfigScanner mInstance;
    private boolean mIsScanning;
    private OnScanListener mOnScanListener;
    /**
     * A single worker thread named bleConfigThread handles found devices one at a time. The
     * duplicate check and the add therefore run in arrival order.
     */
    private Scheduler observeOnSchedule = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "bleConfigThread");
        }
    }));
    private ITuyaBleScanner bleScanner;
    /**
     * IDs of advertisements already handled. Each distinct record is processed once until the set
     * is cleared, whether or not it parsed into a device.
     */
    private List<String> mAlwaysScanDevices;
    private BLEConfigActionBusiness mBusiness;

    private BLEConfigScanner() {
        mIsScanning = false;
        bleScanner = TuyaBleScanner.newInstance(MicroContext.getApplication());
        mAlwaysScanDevices = Collections.synchronizedList(new ArrayList<String>());
        mBusiness = new BLEConfigActionBusiness();
    }


    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building an instance.
     */
    public static BLEConfigScanner instance() {
        if (mInstance == null) {
            synchronized (BLEConfigScanner.class) {
                if (mInstance == null) {
                    mInstance = new BLEConfigScanner();
                }
            }
        }
        return mInstance;
    }

    private static String generateSearchResultId(byte[] scanRecord) {
        // merged manufacturer-specific (0xFF) advertising data, or the raw record if absent
        byte[] beaconRecords = TuyaBeaconParser.parserBeanMerge(255, scanRecord);
        // Returns null only when both the merged data and the raw record are null. Otherwise the
        // chosen bytes are converted to a string by CByteUtils.
        if (beaconRecords == null) {
            beaconRecords = scanRecord;
        }
        if (beaconRecords != null) {
            return CByteUtils.byteToString(beaconRecords);
        }
        return null;
    }

    public void setOnScanListener(OnScanListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mOnScanListener = listener;
    }

    private void onDeviceFoundedDeal(ScanLeBean device) {
        String id = generateSearchResultId(device.scanRecord);
        // Two advertisements with identical ID bytes count as one device, even if their addresses
        // differ.
        if (id == null || mAlwaysScanDevices.contains(id)) {
            return;
        }
        // The ID is recorded before parsing, so a record the filters reject is also skipped on
        // later sightings.
        mAlwaysScanDevices.add(id);
        ScanDeviceBean deviceBean = mBusiness.queryScanData(device);
        if (deviceBean == null) {
            return;
        }

        //上报扫描到的设备
        if (mOnScanListener != null) {
            // A device is logged and reported only when a listener is set. Otherwise it is dropped
            // but stays marked as seen.
            L.i(TAG,"onDeviceFoundedDeal: address = " + device.address + " ,id = " + id +"， name = " + device.name);
            mOnScanListener.onNewDevice(deviceBean);
        }

    }

    public void start() {
        L.d(TAG, "start scan ... mIsScanning " + mIsScanning);
        // Repeated calls while scanning add no second request. The flag is set before the request,
        // so the guard holds even before onScanStart arrives.
        if (!mIsScanning) {
            mIsScanning = true;
            ScanRequest bleRequest = new ScanRequest.Builder()
                    .setDuration(TIME_OUT_SCAN)
                    .setType(FilterTypeEnum.ADD)
                    .setResponse(new LeScanResponse() {

                        @Override
                        public void onScanStart() {
                            L.d(TAG, "onSearchStarted() called");
                            mIsScanning = true;
                            if (mOnScanListener != null) {
                                mOnScanListener.onScanStart();
                            }
                        }

                        @Override
                        public void onScanCancel() {
                            L.d(TAG, "scan .... onSearchCanceled..");
                            // A cancel is forwarded as the listener's onScanStop, while a natural
                            // end is forwarded as onScanOver.
                            mIsScanning = false;
                            if (mOnScanListener != null) {
                                mOnScanListener.onScanStop();
                            }
                        }

                        @Override
                        public void onScanStop() {
                            L.d(TAG, "scan .... onSearchStopped..");
                            mIsScanning = false;
                            if (mOnScanListener != null) {
                                mOnScanListener.onScanOver();
                            }
                        }

                        @Override
                        public void onDeviceFounded(ScanLeBean result) {
                            // Moves each result onto the single worker thread, so parsing and
                            // de-duplication run in arrival order on one thread.
                            Observable.just(result)
                                    .observeOn(observeOnSchedule)
                                    .subscribe(new Consumer<ScanLeBean>() {
                                        @Override
                                        public void accept(ScanLeBean result) throws Exception {
                                            onDeviceFoundedDeal(result);
                                        }
                                    });
                        }
                    })
                    .build();
            bleScanner.addScanRequest(bleRequest);
        }
    }

    public void stop() {
        L.d(TAG, "stop scan ... mIsScanning " + mIsScanning);
        // Calling stop while idle does nothing. The flag is cleared before stopScan, and a later
        // cancel or stop callback sets it false again.
        if (mIsScanning) {
            mIsScanning = false;
            bleScanner.stopScan();
        }
    }

    public void clearScanDeviceBean() {
        // Forgets all seen IDs, so the next scan reports previously found devices again.
        mAlwaysScanDevices.clear();
    }

}
