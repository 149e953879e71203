package com.tuya.smart.uispecs.component.progress;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The brightness seek bar of the lighting cards.
 */
public class ColorSeekBar extends AppCompatSeekBar {
    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
