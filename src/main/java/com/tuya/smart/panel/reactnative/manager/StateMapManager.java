/*
 * Process-wide singleton that coordinates every attached StateBaseMap view: the first one attached
 * becomes the main map, and all drawing, point queries and additions go only to that main map. It
 * caches the last appoint point, sweep regions, virtual walls, virtual areas and their colours.
 * Each value is stored even when the main map is not yet initialised, so drawAllStateView can
 * replay it later. Edit flags are tracked per view, and when the main map leaves edit mode
 * everything is redrawn. Detaching the last map recycles the appoint icon and drops the singleton.
 * States 1 to 4 select appoint, sweep region, forbidden zone and virtual wall.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.bean.TypePointData;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.StateBaseMap;
import com.tuya.smart.panel.reactnative.view.laserMap.TYRCTLaserMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateMapManager {

    private static final String TAG = StateMapManager.class.getSimpleName();
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private volatile static StateMapManager instance;
    /**
     * Holds an edit flag per view. A view with no entry counts as not editing, and entries are
     * removed on detach.
     */
    private Map<View, Boolean> mLaserEditMap = new HashMap<>();
    /**
     * Views are kept in attach order, and when the main map detaches, the earliest remaining one
     * takes over.
     */
    private List<StateBaseMap> mMapList;
    private StateBaseMap mMainMap;
    /**
     * Starts at 0, which matches no case, so getTypePointsInfo returns null until setState picks a
     * value from 1 to 4.
     */
    private int mState;
    private Bitmap appointIcon;
    private PointF mAppoint;
    private List<List<PointF>> mSweepRegionList;
    private List<List<PointF>> mVirtualWallList;
    private List<List<PointF>> mVirtualAreaList;
    private String mSweepRegionColor;
    private String mVirtualAreaColor;
    private String mVirtualWallColor;


    public static StateMapManager getInstance() {
        if (instance == null) {
            synchronized (StateMapManager.class) {
                if (instance == null) {
                    instance = new StateMapManager();
                }
            }
        }
        return instance;
    }

    private StateMapManager() {
        mMapList = new ArrayList<>();
    }

    /**
     * Besides storing the colour, this re-sends the cached sweep regions so the main map redraws
     * them; before the main map is initialised it only logs.
     */
    public void setSweepRegionColor(String sweepRegionColor) {
        mSweepRegionColor = sweepRegionColor;
        drawSweepRegion(mSweepRegionList);
    }


    public void setVirtualAreaColor(String virtualAreaColor) {
        mVirtualAreaColor = virtualAreaColor;
        drawVirtualArea(mVirtualAreaList);
    }


    public void setVirtualWallColor(String virtualWallColor) {
        mVirtualWallColor = virtualWallColor;
        drawVirtualWall(mVirtualWallList);
    }

    public Bitmap getAppointIcon() {
        return appointIcon;
    }

    public void setAppointIcon(Bitmap appointIcon) {
        this.appointIcon = appointIcon;
    }

    public String getSweepRegionColor() {
        return mSweepRegionColor;
    }

    public String getVirtualAreaColor() {
        return mVirtualAreaColor;
    }

    public String getVirtualWallColor() {
        return mVirtualWallColor;
    }


    /**
     * Only a change of the main map's flag matters. If the main map was editing and this call
     * turns that off, all cached state is redrawn: before=true and after=false gives
     * drawAllStateView(false). Flags for other views are stored without a redraw.
     */
    public void putLaserMapEdit(TYRCTLaserMap view, boolean isEdit) {
        L.d(TAG, "putLaserMapEdit view=" + view + " edit=" + isEdit);
        boolean before = isEdit(mMainMap);
        mLaserEditMap.put(view, isEdit);
        boolean after = isEdit(mMainMap);
        if (before && !after) {
            L.d(TAG, "mainMap EXIT EDIT --- so draw all state");
            drawAllStateView(false);
        }
    }

    public boolean isMainMap(View view) {
        return view == mMainMap;
    }

    public boolean isEdit(StateBaseMap view) {
        if (view == null) {
            return false;
        }
        Boolean isEdit = mLaserEditMap.get(view);
        if (isEdit == null) {
            return false;
        }
        return isEdit;
    }

    /**
     * Only the first view becomes main. Every call appends, so attaching a view twice lists it
     * twice and one detach removes just one copy.
     */
    public void attachMainLaserMap(StateBaseMap view) {
        L.i(TAG, "attachMainLaserMap is called ");
        if (mMainMap == null) {
            mMainMap = view;
        }
        mMapList.add(view);
    }


    public void detachedLaserMap(StateBaseMap tyrctLaserMap) {
        L.i(TAG, "detachedLaserMap is called ");
        mLaserEditMap.remove(tyrctLaserMap);
        mMapList.remove(tyrctLaserMap);
        // Promotes the earliest remaining view to main, or sets null when none remain.
        if (tyrctLaserMap == mMainMap) {
            mMainMap = mMapList.isEmpty() ? null : mMapList.get(0);
        }
        // With no maps left, the singleton is dropped, and the next getInstance builds a fresh
        // manager with no colours, cached shapes or state.
        if (mMapList.isEmpty()) {
            releaseIcon();
            mMainMap = null;
            instance = null;
        }
    }

    private void releaseIcon() {
        if (appointIcon != null && !appointIcon.isRecycled()) {
            appointIcon.recycle();
            appointIcon = null;
        }
    }


    /**
     * Only stores the state; nothing is redrawn here.
     */
    public void setState(int state) {
        if (mState != state) {
            L.i(TAG, "setState  state=" + state);
            // State 状态发生改变
            mState = state;
        }
    }

    /**
     * Returns the main map's points for the current state as new PointF objects, tagged with that
     * state. It returns null when there is no main map, the map is not initialised, or the state
     * is not 1 to 4.
     */
    public TypePointData getTypePointsInfo() {
        if (mMainMap == null) {
            return null;
        }
        if (!mMainMap.isInitMap()) {
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        switch (mState) {
            case 1: {
                // 指哪扫哪
                TypePointData<PointF> pointDataTypePointData = new TypePointData<>();
                List<PointF> points = transformPoint(mMainMap.getAppointPoint());
                pointDataTypePointData.setData(points);
                pointDataTypePointData.setType(mState);
                return pointDataTypePointData;
            }
            case 2: {
                // 扫地区域
                TypePointData<List<PointF>> pointDataTypePointData = new TypePointData<>();
                List<List<PointF>> allPoint = transformPointList(mMainMap.getSweepRegionPoint());
                pointDataTypePointData.setData(allPoint);
                pointDataTypePointData.setType(mState);
                return pointDataTypePointData;
            }
            case 3: {
                // 禁区
                TypePointData<List<PointF>> pointDataTypePointData = new TypePointData<>();
                List<List<PointF>> allPoint = transformPointList(mMainMap.getForbiddenZonePoint());
                pointDataTypePointData.setData(allPoint);
                pointDataTypePointData.setType(mState);
                return pointDataTypePointData;
            }
            case 4: {
                // 虚拟墙
                TypePointData<List<PointF>> pointDataTypePointData = new TypePointData<>();
                List<List<PointF>> allPoint = transformPointList(mMainMap.getVirtualWallPoint());
                pointDataTypePointData.setData(allPoint);
                pointDataTypePointData.setType(mState);
                return pointDataTypePointData;
            }
        }
        return null;
    }

    /**
     * States 2 and 3 both add a sticker and pass the state through; 4 adds a virtual wall; any
     * other value is ignored. Unlike addAppoint, neither mState nor edit mode is checked here.
     */
    public void addLaserMapRectWithType(int state) {
        if (mMainMap == null) {
            return;
        }
        if (!mMainMap.isInitMap()) {
            L.w(TAG, "Map not init addLaserMapRectWithType do nothing");
            return;
        }

        switch (state) {
            // 禁区 / 扫地区域
            case 3:
            case 2:
                mMainMap.addSticker(state);
                break;
            // 虚拟墙
            case 4:
                mMainMap.addVirtualWall();
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Every guard must pass, in this order: the view is the main map, the map is initialised, the
     * state is 1, the main map is editing, and an appoint icon is set. Any failure only logs a
     * warning.
     */
    public void addAppoint(View view, float addX, float addY) {
        if (view != mMainMap) {
            // 只能在 MainMap 添加
            L.w(TAG, "addAppoint but  Operation of the map is not main map  do nothing ");
            return;
        }
        if (!mMainMap.isInitMap()) {
            L.w(TAG, "Map not init addAppoint do nothing");
            return;
        }
        // 不是指哪扫地 不允许添加
        if (mState != 1) {
            L.w(TAG, "state is " + mState + " addAppoint do nothing");
            return;
        }
        if (!isEdit(mMainMap)) {
            L.w(TAG, "main map is not edit mode so addAppoint do nothing");
            return;
        }
        if (appointIcon == null) {
            L.w(TAG, "addAppoint Icon null  addAppoint do nothing");
            return;
        }
        mMainMap.addAppointView(addX, addY);
    }

    public void drawAllStateView(boolean clearMainMap) {
        // While the main map is editing, the redraw is skipped unless clearMainMap is true, which
        // forces it.
        if (isEdit(mMainMap) && !clearMainMap) {
            L.w(TAG, "drawAllStateView  mainMap is editing draw nothing ");
            return;
        }
        // do 状态切换重新渲染所有点 注意你指哪扫哪区域以及虚拟墙虚拟禁区扫地区域
        drawAppointView(mAppoint);
        drawSweepRegion(mSweepRegionList);
        drawVirtualWall(mVirtualWallList);
        drawVirtualArea(mVirtualAreaList);
    }

    public void drawAppointView(PointF pointF) {
        // The point is cached before the readiness check, so an early value is kept for
        // drawAllStateView; a null point is passed on as a clear.
        mAppoint = pointF;
        if (mMainMap == null || !mMainMap.isInitMap()) {
            L.w(TAG, "drawAppointView  mMainMap not init do nothing ");
            return;
        }
        if (mAppoint == null) {
            L.d(TAG, "drawAppointView  mAppoint is empty CLEAR ");
        } else {
            L.d(TAG, "drawAppointView  is called " + mAppoint.toString());
        }
        mMainMap.drawAppoint(mAppoint);
    }

    public void drawVirtualWall(List<List<PointF>> virtualWallList) {
        // As with the appoint point, the list is cached first. A null or empty list still reaches
        // the map, and the log calls that a clear.
        mVirtualWallList = virtualWallList;

        if (mMainMap == null || !mMainMap.isInitMap()) {
            L.w(TAG, "drawVirtualWall  mMainMap not init do nothing ");
            return;
        }
        if (CollectionUtils.isEmpty(virtualWallList)) {
            L.d(TAG, "drawVirtualWall  virtualWallList is empty CLEAR ");
        } else {
            L.d(TAG, "drawVirtualWall is called size=" + virtualWallList);
        }
        mMainMap.drawVirtualWall(virtualWallList);
    }

    public void drawVirtualArea(List<List<PointF>> virtualAreaList) {
        mVirtualAreaList = virtualAreaList;

        if (mMainMap == null || !mMainMap.isInitMap()) {
            L.w(TAG, "drawVirtualArea  mMainMap not init do nothing ");
            return;
        }

        if (CollectionUtils.isEmpty(virtualAreaList)) {
            L.d(TAG, "drawVirtualArea  virtualAreaList is empty CLEAR ");
        } else {
            L.d(TAG, "drawVirtualArea is called size=" + virtualAreaList);
        }
        mMainMap.drawVirtualArea(virtualAreaList);
    }

    public void drawSweepRegion(List<List<PointF>> allPoint) {
        // Follows the same caching rule as drawVirtualWall; setSweepRegionColor calls this with
        // the cached list.
        mSweepRegionList = allPoint;

        if (mMainMap == null || !mMainMap.isInitMap()) {
            L.w(TAG, "drawSweepRegion  mMainMap not init do nothing ");
            return;
        }

        if (CollectionUtils.isEmpty(allPoint)) {
            L.d(TAG, "drawSweepRegion  sweepRegionList is empty CLEAR ");
        } else {
            L.d(TAG, "drawSweepRegion is called size=" + allPoint);
        }

        mMainMap.drawSweepRegion(allPoint);
    }


    /**
     * Deep-copies each PointF. A null list stays null, and an empty list becomes a new empty list.
     */
    private List<PointF> transformPoint(List<PointF> points) {
        if (points == null) {
            return null;
        }
        List<PointF> result = new ArrayList<>();
        if (points.isEmpty()) {
            return result;
        }
        for (PointF point : points) {
            result.add(new PointF(point.x, point.y));
        }
        return result;
    }

    /**
     * A null inner list becomes a null entry, since transformPoint returns null for it.
     */
    private List<List<PointF>> transformPointList(List<List<PointF>> originPoints) {
        if (originPoints == null) {
            return null;
        }
        List<List<PointF>> result = new ArrayList<>();
        if (originPoints.isEmpty()) {
            return result;
        }
        for (List<PointF> originPoint : originPoints) {
            result.add(transformPoint(originPoint));
        }
        return result;
    }
}
