package com.tuya.smart.family.lighting.extension

/**
 * dp转 px
 */
inline fun Int.dp2px(): Int = (getResource().displayMetrics.density * this).toInt()
