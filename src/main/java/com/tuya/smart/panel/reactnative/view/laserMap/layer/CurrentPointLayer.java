/*
 * Draws an icon centred on one position in map coordinates. Callers supply the icon and the
 * position through the setters, and the base class supplies the origin; draw returns without
 * drawing until all three are present. Each draw adds the origin to the position, maps the sum
 * through the current matrix into canvas space, and places the bitmap, unscaled, so its centre
 * lands on that point. release recycles the icon.
 */
package com.tuya.smart.panel.reactnative.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.smart.android.common.utils.L;

/**
 * 当前扫地机位置
 */
public class CurrentPointLayer extends LaserBaseLayer {
    /**
     * 层级设置
     */
    private static final int CURRENT_LAYER = 4;
    private Bitmap currentPointIcon;

    /**
     * 2D 世界当前扫地位置
     */
    private PointF currentPoint;

    public CurrentPointLayer() {
        super(CURRENT_LAYER);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, Matrix originMap) {
        if (!isInit()) return;
        if (null == currentPointIcon || null == currentPoint) {
            L.w(TAG, "drawCurrentPoint  or currentPointIcon or x y 0");
            return;
        }
        canvas.save();
        // Example: point (10, 20) with origin (100, 50) gives (110, 70); a matrix that scales by 2
        // maps it to (220, 140).
        float[] pointShift = {currentPoint.x + getOriginPoint().x, currentPoint.y + getOriginPoint().y};
        matrix.mapPoints(pointShift);
        // 图标中心对齐到当前点
        float pointMarginLeft = pointShift[0] - (currentPointIcon.getWidth() / 2);
        float pointMarginTop = pointShift[1] - (currentPointIcon.getHeight() / 2);
        Matrix pathMatrix = new Matrix();
        pathMatrix.postTranslate(pointMarginLeft, pointMarginTop);
        canvas.drawBitmap(currentPointIcon, pathMatrix, null);
        canvas.restore();
    }

    public void setCurrentPointPosition(PointF point) {
        currentPoint = point;
    }

    public void setCurrentPointIcon(Bitmap currentPointIcon) {
        this.currentPointIcon = currentPointIcon;
    }

    @Override
    public void release() {
        // After recycling, the field is cleared, so draw logs and returns until a new icon is set.
        if (null != currentPointIcon && !currentPointIcon.isRecycled()) {
            currentPointIcon.recycle();
            currentPointIcon = null;
        }
    }
}
