package com.tuya.smart.uispecs.component.dialog;

/**
 * Told of a dialog's confirm and cancel buttons, with the data of the dialog's content (for example
 * the typed text). Returning true closes the dialog; false keeps it open.
 */
public interface BooleanConfirmAndCancelListener extends IDialogListener {
    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}
