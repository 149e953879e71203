package com.tuya.smart.activator.result.success.bean

/**
 * A device just bound, as the bind success page lists it (BindSuccessContract.View).
 */
class DevConfigFacadeBean
