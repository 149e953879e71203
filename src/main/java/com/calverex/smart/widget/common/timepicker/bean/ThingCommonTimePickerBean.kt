package com.calverex.smart.widget.common.timepicker.bean

/**
 * The time a common time picker hands to OnTimePickerClickListener; no caller reads a field of it
 * yet.
 */
class ThingCommonTimePickerBean
