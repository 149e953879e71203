/*
 * Draws a progress ring with a percentage label in its middle, keeping one value that setValue
 * sets at once or that a ValueAnimator steps toward a target, redrawing on each change. The
 * setters configure three paints and the contour size, which only onDraw reads; it derives the
 * ring's bounds from the wider stroke plus the contour size. Every new value, animated or not,
 * cancels a running animation first, so only one animator writes mValue at a time, and detaching
 * from the window cancels it as well.
 */
package com.tuya.smart.uispecs.component.circleprogress;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills from 0 to 100 with the value written in its middle; the value can move
 * there in an animation.
 */
public class CircleProgressView extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mValue;
    private float mContourSize;
    private TimeInterpolator mInterpolator;
    private ValueAnimator mAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
    }

    public void setBarWidth(int width) {
        mBarPaint.setStrokeWidth(width);
    }

    public void setRimWidth(int width) {
        mRimPaint.setStrokeWidth(width);
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
    }

    public void setRimShader(Shader shader) {
        mRimPaint.setShader(shader);
    }

    public void setContourSize(float size) {
        mContourSize = size;
    }

    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setValueInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    public float getCurrentValue() {
        return mValue;
    }

    public void setValue(float value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Clamps to the 0..100 range, so 150 becomes 100 and -5 becomes 0, which keeps the sweep
        // in onDraw within one full turn.
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setValueAnimated(float to, long durationMs) {
        // Starts from the value shown now, so an animation cut short by a new call continues from
        // wherever the old one had reached.
        setValueAnimated(mValue, to, durationMs);
    }

    public void setValueAnimated(float from, float to, long durationMs) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(durationMs);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        // Each frame copies the animated float into mValue and asks for a redraw, so
        // getCurrentValue follows the animation as it runs.
        mAnimator.addUpdateListener(a -> {
            mValue = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation before the view leaves its window, so no further frames write to it.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by the wider of the two strokes plus the contour size, so neither
        // stroke is clipped at the view's edge; bar 8, rim 4 and contour 2 give an inset of 10 px
        // on every side.
        float stroke = Math.max(mBarPaint.getStrokeWidth(), mRimPaint.getStrokeWidth()) + mContourSize;
        mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The rim is a full circle drawn first, so the bar is painted on top of it.
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise 3.6 degrees per unit, so a value
        // of 25 sweeps 90 degrees and ends at 3 o'clock.
        canvas.drawArc(mBounds, -90, 360 * mValue / 100f, false, mBarPaint);
        // The value is truncated, not rounded, so 42.9 shows as 42%. The baseline is shifted by
        // half of ascent plus descent so the text sits centred vertically.
        canvas.drawText((int) mValue + "%", getWidth() / 2f,
                getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
