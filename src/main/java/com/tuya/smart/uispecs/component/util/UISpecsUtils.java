/*
 * Builds vector drawables for common selection and status icons from the library's packaged SVG
 * resources. Most icons come as a pair of methods. One takes a color resource id, resolves it
 * through the context's resources and applies it as a tint. The other delegates to the first,
 * passing the primary button background color. The unchecked icon is returned without any tint.
 * Each call creates a new drawable through VectorDrawableCompat.create, using the context's theme.
 */
package com.tuya.smart.uispecs.component.util;

import android.content.Context;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tuya.smart.uispecs.R;

public class UISpecsUtils {
    /**
     * resId must be a color resource id, not a packed color int, because it is resolved via
     * getResources().getColor. The drawable resource must inflate, since a null from create would
     * make setTint throw.
     */
    public static VectorDrawableCompat getSingleChoiceDrawable(Context context, int resId) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.uispecs_svg_selected, context.getTheme());
        vectorDrawableCompat.setTint(context.getResources().getColor(resId));
        return vectorDrawableCompat;
    }

    /**
     * Default variant: tints with R.color.primary_button_bg_color.
     */
    public static VectorDrawableCompat getSingleChoiceDrawable(Context context) {
        return getSingleChoiceDrawable(context, R.color.primary_button_bg_color);
    }

    /**
     * Same tinting steps as the single-choice icon, applied to the checked SVG.
     */
    public static VectorDrawableCompat getMultiChoiceDrawable(Context context, int resId) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.uispecs_svg_checked, context.getTheme());
        vectorDrawableCompat.setTint(context.getResources().getColor(resId));
        return vectorDrawableCompat;
    }

    public static VectorDrawableCompat getMultiChoiceDrawable(Context context) {
        return getMultiChoiceDrawable(context, R.color.primary_button_bg_color);
    }

    /**
     * Same tinting steps, applied to the home SVG.
     */
    public static VectorDrawableCompat getHomeDrawable(Context context, int resId) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.uispecs_svg_home, context.getTheme());
        vectorDrawableCompat.setTint(context.getResources().getColor(resId));
        return vectorDrawableCompat;
    }

    public static VectorDrawableCompat getHomeDrawable(Context context) {
        return getHomeDrawable(context, R.color.primary_button_bg_color);
    }

    /**
     * Same tinting steps, applied to the warning SVG.
     */
    public static VectorDrawableCompat getWarnDrawable(Context context, int resId) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.uispecs_svg_warn, context.getTheme());
        vectorDrawableCompat.setTint(context.getResources().getColor(resId));
        return vectorDrawableCompat;
    }

    public static VectorDrawableCompat getWarnDrawable(Context context) {
        return getWarnDrawable(context, R.color.primary_button_bg_color);
    }

    /**
     * Same tinting steps, applied to the add SVG.
     */
    public static VectorDrawableCompat getAddDrawable(Context context, int resId) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.uispecs_svg_add, context.getTheme());
        vectorDrawableCompat.setTint(context.getResources().getColor(resId));
        return vectorDrawableCompat;
    }

    public static VectorDrawableCompat getAddDrawable(Context context) {
        return getAddDrawable(context, R.color.primary_button_bg_color);
    }

    /**
     * Applies no tint, so the icon keeps whatever colors the unchecked SVG defines.
     */
    public static VectorDrawableCompat getUncheckDrawable(Context context) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.uispecs_svg_unchecked, context.getTheme());
        return vectorDrawableCompat;
    }


}
