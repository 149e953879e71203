package com.calverex.smart.lighting.bean

/**
 * The kind of a function entry (FunctionItemBean.type); no caller names a kind yet.
 */
enum class FunctionType
