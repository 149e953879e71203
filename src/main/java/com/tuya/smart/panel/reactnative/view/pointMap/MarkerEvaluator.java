/*
 * Interpolates linearly between two MarkerInfo points for an animator, so that each animation
 * frame gets a new point.
 */
package com.tuya.smart.panel.reactnative.view.pointMap;

import android.animation.TypeEvaluator;

public class MarkerEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        MarkerInfo startPoint = (MarkerInfo) startValue;
        MarkerInfo endPoint = (MarkerInfo) endValue;
        // Uses start plus fraction times the change, applied to each axis on its own. For example,
        // x from 10 to 30 at fraction 0.25 gives 15.
        float x = startPoint.getX() + fraction * (endPoint.getX() - startPoint.getX());
        float y = startPoint.getY() + fraction * (endPoint.getY() - startPoint.getY());
        MarkerInfo pointF = new MarkerInfo(x, y);
        return pointF;
    }
}
