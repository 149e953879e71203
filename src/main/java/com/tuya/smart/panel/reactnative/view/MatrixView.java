package com.tuya.smart.panel.reactnative.view;

import android.graphics.PointF;

/**
 * A layer of the laser map that follows the pan and pinch gestures of ScaleLayout.
 */
public interface MatrixView {

    void postTranslate(float xDiff, float yDiff);

    /** scale is the total zoom since the last reset, around centerPoint. */
    void postScale(float scale, PointF centerPoint);
}
