/*
 * Tints both the progress track and the thumb with the primary colour when the bar is built, on
 * top of the standard seek bar style that the two-argument constructor passes in.
 */
package com.tuya.smart.uispecs.component.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tuya.smart.uispecs.R;

/**
 * A seek bar whose track is filled in the app's primary colour (brightness bars).
 */
public class ColorSeekBar extends AppCompatSeekBar {
    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        // Passing seekBarStyle as the default attribute means a bar inflated from XML still gets
        // the theme's seek bar style.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ColorStateList color = ColorStateList.valueOf(context.getResources().getColor(R.color.uispecs_primary_color));
        setProgressTintList(color);
        setThumbTintList(color);
    }
}
