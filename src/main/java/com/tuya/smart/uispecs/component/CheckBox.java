/*
 * Adds nothing to the AppCompat check box beyond its code and XML constructors, so it behaves the
 * same.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box.
 */
public class CheckBox extends AppCompatCheckBox {
    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
