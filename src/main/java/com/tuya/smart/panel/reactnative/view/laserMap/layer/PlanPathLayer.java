/*
 * Draws a dashed, rounded polyline of model points at level 1, built the same way as the path
 * layer. setPlanPathList stores the points plus the origin in mPlanPath, and setOriginPoint
 * rebuilds the path from the stored list, so either call order gives a usable path once both have
 * run. draw needs a colour and a non-zero width, scales the stroke by getScaleX(originMap), and
 * maps the stored path through the current matrix into a reused Path. Unlike the path layer, it
 * returns without logging when no origin is set.
 */
package com.tuya.smart.panel.reactnative.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.laserMap.MatrixUtils;

import java.util.List;

/**
 * 规划中路径
 */
public class PlanPathLayer extends LaserBaseLayer {

    private static final int PLAN_PATH_LEAVE = 1;
    private Paint planPathPaint;
    private Path mPlanPath;
    private Path mTransformPath;
    private List<PointF> planList;
    private float planPathWidth;
    private String planPathColor;

    public PlanPathLayer() {
        super(PLAN_PATH_LEAVE);
        CornerPathEffect planPathCornerPath = new CornerPathEffect(50);
        // The dash pattern draws 10 pixels and skips 5, repeating, starting at phase 0.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 5, 10, 5}, 0);
        planPathPaint = new Paint();
        planPathPaint.setStyle(Paint.Style.STROKE);
        planPathPaint.setAntiAlias(true);
        // ComposePathEffect applies the inner corner effect first and then dashes the rounded
        // result, so the dashes follow the curves.
        planPathPaint.setPathEffect(new ComposePathEffect(dashPathEffect, planPathCornerPath));

        mPlanPath = new Path();
        mTransformPath = new Path();
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, Matrix originMap) {
        if (!isInit()) {
            return;
        }

        // Example: width 3 with getScaleX(originMap) returning 2 strokes at 6 pixels; a width of 0
        // skips drawing entirely.
        if (null != planPathColor && planPathWidth != 0) {

            // 路径宽度随地图缩放比例变化
            planPathPaint.setStrokeWidth(planPathWidth * (MatrixUtils.getScaleX(originMap)));

            canvas.save();
            // transform writes the mapped copy into mTransformPath, leaving mPlanPath in
            // model-plus-origin coordinates for the next frame.
            mPlanPath.transform(matrix, mTransformPath);
            canvas.drawPath(mTransformPath, planPathPaint);
            canvas.restore();
        }

    }

    @Override
    public void setOriginPoint(PointF originPoint) {
        super.setOriginPoint(originPoint);
        // The stored list is rebuilt against the new origin; an empty list just leaves the path
        // cleared.
        setPlanPathList(planList);
    }

    /**
     * 设置规划路径 点列表
     */
    public void setPlanPathList(List<PointF> mPathList) {
        this.planList = mPathList;
        // The path is cleared before the origin check, so a list set too early draws nothing until
        // setOriginPoint rebuilds it.
        mPlanPath.reset();
        if (!isInit()) {
            L.w(TAG, "setPlanPathList  not  init ");
            return;
        }

        if (CollectionUtils.isEmpty(mPathList)) {
            return;
        }
        L.i(TAG, "setPlanPathList is called = " + this.planList.size());
        for (int i = 0; i < this.planList.size(); i++) {
            if (i == 0) {
                // 这样会移动到新的点
                mPlanPath.setLastPoint(this.planList.get(i).x + getOriginPoint().x, this.planList.get(i).y + getOriginPoint().y);
            } else {
                mPlanPath.lineTo(this.planList.get(i).x + getOriginPoint().x, this.planList.get(i).y + getOriginPoint().y);
            }
        }
    }

    public void setPlanPathColor(String planPathColor) {
        this.planPathColor = planPathColor;
        // The colour is trimmed before parsing and takes effect on the next draw.
        planPathPaint.setColor(Color.parseColor(planPathColor.trim()));
    }

    public void setPlanPathWidth(float planPathWidth) {
        this.planPathWidth = planPathWidth;
        // draw replaces this width on every frame with the scaled value.
        planPathPaint.setStrokeWidth(planPathWidth);
    }
}
