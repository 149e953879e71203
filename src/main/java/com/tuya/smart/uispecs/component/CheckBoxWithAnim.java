/*
 * Extends the AppCompat check box with a setter that changes the checked state and lets the caller
 * choose whether it animates.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box whose state change may be animated.
 */
public class CheckBoxWithAnim extends AppCompatCheckBox {
    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            // jumpDrawablesToCurrentState finishes the drawable's state transition at once, so the
            // box shows the new state without animating.
            jumpDrawablesToCurrentState();
        }
    }
}
