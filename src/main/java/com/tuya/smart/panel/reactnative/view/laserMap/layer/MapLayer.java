/*
 * Draws the base map bitmap at level 0, mapped directly through the current matrix with an
 * anti-aliased paint. It does not use the origin or check isInit, so it draws as soon as a bitmap
 * is set.
 */
package com.tuya.smart.panel.reactnative.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tuya.smart.android.common.utils.L;

/**
 * 底图层级
 */
public class MapLayer extends LaserBaseLayer {

    /**
     * 底图层级
     */
    private static final int MAP_LEVEL = 0;

    /**
     * 地图渲染笔触
     */
    private Paint mMapPaint;

    private Bitmap laserMapBitmap;

    public MapLayer() {
        super(MAP_LEVEL);
        mMapPaint = new Paint();
        mMapPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, Matrix originMap) {
        if (null == laserMapBitmap) {
            L.w(TAG, "MapLayer draw laserMapBitmap is null");
            return;
        }
        canvas.save();
        canvas.drawBitmap(laserMapBitmap, matrix, mMapPaint);
        canvas.restore();
    }


    /**
     * 设置底图
     */
    public void setBitmap(Bitmap laserMapBitmap) {
        this.laserMapBitmap = laserMapBitmap;
    }

    @Override
    public void release() {
        // Recycles the bitmap and clears the field, so later draws log and return until setBitmap
        // is called again.
        if (null != laserMapBitmap && !laserMapBitmap.isRecycled()) {
            laserMapBitmap.recycle();
            laserMapBitmap = null;
        }
    }
}
