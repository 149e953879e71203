/*
 * Holds a set of two-point virtual wall views on top of a zoomable map and keeps them in step with
 * the map's pan, zoom and reset. Walls are created from saved point pairs via addVirtualWallList,
 * or one at a time via addVirtualWall(float), which adds a wall with no points yet that the user
 * draws by touch. The wall list and the child views are changed together, and a listener attached
 * to each wall removes it on delete or makes it the only wall in edit mode. getPointInfo reads the
 * endpoints back in the same pair form that addVirtualWallList accepts.
 */
package com.tuya.smart.panel.reactnative.view.virtualwall;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.MatrixView;

import java.util.ArrayList;
import java.util.List;

/**
 * Virtual wall layout
 * 承载虚拟墙视图
 */
public class VirtualWallLayout extends FrameLayout implements MatrixView {
    private static final String TAG = VirtualWallLayout.class.getSimpleName();
    /**
     * Kept in step with the child views: every add, delete and clear changes both, so a wall in
     * this list is always also a child.
     */
    private List<VirtualWallView> virtualWallViewList;

    /**
     * A wall is exactly a start point and an end point; input pairs of any other size are skipped.
     */
    private static final int WALL_POINT_COUNT = 2;

    public VirtualWallLayout(Context context) {
        this(context, null);
    }

    public VirtualWallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        virtualWallViewList = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Reached only when no wall consumed the touch, so a tap on empty space takes every wall
        // out of edit mode and hides its icons.
        for (VirtualWallView virtualWallView : virtualWallViewList) {
            virtualWallView.setEdit(false, true);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * True if any wall is not in DONE mode, e.g. a wall added without points whose line is still
     * being drawn or was too short to keep.
     */
    private boolean haveNotFinishWall() {
        if (virtualWallViewList.isEmpty()) {
            return false;
        }
        boolean mark = false;
        for (VirtualWallView virtualWallView : virtualWallViewList) {
            if (virtualWallView.getDrawMode() != VirtualWallView.Mode.DONE) {
                mark = true;
            }
        }
        return mark;
    }

    @Override
    public void postTranslate(float deltaX, float deltaY) {
        // Passes the same pan delta to each wall, which shifts its own endpoints.
        for (VirtualWallView virtualWallView : virtualWallViewList) {
            virtualWallView.tran(deltaX, deltaY);
        }
    }

    @Override
    public void postScale(float scale, PointF pointF) {
        // Each wall scales its endpoints around pointF by the ratio of this scale to its last one.
        for (VirtualWallView virtualWallView : virtualWallViewList) {
            virtualWallView.scale(scale, pointF);
        }
    }

    public void addVirtualWallList(List<List<PointF>> list, float preScale) {
        // Replaces all walls: clearing first means an empty or null list leaves the layout with no
        // walls. Each wall built here gets its points through setStartAndEnd, which sets DONE, so
        // the unfinished-wall check does not block the next pair.
        removeAllWall();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (List<PointF> pointFNodeList : list) {
            if (pointFNodeList.size() != WALL_POINT_COUNT) {
                continue;
            }
            addVirtualWall(pointFNodeList.get(0), pointFNodeList.get(1), preScale);
        }
    }

    /**
     * 添加墙
     */
    private void addVirtualWall(PointF start, PointF end, float perScale) {
        // Only one wall may be unfinished at a time; a wall that has no points yet blocks further
        // adds until its drawing ends in DONE.
        if (haveNotFinishWall()) {
            L.w(TAG, "haveNotFinishWall  so do nothing");
            return;
        }
        // With no configured color the wall is not created at all, so nothing is added to the list
        // or the view tree.
        String color = StateMapManager.getInstance().getVirtualWallColor();
        if (TextUtils.isEmpty(color)) {
            return;
        }
        VirtualWallView virtualWallView = new VirtualWallView(getContext());
        virtualWallView.setPreScale(perScale);
        virtualWallView.setOnActionListener(new OnVirtualActionListener() {
            @Override
            public void onDelete() {
                // Removes from both the list and the view tree so they stay matched.
                virtualWallViewList.remove(virtualWallView);
                removeView(virtualWallView);
                requestLayout();
            }

            @Override
            public void onEdit(VirtualWallView virtualWallView) {
                // The callback's own parameter is the wall that reported the touch; its index is
                // used to skip it while every other wall leaves edit mode.
                int position = virtualWallViewList.indexOf(virtualWallView);
                virtualWallView.setEdit(true, true);
                virtualWallView.bringToFront();
                int size = virtualWallViewList.size();
                for (int i = 0; i < size; i++) {
                    VirtualWallView virtualWallViewItem = virtualWallViewList.get(i);
                    if (null == virtualWallViewItem) {
                        continue;
                    }
                    if (position == i) {
                        continue;
                    }
                    virtualWallViewItem.setEdit(false, true);
                }
            }
        });
        // Without points the wall stays in NONE mode and in edit mode, waiting for the user to
        // draw it; with points it starts finished and without icons.
        if (null != start && null != end) {
            virtualWallView.setStartAndEnd(start, end);
            virtualWallView.setEdit(false, false);
        }
        virtualWallView.setColor(color);
        virtualWallViewList.add(virtualWallView);
        addView(virtualWallView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestLayout();
    }

    /**
     * Starts an empty wall for the user to draw; it is ignored while another wall is unfinished.
     */
    public void addVirtualWall(float perScale) {
        addVirtualWall(null, null, perScale);
    }

    /**
     * Returns one [start, end] pair per wall, in list order, in the current screen coordinates.
     */
    public List<List<PointF>> getPointInfo() {
        List<List<PointF>> pointInfo = new ArrayList<>();
        for (VirtualWallView virtualWallView : virtualWallViewList) {
            pointInfo.add(virtualWallView.getStartAndEndPoint());
        }
        return pointInfo;
    }

    public void removeAllWall() {
        // Skipping the empty case avoids a needless layout pass.
        if (virtualWallViewList.isEmpty()) {
            return;
        }
        virtualWallViewList.clear();
        removeAllViews();
        requestLayout();
    }

    /**
     * Each wall animates its own endpoints toward the given matrix.
     */
    public void reset(Matrix matrix_reset) {
        for (VirtualWallView virtualWallView : virtualWallViewList) {
            virtualWallView.reset(matrix_reset);
        }
    }
}
