/*
 * Kotlin extensions for fragments and contexts; application throws through requireActivity when
 * the fragment is not attached.
 */
package com.tuya.smart.deviceconfig.wifi.ext

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment

/** The application of the page's activity. */
val Fragment.application: Application
    get() = requireActivity().application

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels
