package com.tuya.smart.activator.core.api.bean

/**
 * A device the activation could not bind (for example past the home's device limit): the
 * failure list of IActivatorSuccessSerivce.showActiveResult.
 */
class TyDeviceActiveLimitBean
