/*
 * Holds one function entry's display data plus a mutable point flag.
 */
package com.calverex.smart.lighting.bean

/**
 * Equality compares all five fields, including point, which defaults to false.
 */
data class FunctionItemBean(
    val type: FunctionType,
    val name: String,
    val description: String,
    val iconRes: Int,
    var point: Boolean = false,
)
