/*
 * Dialog type with no members, passed to the show and dismiss listeners.
 */
package com.calverex.smart.widget.common.timepicker

interface IThingCommonTimePickerDialog {

}
