/*
 * Draws a single marker bitmap at a chosen point so that it follows the map's pan and zoom.
 * allMatrix maps the origin to the marker's anchor on screen, and onDraw draws the bitmap with its
 * bottom centre on that anchor. outerMatrix collects only the pan and zoom applied after
 * placement, so getCurrentPoint can map the placed point through it to report where the marker is
 * now in view coordinates. addPoint turns drawing on and remove turns it off, clearing both
 * matrices.
 */
package com.tuya.smart.panel.reactnative.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tuya.smart.panel.reactnative.anim.MatrixAnimator;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;

public class AppointView extends AppCompatImageView implements MatrixView {
    private final static String TAG = AppointView.class.getSimpleName();
    /**
     * Last absolute scale reported by the map; postScale divides by it to get the relative step.
     */
    private float preScale = 1;
    private PointF mPointF;
    private Bitmap bitmap;
    /**
     * While false, onDraw draws nothing.
     */
    private boolean isEdit;

    private Matrix allMatrix = new Matrix();
    private Matrix outerMatrix = new Matrix();

    private int width, height;

    public AppointView(Context context) {
        this(context, null);
    }

    public AppointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isEdit) {
            return;
        }
        float[] values = {0, 0};
        allMatrix.mapPoints(values);
        // width and height are ints, so width / 2 uses integer division. For example, a 40x60 icon
        // anchored at (100, 200) is drawn from (80, 140).
        float finalX = values[0] - width / 2;
        float finalY = values[1] - height;
        canvas.drawBitmap(bitmap, finalX, finalY, null);
    }

    public void addPoint(float x, float y, boolean isClick, float mapScale) {
        // If no icon is available, the method returns before touching any state, so an earlier
        // marker stays as it was.
        bitmap = StateMapManager.getInstance().getAppointIcon();
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        outerMatrix.reset();
        mPointF = new PointF();
        // Seeding preScale with the current map scale makes the next postScale apply only the
        // change from that scale.
        preScale = mapScale;
        mPointF.x = x;
        mPointF.y = y;

        isEdit = true;
        // A click animates the marker from the top edge at the same x down to y. Otherwise it is
        // placed at once.
        if (isClick) {
            Matrix originMatrix = new Matrix();
            originMatrix.setTranslate(mPointF.x, 0);

            Matrix matrix = new Matrix();
            matrix.setTranslate(mPointF.x, mPointF.y);
            MatrixAnimator matrixAnimator = new MatrixAnimator(originMatrix, matrix);
            matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
                @Override
                public void onAnimationUpdate(Matrix matrix) {
                    allMatrix.set(matrix);
                    invalidate();
                }

                @Override
                public void onAnimationEnd() {
                }
            });
            matrixAnimator.start();
        } else {
            allMatrix.setTranslate(mPointF.x, mPointF.y);
            invalidate();
        }
    }

    /**
     * Animates allMatrix toward itself post-concatenated with the given matrix. When the animation
     * ends, preScale goes back to 1 so that later absolute scales are measured from the reset
     * state.
     */
    public void reset(Matrix matrix) {
        Matrix afterMatrix = new Matrix();
        afterMatrix.set(allMatrix);
        afterMatrix.postConcat(matrix);

        MatrixAnimator matrixAnimator = new MatrixAnimator(allMatrix, afterMatrix);
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                allMatrix.set(matrix);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1;
            }
        });
        matrixAnimator.start();

    }

    @Override
    public void postTranslate(float dX, float dY) {
        // Both matrices get the same pan, so the drawn anchor and the reported point stay in step.
        allMatrix.postTranslate(dX, dY);
        outerMatrix.postTranslate(dX, dY);
        invalidate();
    }

    @Override
    public void postScale(float scale, PointF focusPoint) {
        // The step is the ratio of the new absolute scale to the previous one. With preScale 2 and
        // scale 3, both matrices scale by 1.5 about the focus.
        allMatrix.postScale(scale / preScale, scale / preScale, focusPoint.x, focusPoint.y);
        outerMatrix.postScale(scale / preScale, scale / preScale, focusPoint.x, focusPoint.y);
        preScale = scale;
        invalidate();
    }

    public void remove() {
        isEdit = false;
        allMatrix.reset();
        outerMatrix.reset();
        mPointF = null;
        invalidate();
    }

    /**
     * Returns null when no marker is placed. Otherwise it returns the placed point moved by the
     * pan and zoom collected since placement.
     */
    public PointF getCurrentPoint() {
        if (mPointF == null) {
            return null;
        }
        float[] values = {mPointF.x, mPointF.y};
        outerMatrix.mapPoints(values);

        return new PointF(values[0], values[1]);
    }
}
