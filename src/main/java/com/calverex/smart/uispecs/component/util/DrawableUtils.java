/*
 * Tints drawables through DrawableCompat: tintWithColor turns one color into a ColorStateList and
 * hands it to tintDrawable, whose returned wrapper callers must use.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable tintWithColor(@NonNull Drawable drawable, @ColorInt int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        // SRC_IN keeps the drawable's alpha shape but paints it with the color.
        return tintDrawable(drawable, colorStateList, PorterDuff.Mode.SRC_IN);
    }

    public static Drawable tintDrawable(@NonNull Drawable drawable, @Nullable ColorStateList color, @NonNull PorterDuff.Mode tintMode) {
        // mutate() stops the tint from reaching other drawables that share this one's constant
        // state.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        DrawableCompat.setTintList(wrappedDrawable, color);
        return wrappedDrawable;
    }
}
