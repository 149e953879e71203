package com.tuya.smart.deviceconfig.sub.activity.kotlin.search

import android.graphics.Rect
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean

/**
 * Searching the sub-devices that join a gateway: each one found gets a place on screen.
 */
interface Contract {
    interface View {
        fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)
    }

    interface Presenter {
        fun startScanGWSubDevice(gatewayId: String)

        fun stopScanGWSubDevice()
    }
}
