package com.tuya.smart.uispecs.component.dialog;

/**
 * Marker for the listeners a dialog part reports to.
 */
public interface IDialogListener {
}
