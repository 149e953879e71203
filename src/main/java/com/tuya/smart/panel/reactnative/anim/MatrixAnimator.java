/*
 * Animates from one Matrix to another by linearly blending their nine values against a float that
 * runs from 0 to 1, and passes the blended matrix to an optional listener on each frame. Both
 * matrices are read once in the constructor, so changing them afterwards has no effect.
 */
package com.tuya.smart.panel.reactnative.anim;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator extends ValueAnimator
        implements ValueAnimator.AnimatorUpdateListener {

    private static final int DEFAULT_DURATION = 200;

    public interface AnimationListener {
        void onAnimationUpdate(Matrix matrix);

        void onAnimationEnd();
    }

    private AnimationListener mListener;

    private float[] mStart = new float[9];
    private float[] mEnd = new float[9];
    private float[] mResult = new float[9];

    Matrix mAnimtionMatrix = new Matrix();

    public void setListener(AnimationListener l) {
        mListener = l;
    }

    public MatrixAnimator(Matrix start, Matrix end) {
        this(start, end, DEFAULT_DURATION);
    }

    public MatrixAnimator(Matrix start, Matrix end, long duration) {
        setFloatValues(0, 1);
        setDuration(duration);
        addUpdateListener(this);
        start.getValues(mStart);
        end.getValues(mEnd);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();

        for (int i = 0; i < mResult.length; i++) {
            // Each entry is interpolated on its own: a scale entry going from 1 to 3 at value 0.5
            // gives 1 + (3 - 1) * 0.5 = 2.
            mResult[i] = mStart[i] + (mEnd[i] - mStart[i]) * value;
        }

        if (mListener != null) {
            // The same Matrix object is reused every frame, so a listener that keeps it must copy
            // it.
            mAnimtionMatrix.setValues(mResult);
            mListener.onAnimationUpdate(mAnimtionMatrix);
        }

        // The end callback fires only on a frame whose value is exactly 1.
        if (value == 1 && mListener != null) {
            mListener.onAnimationEnd();
        }
    }
}
