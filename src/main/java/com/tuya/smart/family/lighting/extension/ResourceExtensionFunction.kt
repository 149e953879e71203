/*
 * Takes the application Context from TuyaSdk and reads Resources, strings and colors through it,
 * so none of these helpers needs an Activity.
 */
package com.tuya.smart.family.lighting.extension

import android.content.Context
import android.content.res.Resources
import com.tuya.smart.sdk.TuyaSdk

fun getContext(): Context = TuyaSdk.getApplication()

@get:JvmName("context")
val context: Context
    get() = getContext()

fun getResource(): Resources = getContext().resources

inline fun Int.res2String(): String = getResource().getString(this)

@JvmName("res2StringOf")
fun res2String(resId: Int): String = resId.res2String()

inline fun Int.res2Color() = getResource().getColor(this)
