/*
 * Turns touch gestures into pan and zoom for the registered MatrixView children and reports taps
 * to an optional listener. Every event reaches a GestureDetector: scrolls become negated
 * translations sent to each view, and taps go to the listener. Events with exactly two pointers
 * also go to a ScaleGestureDetector. Its scale factor is multiplied by the scale stored at the end
 * of the previous pinch, clamped to the range minScale to maxScale, and passed to each view as an
 * absolute scale.
 */
package com.tuya.smart.panel.reactnative.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ScaleLayout extends RelativeLayout {
    private final static String TAG = ScaleLayout.class.getSimpleName();

    /**
     * scale holds the last clamped absolute scale. It is bounded by default to between 0.5 and 4.
     */
    private float scale, minScale = .5f, maxScale = 4;
    /**
     * Scale stored when the last pinch ended, or reset to 1 by a double tap; it is the base for
     * the next pinch.
     */
    private float preScale = 1;

    // 手势识别
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private ActionListener mActionListener;

    private List<MatrixView> matrixViewList;

    public ScaleLayout(Context context) {
        super(context);
        init(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addMatrixView(MatrixView matrixView) {
        if (matrixView != null) {
            matrixViewList.add(matrixView);
        }
    }

    /**
     * Only the upper bound can be changed; minScale stays at 0.5.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    private void init(Context context) {
        matrixViewList = new ArrayList<>();
        // Setting a click listener makes the layout clickable. super.onTouchEvent then consumes
        // the down event, so the rest of the gesture keeps reaching this view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap makes the next pinch start from scale 1.
                preScale = 1;
                if (mActionListener != null) {
                    mActionListener.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mActionListener != null) {
                    // The coordinates are relative to this layout.
                    mActionListener.onSingleClick(e.getX(), e.getY());
                }

                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (MatrixView matrixView : matrixViewList) {
                    // The scroll distance is the old position minus the new one, so it is negated
                    // to make the content follow the finger.
                    matrixView.postTranslate(-distanceX, -distanceY);
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event, including two-finger ones, before the
        // pointer-count check.
        mGestureDetector.onTouchEvent(event);
        // Only events with exactly two pointers reach the scale detector, and its result is
        // returned instead of the default handling.
        if (event.getPointerCount() == 2) {
            event.getAction();
            return mScaleGestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale = detector.getScaleFactor();

            PointF focusPoint = new PointF(detector.getFocusX(), detector.getFocusY());
            // For example, with preScale 2 and a factor of 1.3 the scale is 2.6. With preScale 3.5
            // and a factor of 1.4 the result, 4.9, is clamped to maxScale 4.
            scale = preScale * scale;
            if (scale < minScale) {
                scale = minScale;
            }
            if (scale > maxScale) {
                scale = maxScale;
            }

            for (MatrixView matrixView : matrixViewList) {
                // Each view receives the absolute scale and works out its own relative step.
                matrixView.postScale(scale, focusPoint);
            }

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            preScale = scale;
        }
    }


    /**
     * Lets the host respond to a double tap or to a confirmed single tap at a position.
     */
    public interface ActionListener {
        void onDoubleClick();

        void onSingleClick(float x, float y);
    }

}
