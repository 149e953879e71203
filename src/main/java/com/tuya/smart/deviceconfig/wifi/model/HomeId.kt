package com.tuya.smart.deviceconfig.wifi.model

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService

/** The current home's id, 0 when there is none. */
fun homeIdInitializer(): Long {
    val service: AbsFamilyService? =
        MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name)
    return service?.currentHomeId ?: 0L
}
