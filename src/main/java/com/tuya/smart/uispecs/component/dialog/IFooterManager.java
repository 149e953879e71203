package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The button part of a {@link FamilyDialog}.
 */
public interface IFooterManager {
    /** The footer's view; the dialog is handed in so the buttons can close it. */
    View getContentView(Dialog dialog);

    /** Hands in the dialog's body, whose data the buttons report. */
    void handleData(IContentManager iContentManager);
}
