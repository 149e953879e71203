/*
 * Draws a polyline of model points as an anti-aliased stroke with rounded corners at level 2. The
 * points are stored in mPath with the origin already added, so both setPathList and setOriginPoint
 * must have run before anything shows. A list set before the origin is kept and rebuilt when the
 * origin arrives. draw needs a colour and a non-zero width, and copies mPath through the current
 * matrix into a reused Path.
 */
package com.tuya.smart.panel.reactnative.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.laserMap.MatrixUtils;

import java.util.List;

/**
 * 路径层级
 */
public class PathLayer extends LaserBaseLayer {

    private static final int PATH_LAYER = 2;
    private Paint mPathPaint;

    /**
     * 主要在 setOriginPoint 设置时，重新计算
     */
    private Path mPath;

    private List<PointF> mPathList;

    private float mPathWidth;
    private String mPathColor;

    /**
     * 转换作用 不需要new重新变化
     */
    private Path mTransformPath;

    public PathLayer() {
        super(PATH_LAYER);
        // A corner radius of 50 rounds each joint between segments.
        CornerPathEffect pathCornerPath = new CornerPathEffect(50);
        mPathPaint = new Paint();
        mPath = new Path();
        mTransformPath = new Path();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setAntiAlias(true);
        mPathPaint.setPathEffect(pathCornerPath);
    }

    @Override
    public void draw(Canvas canvas, Matrix currentMatrix, Matrix originMap) {
        if (!isInit()) {
            L.w(TAG, "Not init PathLayer draw nothing");
            return;
        }

        // Width 0 is the default, so both setters must have been called before anything is drawn.
        if (null == mPathColor || mPathWidth == 0) {
            L.w(TAG, "drawPath pathWidth=" + mPathWidth + " pathColor=" + mPathColor);
            return;
        }

        // 路径宽度随地图缩放比例变化
        mPathPaint.setStrokeWidth(mPathWidth * (MatrixUtils.getScaleX(originMap)));
        canvas.save();
        mTransformPath.reset();
        mPath.transform(currentMatrix, mTransformPath);
        canvas.drawPath(mTransformPath, mPathPaint);
        canvas.restore();
    }

    @Override
    public void setOriginPoint(PointF originPoint) {
        super.setOriginPoint(originPoint);
        //当前需要修改 mPath 尺寸和偏移大小，才可以度量使用
        setPathList(mPathList);
    }

    public void setPathList(List<PointF> mPathList) {
        this.mPathList = mPathList;
        // The path is cleared even when no origin is set, so the old points never stay after a new
        // list arrives.
        mPath.reset();

        if (!isInit()) {
            L.w(TAG, "setPathList  not  init ");
            return;
        }

        if (CollectionUtils.isEmpty(this.mPathList)) {
            return;
        }
        L.i(TAG, "setPathList is called = " + this.mPathList.size());
        for (int i = 0; i < this.mPathList.size(); i++) {
            if (i == 0) {
                // 这样会移动到新的点
                mPath.setLastPoint(this.mPathList.get(i).x + getOriginPoint().x, this.mPathList.get(i).y + getOriginPoint().y);
            } else {
                mPath.lineTo(this.mPathList.get(i).x + getOriginPoint().x, this.mPathList.get(i).y + getOriginPoint().y);
            }
        }
    }

    public void setPathWidth(float mPathWidth) {
        this.mPathWidth = mPathWidth;
        mPathPaint.setStrokeWidth(mPathWidth);
    }

    public void setPathColor(String mPathColor) {
        this.mPathColor = mPathColor;
        // The string is trimmed before parsing, so " #FF0000 " is accepted; text that
        // Color.parseColor cannot read throws IllegalArgumentException here.
        mPathPaint.setColor(Color.parseColor(mPathColor.trim()));
    }
}
