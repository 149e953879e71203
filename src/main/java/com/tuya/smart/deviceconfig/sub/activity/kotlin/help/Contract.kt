package com.tuya.smart.deviceconfig.sub.activity.kotlin.help

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean

/**
 * The sub-device help list: the catalogue's device types, of which the page shows the sub-device
 * kinds.
 */
interface Contract {
    interface View {
        fun onQueryListSuccess(list: List<DeviceTypeBean>)
    }

    interface Model {
        fun getList(): ArrayList<DeviceTypeBean>

        fun queryList()
    }
}
