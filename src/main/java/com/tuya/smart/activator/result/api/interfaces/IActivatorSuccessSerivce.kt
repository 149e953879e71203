/*
 * Declares a service that shows activation results for devices, accepts a result listener and
 * navigates from an Activity once activation succeeds.
 */
package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

interface IActivatorSuccessSerivce {
    fun showActiveResult(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>)

    fun setResultListener(listener: IResultListener)

    /**
     * The meaning of direction is left to implementations.
     */
    fun navigateAfterSuccess(context: Activity, direction: Int, finishLastActivity: Boolean)
}
