/*
 * Declares a fun interface, so a lambda taking the dialog can implement onDismiss.
 */
package com.calverex.smart.widget.common.timepicker

fun interface OnDismissListener {

    fun onDismiss(dialogInterface: IThingCommonTimePickerDialog)
}
