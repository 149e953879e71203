/*
 * Declares a fun interface, so a lambda taking the dialog can implement onShow.
 */
package com.calverex.smart.widget.common.timepicker

fun interface OnShowListener {

    fun onShow(dialogInterface: IThingCommonTimePickerDialog)
}
