/*
 * Draws a rounded rectangle filled with a linear gradient of the given colors. onBoundsChange
 * stores the bounds as a float rectangle, and draw rebuilds the gradient from that rectangle every
 * time it runs, so bounds must be set before the first draw. Alpha and color filter are applied to
 * the shared paint.
 */
package com.tuya.smart.uispecs.component.colorpickerbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class ColorRectDrawable extends Drawable {
    private ColorStateList mTintStateList;
    private LinearGradient mLinearGradient;
    private Paint mPaint;
    private RectF mRect;
    private int radius;
    private int[] colors;

    public ColorRectDrawable(int[] colors, int radius) {
        super();
        this.colors = colors;
        this.radius = radius;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        // The gradient runs diagonally from the top-left to the bottom-right corner. Null
        // positions spread the colors evenly, and CLAMP extends the end colors past the ends.
        mLinearGradient = new LinearGradient(mRect.left, mRect.top,
                mRect.right, mRect.bottom, colors, null,
                Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        // The same radius is used for both corner axes, giving circular corners.
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave the bounds partly uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
