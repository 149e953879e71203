/*
 * Abstract map container that places and reads back editable overlays: an appointed-point marker,
 * sticker regions and virtual walls, on layers that subclasses supply. Map coordinates from
 * callers are converted to view coordinates with calculateInView before drawing, and geometry read
 * back from the layers is converted with calculateXYInMap. Drawing is posted to the view's message
 * queue. While isAnimation is true, the draw methods add their tasks to pendingDrawTask instead of
 * posting them. Sticker type 2 is used by the sweep-region methods and type 3 by the virtual-area
 * and forbidden-zone ones.
 */
package com.tuya.smart.panel.reactnative.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.sticker.StickerLayout;
import com.tuya.smart.panel.reactnative.view.virtualwall.VirtualWallLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StateBaseMap extends RelativeLayout {

    /**
     * Read by every draw method at call time to decide between queuing and posting.
     */
    protected AtomicBoolean isAnimation = new AtomicBoolean(false);
    /**
     * Holds deferred draw tasks in the order the draw calls were made.
     */
    protected LinkedList<Runnable> pendingDrawTask = new LinkedList<>();

    public StateBaseMap(Context context) {
        this(context, null);
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs from the superclass constructor, before a subclass's own field
        // initializers and constructor body have run.
        initView();
    }

    /**
     * 子类需要初始化的图层控件
     */
    public abstract void initView();

    /**
     * 转换View中的坐标到正常的坐标
     */
    public abstract PointF calculateXYInMap(PointF pf);

    /**
     * 把真正的坐标转换成View中的坐标
     */
    public abstract PointF calculateInView(PointF p);

    public abstract AppointView getAppointIv();

    /**
     *  绘画区域
     */
    public abstract StickerLayout  getStickerLayout();

    /**
     * 虚拟墙
     */
    public abstract VirtualWallLayout getWallLayout();

    /**
     * Passed to each layer so that new overlays are sized for the current zoom.
     */
    public abstract float getMapPreScale();

    public abstract boolean isInitMap();

    /**
     * 添加区域
     */
    public void addSticker(int state) {
        // Posting runs the add on the UI thread after layout work that is already queued.
        post(new Runnable() {
            @Override
            public void run() {
                getStickerLayout().addSticker(state, getMapPreScale());
            }
        });
    }

    /**
     * 虚拟墙
     */
    public void addVirtualWall() {
        post(new Runnable() {
            @Override
            public void run() {
                getWallLayout().addVirtualWall(getMapPreScale());
            }
        });
    }

    /**
     * 指定清扫的添加
     */
    public void addAppointView(float x, float y) {
        // Runs at once rather than posted, with the click animation. x and y are passed through as
        // view coordinates without conversion.
        getAppointIv().addPoint(x, y, true, getMapPreScale());
    }

    public void removeAppoint() {
        post(new Runnable() {
            @Override
            public void run() {
                getAppointIv().remove();
            }
        });
    }


    public void removeSweeperRegion() {
        post(new Runnable() {
            @Override
            public void run() {
                // Removes only type-2 stickers, leaving type-3 areas in place.
                getStickerLayout().removeAllSticker(2);
            }
        });
    }

    /**
     * 画出指定清扫 不带点击的添加动画
     */
    public void drawAppoint(final PointF pointF) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A null point clears the marker instead of drawing it.
                if (pointF == null) {
                    getAppointIv().remove();
                } else {
                    PointF p = calculateInView(pointF);
                    getAppointIv().addPoint(p.x, p.y, false, getMapPreScale());
                }
            }
        };
        // The check runs when this method is called, not when the task runs. The task keeps a
        // reference to the caller's point.
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawAppoint add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * 画出清扫区域
     */
    public void drawSweepRegion(final List<List<PointF>> pointDoubleList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A null or empty input list arrives here as null after conversion.
                List<List<PointF>> pList = convertPointInView(pointDoubleList);
                getStickerLayout().addStickerList(2, pList, getMapPreScale());
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawSweepRegion add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * 画出禁扫区域
     */
    public void drawVirtualArea(final List<List<PointF>> pointDoubleList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<List<PointF>> pList = convertPointInView(pointDoubleList);
                getStickerLayout().addStickerList(3, pList, getMapPreScale());
            }
        };
        L.d("LaserMapView", "drawVirtualArea   isAnimation====" + isAnimation.get());
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualArea add pending ---");
            pendingDrawTask.add(task);
        } else {
            L.w("LaserMapView", "drawVirtualArea  directly  ---");
            post(task);
        }
    }

    /**
     * 画出虚拟墙
     */
    public void drawVirtualWall(final List<List<PointF>> pointDoubleList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<List<PointF>> pList = convertPointInView(pointDoubleList);
                getWallLayout().addVirtualWallList(pList, getMapPreScale());
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * 获取 虚拟墙
     */
    public List<List<PointF>> getVirtualWallPoint() {
        // The wall layer returns view coordinates, which are converted back to map coordinates.
        List<List<PointF>> list = getWallLayout().getPointInfo();
        return convertPointInMap(list);
    }

    public List<List<PointF>> getForbiddenZonePoint() {
        List<List<PointF>> list = getStickerLayout().getPointInfo(3);
        return convertPointInMap(list);
    }

    public List<List<PointF>> getSweepRegionPoint() {
        List<List<PointF>> list = getStickerLayout().getPointInfo(2);
        return convertPointInMap(list);
    }

    /**
     * Wraps the single marker point in a one-element list in map coordinates, or returns null when
     * no marker is placed.
     */
    public List<PointF> getAppointPoint() {
        PointF pointF = getAppointIv().getCurrentPoint();
        if (pointF == null) {
            return null;
        } else {
            PointF p = calculateXYInMap(pointF);
            List<PointF> pointFList = new ArrayList<>();
            pointFList.add(p);
            return pointFList;
        }
    }


    /**
     * 转换成正常的点
     */
    private List<List<PointF>> convertPointInMap(List<List<PointF>> list) {
        // Null or empty input gives null, not an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<List<PointF>> finalList = new ArrayList<>();
        // The order of the outer lists and of the points inside each list is kept; each point is
        // converted on its own.
        for (List<PointF> pf : list) {
            List<PointF> tempList = new ArrayList<>();
            for (PointF temp : pf) {
                PointF p = calculateXYInMap(temp);
                tempList.add(p);
            }
            finalList.add(tempList);
        }
        return finalList;
    }


    /**
     * The reverse of convertPointInMap: it maps each point into view coordinates with the same
     * null and ordering rules.
     */
    private List<List<PointF>> convertPointInView(List<List<PointF>> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<List<PointF>> finalList = new ArrayList<>();
        for (List<PointF> pf : list) {
            List<PointF> tempList = new ArrayList<>();
            for (PointF temp : pf) {
                PointF p = calculateInView(temp);
                tempList.add(p);
            }
            finalList.add(tempList);
        }
        return finalList;
    }

}
