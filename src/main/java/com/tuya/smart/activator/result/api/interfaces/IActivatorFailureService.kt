/*
 * Declares a service that shows a failure on an Activity, taking an optional Bundle.
 */
package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity
import android.os.Bundle

interface IActivatorFailureService {

    fun showFailure(context: Activity, bundle: Bundle?)
}
