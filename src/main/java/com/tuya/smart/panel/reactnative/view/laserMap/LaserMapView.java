/*
 * Renders a laser map bitmap and its overlays as a stack of layers, all drawn through one combined
 * matrix. drawMap fits the bitmap into the view by building innerMatrix, while gestures through
 * postTranslate and postScale only change outerMatrix. changeCurrentMatrix merges the two into
 * currentMatrix after each change, and calculateInView and calculateXYInMap convert points with
 * that merged result. Setters forward data to a single layer and then request a redraw. Gestures
 * are ignored until the first drawMap that gets a non-null bitmap and origin.
 */
package com.tuya.smart.panel.reactnative.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.anim.MatrixAnimator;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.MatrixView;
import com.tuya.smart.panel.reactnative.view.laserMap.layer.CurrentPointLayer;
import com.tuya.smart.panel.reactnative.view.laserMap.layer.LaserBaseLayer;
import com.tuya.smart.panel.reactnative.view.laserMap.layer.MapLayer;
import com.tuya.smart.panel.reactnative.view.laserMap.layer.PathLayer;
import com.tuya.smart.panel.reactnative.view.laserMap.layer.PileLayer;
import com.tuya.smart.panel.reactnative.view.laserMap.layer.PlanPathLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the laser map and its layers (map, planned path, path, pile, current point),
 * all transformed by the inner matrix followed by the outer matrix.
 */
public class LaserMapView extends AppCompatImageView implements MatrixView {
    private static final String TAG = "LaserMapView";
    /**
     * Map-coordinate offset added to points before mapping; null until drawMap succeeds, which
     * makes calculateInView return null.
     */
    private PointF mOriginPoint;
    /**
     * View size captured by the runnable posted in init; both stay 0 until it runs, and drawMap
     * sizes and centers the map from them.
     */
    private float width;
    private float height;

    /**
     * Holds innerMatrix followed by outerMatrix and is rebuilt only by changeCurrentMatrix.
     */
    private Matrix currentMatrix = new Matrix();

    //在内部地图初始化的时候确认
    private Matrix innerMatrix = new Matrix();

    //外部所有的缩放平移，都是改变这个
    private Matrix outerMatrix = new Matrix();


    /**
     * Total scale last passed to postScale, so the next call applies only the ratio; set back to 1
     * when the reset animation ends.
     */
    private float preScale = 1;

    private List<LaserBaseLayer> layers;
    private MapLayer bitmapLayer;
    private PlanPathLayer planPathLayer;
    private PathLayer pathLayer;
    private CurrentPointLayer currentPointLayer;
    private PileLayer pileLayer;


    /**
     * Set by the first drawMap with a non-null bitmap and origin; until then postTranslate and
     * postScale return at once.
     */
    private boolean isMapLoadFinish;

    public LaserMapView(Context context) {
        this(context, null);
    }


    public LaserMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each layer is released when the view leaves the window.
        if (!CollectionUtils.isEmpty(layers)) {
            for (LaserBaseLayer layer : layers) {
                layer.release();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // List order is paint order: the map bitmap first, then planned path, path and pile, with
        // the current point on top. Each layer gets the merged matrix and outerMatrix on its own.
        for (LaserBaseLayer layer : layers) {
            layer.draw(canvas, currentMatrix, outerMatrix);
        }
    }

    private void refresh() {
        postInvalidate();
    }

    private void init() {

        // Size is read later from the message queue because in the constructor getWidth and
        // getHeight are still 0.
        post(new Runnable() {
            @Override
            public void run() {
                width = getWidth();
                height = getHeight();
            }
        });
        layers = new ArrayList<>();
        bitmapLayer = new MapLayer();
        planPathLayer = new PlanPathLayer();
        pathLayer = new PathLayer();
        currentPointLayer = new CurrentPointLayer();
        pileLayer = new PileLayer();
        // Insertion order fixes the order in which onDraw paints the layers.
        layers.add(bitmapLayer);
        layers.add(planPathLayer);
        layers.add(pathLayer);
        layers.add(pileLayer);
        layers.add(currentPointLayer);
    }


    public void setCurrentPointIcon(Bitmap currentPointIcon) {
        currentPointLayer.setCurrentPointIcon(currentPointIcon);
        refresh();

    }

    public void setPileIcon(Bitmap pileIcon) {
        pileLayer.setPileIcon(pileIcon);
        refresh();
    }

    public void setPilePosition(PointF pointF) {
        pileLayer.setPilePosition(pointF);
        refresh();
    }


    public void setPathList(List<PointF> pointFList) {
        pathLayer.setPathList(pointFList);
        // The last path point is also the current-position marker; when CollectionUtils.isEmpty
        // reports the list empty, the marker position is set to null.
        if (!CollectionUtils.isEmpty(pointFList)) {
            currentPointLayer.setCurrentPointPosition(pointFList.get(pointFList.size() - 1));
        } else {
            currentPointLayer.setCurrentPointPosition(null);
        }
        refresh();

    }

    public void setPathWidth(float pathWidth) {
        pathLayer.setPathWidth(pathWidth);
        refresh();
    }

    public void setPathColor(String pathColor) {
        pathLayer.setPathColor(pathColor);
        refresh();
    }

    public void setPlanPathList(List<PointF> path) {
        planPathLayer.setPlanPathList(path);
        refresh();
    }

    public void setPlanPathColor(String color) {
        planPathLayer.setPlanPathColor(color);
        refresh();
    }

    public void setPlanPathWidth(float width) {
        planPathLayer.setPlanPathWidth(width);
        refresh();
    }


    /**
     * Fits a new map into the view: computes innerMatrix, swaps the bitmap, rebuilds
     * currentMatrix, pushes the origin to every layer, then redraws. A null bitmap or origin
     * changes nothing.
     */
    public void drawMap(Bitmap bitmap, int mapWidth, int mapHeight, PointF origin) {
        if (origin == null || bitmap == null) {
            return;
        }

        boolean originChange = false;
        if (mOriginPoint != null && (mOriginPoint.x != origin.x || mOriginPoint.y != origin.y)) {
            originChange = true;
        }
        this.mOriginPoint = origin;
        innerMatrix.reset();
        float scaleX = 4;

        // Scale defaults to 4 and drops to width / mapWidth only when a 4x map would be wider than
        // the view. With width 1080 and mapWidth 400, 1600 > 1080, so the scale is 2.7; mapWidth
        // 200 keeps 4. Height is not checked, and the same factor is used on both axes.
        if (mapWidth * 4 > width) {
            scaleX = width / mapWidth;
        }

        // Centers the unscaled map. With a 1080 x 1920 view and a 400 x 300 map, tranX is 540 -
        // 200 = 340 and tranY is 960 - 150 = 810.
        float tranX = width / 2f - mapWidth / 2;
        float tranY = (height / 2f - mapHeight / 2);
        L.i(TAG, "setBitmap is called origin=" + mOriginPoint.toString() + " width=" + mapWidth + " height=" + mapHeight +
                " scaleX= " + scaleX + " originChange= " + originChange + " mapBytes=" + bitmap.getByteCount());
        innerMatrix.postTranslate(tranX, tranY);
        // Scaling comes after the translation and acts around the view's pivot, which by default
        // is its center, so the centered map grows in place.
        innerMatrix.postScale(scaleX, scaleX, getPivotX(), getPivotY());
        bitmapLayer.setBitmap(bitmap);
        changeCurrentMatrix();
        updateLayerOrigin();
        // Only the first successful drawMap passes true to drawAllStateView; later maps pass
        // false.
        boolean isNeedInitStateView = false;
        if (!isMapLoadFinish) {
            isNeedInitStateView = true;
        }
        isMapLoadFinish = true;
        refresh();
        StateMapManager.getInstance().drawAllStateView(isNeedInitStateView);
    }

    private void updateLayerOrigin() {
        if (CollectionUtils.isEmpty(layers)) {
            return;
        }
        for (LaserBaseLayer layer : layers) {
            layer.setOriginPoint(mOriginPoint);
        }
    }


    @Override
    public void postTranslate(float xDiff, float yDiff) {
        if (!isMapLoadFinish) {
            return;
        }
        // Offsets accumulate in outerMatrix, leaving the fitted innerMatrix untouched.
        outerMatrix.postTranslate(xDiff, yDiff);
        changeCurrentMatrix();
        refresh();
    }

    @Override
    public void postScale(float scale, PointF pointF) {
        if (!isMapLoadFinish) {
            return;
        }
        // scale is the total gesture scale, so only its ratio to preScale is applied. Going 1 to
        // 1.5 to 2 applies 1.5 and then 2 / 1.5 ≈ 1.33, which ends at 2 overall.
        outerMatrix.postScale(scale / preScale, scale / preScale, pointF.x, pointF.y);
        preScale = scale;
        changeCurrentMatrix();
        refresh();


    }

    /**
     * Runs a MatrixAnimator between outerMatrix and a new identity matrix and copies each reported
     * matrix into outerMatrix. The caller's listener hears only of the end, after preScale is back
     * to 1.
     */
    public void reset(final MatrixAnimator.AnimationListener listener) {
        Matrix startImageMatrix = new Matrix();
        MatrixAnimator matrixAnimator = new MatrixAnimator(outerMatrix, startImageMatrix);
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                outerMatrix.set(matrix);
                changeCurrentMatrix();
                refresh();
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1;
                listener.onAnimationEnd();
            }
        });
        matrixAnimator.start();
    }


    /**
     * postConcat applies outerMatrix after innerMatrix, so gestures move the map that is already
     * fitted. This must run after any change to either matrix, because point conversion reads only
     * currentMatrix and layers are drawn with it.
     */
    private void changeCurrentMatrix() {
        currentMatrix.set(innerMatrix);

        currentMatrix.postConcat(outerMatrix);
    }


    /**
     * Converts a map point to view pixels by adding the origin and then mapping through
     * currentMatrix. For example, (10, 5) with origin (100, 50) becomes (110, 55) before mapping.
     * Returns null before the first drawMap.
     */
    public PointF calculateInView(PointF pointF) {
        if (mOriginPoint == null) {
            return null;
        }
        float[] origin = new float[]{pointF.x + mOriginPoint.x, pointF.y + mOriginPoint.y};
        currentMatrix.mapPoints(origin);
        PointF finalPointF = new PointF();
        finalPointF.x = origin[0];
        finalPointF.y = origin[1];
        return finalPointF;
    }

    /**
     * Reverse of calculateInView: inverse of the full matrix, then the origin subtracted. If the
     * matrix cannot be inverted, tempMatrix stays identity.
     */
    public PointF calculateXYInMap(PointF pointF) {
        float[] origin = new float[]{pointF.x, pointF.y};
        Matrix tempMatrix = new Matrix();
        currentMatrix.invert(tempMatrix);
        tempMatrix.mapPoints(origin);
        PointF finalPoint = new PointF();
        // A missing origin counts as (0, 0) here, whereas calculateInView returns null in that
        // case.
        finalPoint.x = origin[0] - (mOriginPoint == null ? 0 : mOriginPoint.x);
        finalPoint.y = origin[1] - (mOriginPoint == null ? 0 : mOriginPoint.y);
        return finalPoint;

    }

    /**
     * Returns the live outerMatrix itself, so a caller that changes it changes the view's
     * transform.
     */
    public Matrix getCurrentImageMatrix() {
        return outerMatrix;
    }

    public float getPreScale() {
        return preScale;
    }

    public boolean isInit() {
        return isMapLoadFinish;
    }


}
