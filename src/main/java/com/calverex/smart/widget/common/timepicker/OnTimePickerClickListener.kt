/*
 * Declares a fun interface whose single callback receives the picked time as a
 * ThingCommonTimePickerBean, so a lambda can implement it.
 */
package com.calverex.smart.widget.common.timepicker

import com.calverex.smart.widget.common.timepicker.bean.ThingCommonTimePickerBean

/**
 * Listen for time selection events
 */
fun interface OnTimePickerClickListener {
    fun onTimeSelected(resultTime: ThingCommonTimePickerBean)
}
