/*
 * Starts Bluetooth device setup by routing to the "bleScan" page and closing the current view, so
 * this presenter hands the whole flow to the scan page. Before routing it adds a "bluetooth"
 * config type to the full-link business log, but only if that log has already started. It supplies
 * a Bluetooth status model to the shared config presenter base.
 */
package com.tuya.smart.deviceconfig.bluetooth.presenter;

import android.content.Context;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceStatusModel;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.bluetooth.model.BluetoothDevStatusModel;
import com.syteno.stencil.event.PageCloseEvent;

import java.util.HashMap;
import java.util.Map;

public class DeviceBluetoothConfigPresenter extends DeviceConfigPresenter implements PageCloseEvent {

    public DeviceBluetoothConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    /**
     * start ble config
     */
    @Override
    public void startConfig() {
        ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
        // Tracking only adds to a log that is already running; if the log has not started, nothing
        // is recorded here.
        if (update.isUpdateStart()) {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("config_type", "bluetooth");
            update.trackUpdateBusinessLog(trackMap);
        }

        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "bleScan"));
        // Exit runs right after the route is fired, so nothing else in this presenter runs after
        // the scan page opens.
        this.mView.exit();
    }

    @Override
    public IDeviceStatusModel getDevStatusModel(Context context) {
        return new BluetoothDevStatusModel(context);
    }
}
