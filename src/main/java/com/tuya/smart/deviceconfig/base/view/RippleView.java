/*
 * Draws three circles that grow from the view's centre and fade as they spread, while a repeating
 * three-second animator runs. startRippleAnimation creates the animator on first use and starts
 * it. On each frame the animator stores its progress in mFraction and calls invalidate, and onDraw
 * turns that progress into ring sizes and alphas. stopRippleAnimation cancels the animator but
 * keeps it. releaseAnimation removes its listeners and drops it, so the next start builds a fresh
 * one.
 */
package com.tuya.smart.deviceconfig.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles spreading from the centre while a scan runs.
 */
public class RippleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Animation progress from 0 to 1, written by the update listener and read by onDraw.
     */
    private float mFraction;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1082FE);
    }

    public void startRippleAnimation() {
        // The animator is built only once, so repeated starts reuse it until releaseAnimation
        // clears it.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(3000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    public void releaseAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The largest ring reaches half the shorter side, so it stays inside a non-square view.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // Rings are a third of a cycle apart and wrap at 1. For example, mFraction 0.5 gives
            // radius fractions 0.5, 0.833 and 0.167.
            float f = (mFraction + i / 3f) % 1f;
            // Opacity falls linearly as a ring grows and peaks at 40%: f 0.5 gives 255 × 0.5 × 0.4
            // = 51.
            mPaint.setAlpha((int) (255 * (1 - f) * 0.4f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, mPaint);
        }
    }
}
