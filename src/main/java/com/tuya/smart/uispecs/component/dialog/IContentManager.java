package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The body of a {@link FamilyDialog}.
 */
public interface IContentManager {
    /** The body's view; the dialog that hosts it is handed in. */
    View getContentView(Dialog dialog);

    /** What the body holds, passed to the footer's listener (for example the typed text). */
    Object getData();

    /** Called once the dialog is gone. */
    void onDestroy();
}
