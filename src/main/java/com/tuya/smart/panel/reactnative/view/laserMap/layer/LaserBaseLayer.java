/*
 * Shared base for the map layers. It holds the origin that subclasses add to their model points,
 * and an integer drawing level that is set by the constructor and can be changed with setLevel.
 * release does nothing by default. isInit is true once an origin has been given, and the point and
 * path layers check it before drawing.
 */
package com.tuya.smart.panel.reactnative.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * 层级基类
 */
public abstract class LaserBaseLayer {

    public static final String TAG = "LaserMapView";

    /**
     * 底图绘制原点
     */
    private PointF originPoint;

    /**
     * 绘制层级
     */
    private int level;

    public PointF getOriginPoint() {
        return originPoint;
    }

    public void setOriginPoint(PointF originPoint) {
        this.originPoint = originPoint;
    }

    public LaserBaseLayer(int layerLevel) {
        level = layerLevel;
    }

    /**
     * 设置层级
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * @param matrix 当前控制的缩放，偏移矩阵。
     */
    abstract public void draw(Canvas canvas, Matrix matrix, Matrix originMap);

    protected boolean isInit() {
        return originPoint != null;
    }

    /**
     * 回收Bitmap资源
     */
    public void release() {

    }
}
