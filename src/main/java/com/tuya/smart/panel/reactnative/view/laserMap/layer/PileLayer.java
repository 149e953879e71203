/*
 * Draws a marker icon at level 5, centred on its model position. draw needs an origin, a position
 * and an icon. It adds the origin to the position, maps the sum through currentMatrix, and
 * subtracts half the icon size so the unscaled bitmap is centred on the mapped point. release
 * recycles the icon.
 */
package com.tuya.smart.panel.reactnative.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.smart.android.common.utils.L;

/**
 * 充电座层
 * 充电座 2D 坐标
 */
public class PileLayer extends LaserBaseLayer {
    private static final int PILE_LAYER_LEVEL = 5;

    private PointF pilePointF;
    private Bitmap pileIcon;

    public PileLayer() {
        super(PILE_LAYER_LEVEL);
    }

    @Override
    public void draw(Canvas canvas, Matrix currentMatrix, Matrix originMap) {
        if (!isInit()) {
            L.w(TAG, "Not init PileLayer draw nothing");
            return;
        }

        if (null == pilePointF || null == pileIcon) {
            L.w(TAG, "pilePointF or Icon null  PileLayer draw nothing");
            return;
        }

        canvas.save();
        float[] pointShift = {pilePointF.x + getOriginPoint().x, pilePointF.y + getOriginPoint().y};
        currentMatrix.mapPoints(pointShift);
        // 图标中心对齐到充电座坐标
        float pointMarginLeft = pointShift[0] - (pileIcon.getWidth() / 2);
        float pointMarginTop = pointShift[1] - (pileIcon.getHeight() / 2);
        Matrix pathMatrix = new Matrix();
        pathMatrix.postTranslate(pointMarginLeft, pointMarginTop);
        canvas.drawBitmap(pileIcon, pathMatrix, null);
        canvas.restore();
    }

    /**
     * 设置充电图标
     */
    public void setPileIcon(Bitmap pileIcon) {
        this.pileIcon = pileIcon;

    }

    public void setPilePosition(PointF pointF) {
        this.pilePointF = pointF;
    }

    @Override
    public void release() {
        // After recycling, the field is cleared, so draw logs and returns until setPileIcon
        // supplies a new bitmap.
        if (null != pileIcon && !pileIcon.isRecycled()) {
            pileIcon.recycle();
            pileIcon = null;
        }
    }
}
