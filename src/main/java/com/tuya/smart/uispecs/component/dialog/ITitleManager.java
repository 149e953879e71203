package com.tuya.smart.uispecs.component.dialog;

import android.view.View;

/**
 * The title part of a {@link FamilyDialog}.
 */
public interface ITitleManager {
    View getContentView();
}
