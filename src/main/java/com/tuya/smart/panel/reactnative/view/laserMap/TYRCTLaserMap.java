/*
 * Combines the laser map with sticker, virtual-wall and appoint overlays in one inflated layout
 * and lets a ScaleLayout drive all four views with the same gestures. Drawing calls pass straight
 * to LaserMapView, and its matrices also back the point conversions offered to the state views.
 * The view registers with StateMapManager once its children are built and detaches when it leaves
 * the window. A double tap starts a reset and a single tap asks StateMapManager to place an
 * appoint. While a reset runs, isAnimation is set, and queued draw tasks are posted once it ends.
 */
package com.tuya.smart.panel.reactnative.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.reactnative.anim.MatrixAnimator;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.view.AppointView;
import com.tuya.smart.panel.reactnative.view.ScaleLayout;
import com.tuya.smart.panel.reactnative.view.StateBaseMap;
import com.tuya.smart.panel.reactnative.view.sticker.StickerLayout;
import com.tuya.smart.panel.reactnative.view.virtualwall.VirtualWallLayout;

import java.util.List;

public class TYRCTLaserMap extends StateBaseMap {

    private ScaleLayout scaleLayout;

    private LaserMapView laserMapView;

    private StickerLayout stickerLayout;

    private VirtualWallLayout virtualWallLayout;

    private AppointView appointIv;


    public TYRCTLaserMap(Context context) {
        this(context,null);
    }

    public TYRCTLaserMap(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TYRCTLaserMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_laser_map, this);
        stickerLayout = (StickerLayout) view.findViewById(R.id.sticker_layout);
        scaleLayout = (ScaleLayout) view.findViewById(R.id.panel_laser_map_scale_layout);
        virtualWallLayout = view.findViewById(R.id.panel_laser_virtual_wall_layer);
        appointIv = view.findViewById(R.id.panel_laser_appoint_iv);
        laserMapView = view.findViewById(R.id.panel_laser_virtual_map_layer);
        stickerLayout.setZoomRes(R.drawable.panel_sticker_resize);
        stickerLayout.setRemoveRes(R.drawable.panel_sticker_remove);
        // All four views are registered as matrix targets of scaleLayout; laserMapView responds
        // through its postTranslate and postScale.
        scaleLayout.addMatrixView(laserMapView);
        scaleLayout.addMatrixView(stickerLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);
        setListener();
        // Registration comes last, after every child view has been found and registered.
        StateMapManager.getInstance().attachMainLaserMap(this);
    }

    public void setViewSize(float width, float height) {

    }

    public void drawMap(Bitmap bitmap, int width, int height, PointF origin) {
        laserMapView.drawMap(bitmap, width, height, origin);

    }

    public void setPathWidth(float width) {
        laserMapView.setPathWidth(width);

    }

    public void setPathColor(String color) {
        laserMapView.setPathColor(color);

    }

    public void drawPath(List<PointF> path) {
        laserMapView.setPathList(path);

    }

    public void setPlanPathWidth(float width) {
        laserMapView.setPlanPathWidth(width);
    }

    public void setPlanPathColor(String color) {
        laserMapView.setPlanPathColor(color);

    }

    public void drawPlanPath(List<PointF> planPath) {
        laserMapView.setPlanPathList(planPath);

    }

    public void setMarkerPosition(PointF pointF) {

    }

    public void setMarkerIcon(Bitmap markerIcon) {
        laserMapView.setCurrentPointIcon(markerIcon);

    }

    public void setPileIcon(Bitmap pileIcon) {
        laserMapView.setPileIcon(pileIcon);

    }

    public void setPilePosition(PointF pointF) {
        laserMapView.setPilePosition(pointF);

    }

    @Override
    public StickerLayout getStickerLayout() {
        return stickerLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

    @Override
    public AppointView getAppointIv() {
        return appointIv;
    }

    /**
     * Total gesture scale since the last reset, as tracked by LaserMapView.
     */
    @Override
    public float getMapPreScale() {
        return laserMapView.getPreScale();
    }

    @Override
    public PointF calculateInView(PointF pointF) {
        return laserMapView.calculateInView(pointF);
    }

    @Override
    public PointF calculateXYInMap(PointF pointF) {
        return laserMapView.calculateXYInMap(pointF);
    }


    @Override
    public void requestLayout() {
        super.requestLayout();
        // After the normal request, reLayout runs a measure and layout pass at once.
        reLayout();
    }


    @Override
    public boolean isInitMap() {
        return laserMapView.isInit();
    }

    public void setMaxScale(float maxScale) {
       scaleLayout.setMaxScale(maxScale);
    }

    /**
     * Measures again with EXACTLY specs at the current size and lays out at the current bounds, so
     * children are sized and placed right away. This is skipped while width or height is 0, such
     * as before the first layout.
     */
    public void reLayout() {
        if (getWidth() > 0 && getHeight() > 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
            measure(widthSpec, heightSpec);
            layout(getLeft(), getTop(), getWidth() + getLeft(), getHeight() + getTop());

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StateMapManager.getInstance().detachedLaserMap(this);
    }

    private void setListener() {
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                // A double tap starts the animated reset of the map's outer matrix.
                reset();

            }

            @Override
            public void onSingleClick(float x, float y) {
                StateMapManager.getInstance().addAppoint(TYRCTLaserMap.this, x, y);
            }
        });

    }

    public void removeAllStateView() {
        // The removals are posted, so they run later from the view's message queue; when this
        // method returns, the views may not be gone yet.
        post(new Runnable() {
            @Override
            public void run() {
                stickerLayout.removeAllSticker(2);
                stickerLayout.removeAllSticker(3);
                virtualWallLayout.removeAllWall();
                appointIv.remove();

            }
        });
    }


    /**
     * Marks an animation as running, animates the map's outer matrix back, and hands the overlays
     * the inverse of the outer matrix as it was before the reset.
     */
    public void reset() {
        L.d("LaserMapView", " animation is called ----");
        isAnimation.set(true);
        Matrix inverse = new Matrix();
        // The inverse is taken before laserMapView.reset starts the animator, whose updates
        // overwrite outerMatrix.
        laserMapView.getCurrentImageMatrix().invert(inverse);
        laserMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                L.d("LaserMapView", " animation is end ----");
                // The flag is cleared before the queued tasks are posted.
                isAnimation.set(false);
                dequeuePendingTask();
            }
        });
        // Overlays receive the inverse once, at the start, rather than on each animation frame;
        // the update callback here is empty.
        stickerLayout.reset(inverse);
        virtualWallLayout.reset(inverse);
        appointIv.reset(inverse);
    }


    /**
     * Posts the queued tasks one per recursion, in queue order, until the queue is empty. poll
     * removes each task as it is posted, and post only adds it to the view's message queue.
     */
    private void dequeuePendingTask() {
        if (pendingDrawTask.isEmpty()) {
            L.d("LaserMapView", "dequeuePendingTask finish ----");
            return;
        }

        post(pendingDrawTask.poll());

        dequeuePendingTask();
    }


}
