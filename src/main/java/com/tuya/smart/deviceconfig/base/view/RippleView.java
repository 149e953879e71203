package com.tuya.smart.deviceconfig.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The search animation: a circle that grows from the centre and fades, over and over, while a
 * search runs.
 */
public class RippleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff4a90e2);
    }

    public void startRippleAnimation() {
        stopRippleAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        float radius = Math.min(getWidth(), getHeight()) / 2f * mFraction;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
