/*
 * A FrameLayout that holds a full-size background image plus groups of sticker views, keyed by an
 * integer state in stateStickerMap. A sticker is a solid-colour bitmap, either 140dp square at the
 * origin or sized and placed from four corner points, and it is positioned by translating its own
 * matrix. Pan, zoom and matrix resets from MatrixView are forwarded to every sticker in every
 * state. Within one state, the last sticker in the list is the one in edit mode. getPointInfo
 * reads the corners back per state, and generateCombinedBitmap renders the whole layout.
 */
package com.tuya.smart.panel.reactnative.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.utils.BitmapUtil;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.utils.SizeUtils;
import com.tuya.smart.panel.reactnative.view.MatrixView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴纸管理容器。 管理{@link StickerView} 的添加，以及接收矩阵变换的方法，再分发给子视图
 */

public class StickerLayout extends FrameLayout implements MatrixView {

    private static final String TAG = StickerLayout.class.getSimpleName();

    private Context context;

    //记录左上 右上 右下 左下坐标
    private static final int POINT_COUNT = 4;
    // 区分不同状态的point 数据
    private Map<Integer, List<StickerView>> stateStickerMap;
    /**
     * Added in init before any sticker, so it stays beneath every sticker view in z-order.
     */
    private ImageView ivImage;
    /**
     * Shared by every sticker. Each sticker fills the layout and is placed by the translation in
     * its matrix rather than by layout margins.
     */
    private FrameLayout.LayoutParams stickerParams;
    // 缩放图片
    private int zoomRes;
    // 删除图片
    private int removeRes;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The map must exist before any add or forward call, because those methods read it without
     * null checks.
     */
    private void init(Context context) {
        this.context = context;
        stateStickerMap = new HashMap<>();
        stickerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addBackgroundImage();
    }

    private void addBackgroundImage() {
        LayoutParams bgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivImage = new ImageView(context);
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ivImage.setLayoutParams(bgParams);
        addView(ivImage);
    }

    /**
     * A touch that reaches the layout itself takes every sticker in all states out of edit mode,
     * and the default handling then runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.i(TAG, "onTouchEvent   " + event.getAction());
        showPreview();
        return super.onTouchEvent(event);
    }

    /**
     * A missing or empty list returns without relayout. Otherwise the views are detached and the
     * map entry is dropped, so the next add for this state starts a fresh list.
     */
    public void removeAllSticker(int state) {
        List<StickerView> stickerViewList = stateStickerMap.get(state);
        if (null == stickerViewList || stickerViewList.isEmpty()) {
            return;
        }
        for (StickerView stickerView : stickerViewList) {
            removeView(stickerView);
        }
        stateStickerMap.remove(state);
        requestLayout();
    }

    /**
     * 将新的矩阵同步给所有贴纸
     *
     * @param newMatrix 新的矩阵
     */
    public void reset(Matrix newMatrix) {
        // Goes through all states, not only one.
        for (Map.Entry<Integer, List<StickerView>> entry : stateStickerMap.entrySet()) {
            for (StickerView stickerView : entry.getValue()) {
                stickerView.reset(newMatrix);
            }
        }
    }

    /**
     * 添加多个贴纸
     *
     * @param doublePointList [[(左上点坐标) (右上点坐标) (右下点坐标) (左下点坐标)]
     */
    public void addStickerList(int state, List<List<PointF>> doublePointList, float mapScale) {
        // Clearing first makes the list replace the state's stickers rather than add to them. Even
        // a null or empty list clears the state.
        removeAllSticker(state);
        if (CollectionUtils.isEmpty(doublePointList)) {
            return;
        }

        for (List<PointF> pointFS : doublePointList) {
            // Lists with fewer than four points are skipped, and points after the fourth are
            // ignored.
            if (pointFS.size() < POINT_COUNT) {
                continue;
            }
            PointF leftTop = pointFS.get(0);
            PointF rightTop = pointFS.get(1);
            PointF rightBottom = pointFS.get(2);
            PointF leftBottom = pointFS.get(3);

            // 贴纸宽高
            int width = (int) Math.abs(leftTop.x - rightTop.x);
            // Width comes from the top edge and height from the left edge, both truncated to int.
            // For example, leftTop (10,20), rightTop (110,20) and leftBottom (10,80) give a 100x60
            // sticker translated to (10,20).
            int height = (int) Math.abs(leftTop.y - leftBottom.y);
            // generate is false, so loaded stickers start out of edit mode and trigger no redraw.
            addSticker(state, width, height, leftTop.x, leftTop.y, false, mapScale);
        }
    }

    /**
     * Creates a default 140dp square at the origin with generate set to true, so it becomes the
     * edited top sticker.
     */
    public void addSticker(int state, float mapScale) {
        int bonds = (int) SizeUtils.dip2px(getContext(), 140);
        addSticker(state, bonds, bonds, 0, 0, true, mapScale);
    }

    /**
     * Only state 2 or 3 gets a colour. Any other state, or an empty colour, returns before
     * anything is created.
     */
    private void addSticker(int state, int width, int height, float x, float y, boolean generate, float mapScale) {
        String color = "";
        if (state == 2)
            //扫地状态
            color = StateMapManager.getInstance().getSweepRegionColor();
        if (state == 3)
            //虚墙状态
            color = StateMapManager.getInstance().getVirtualAreaColor();
        if (TextUtils.isEmpty(color))
            return;
        // Creates the state's list on first use.
        if (stateStickerMap.get(state) == null) {
            stateStickerMap.put(state, new ArrayList<StickerView>());
        }

        // Captured by the listener below, so delete and edit act on this list instance.
        final List<StickerView> stickerViewList = stateStickerMap.get(state);
        final StickerView stickerView = new StickerView(context);

        stickerView.setLayoutParams(stickerParams);
        stickerView.setType(state);
        stickerView.setAutoLayout(generate);
        stickerView.setEdit(generate);
        // 设置贴纸图片
        stickerView.setImageBitmap(BitmapUtil.getBitmapFormColor(color, width, height));
        stickerView.setZoomRes(zoomRes);
        stickerView.setRemoveRes(removeRes);
        // Moves the new sticker's matrix so its top-left sits at (x, y) in layout pixels.
        stickerView.getSticker().getMatrix().postTranslate(x, y);
        stickerView.setPreScale(mapScale);
        stickerView.setOnStickerActionListener(new OnStickerActionListener() {
            @Override
            public void onDelete() {
                // Detaches the view and drops it from the list, then redraw puts whichever sticker
                // is now last into edit mode.
                removeView(stickerView);
                stickerViewList.remove(stickerView);
                redraw(state);
            }

            @Override
            public void onEdit(StickerView view) {
                // Only stickers of the same state leave edit mode. bringToFront changes the
                // drawing order but not the list order that redraw relies on.
                int position = stickerViewList.indexOf(stickerView);
                view.setEdit(true);
                view.bringToFront();
                int size = stickerViewList.size();
                for (int i = 0; i < size; i++) {
                    StickerView item = stickerViewList.get(i);
                    if (position != i) {
                        item.setEdit(false);
                    }
                }
            }
        });

        // Added after the background, so it draws above it.
        addView(stickerView);
        stickerView.requestLayout();

        stickerViewList.add(stickerView);
        // Only generated stickers trigger redraw, so a bulk load through addStickerList leaves
        // every sticker out of edit mode.
        if (generate)
            redraw(state);

    }

    /**
     * Returns one corner list per sticker in insertion order, or null when the state has no
     * stickers.
     */
    public List<List<PointF>> getPointInfo(int state) {
        List<StickerView> stickerViewList = stateStickerMap.get(state);
        if (null == stickerViewList || stickerViewList.isEmpty()) {
            return null;
        }
        List<List<PointF>> pointList = new ArrayList<>();
        for (StickerView stickerView : stickerViewList) {
            pointList.add(stickerView.getPointInfo());
        }
        return pointList;
    }

    @Override
    public void postTranslate(float xDiff, float yDiff) {
        for (Map.Entry<Integer, List<StickerView>> entry : stateStickerMap.entrySet()) {
            for (StickerView stickerView : entry.getValue()) {
                stickerView.postTranslate(xDiff, yDiff);
            }
        }
    }

    @Override
    public void postScale(float scale, PointF centerPoint) {
        for (Map.Entry<Integer, List<StickerView>> entry : stateStickerMap.entrySet()) {
            for (StickerView stickerView : entry.getValue()) {
                stickerView.postScale(scale, centerPoint);
            }
        }
    }

    /**
     * Turns edit mode off for every sticker in every state. Nothing here turns it back on.
     */
    public void showPreview() {
        for (Map.Entry<Integer, List<StickerView>> entry : stateStickerMap.entrySet()) {
            for (StickerView stickerView : entry.getValue()) {
                stickerView.setEdit(false);
            }
        }
    }

    /**
     * 刷新贴纸的编辑状态
     */
    private void redraw(int state) {
        List<StickerView> stickerViewList = stateStickerMap.get(state);
        if (CollectionUtils.isEmpty(stickerViewList)) {
            return;
        }

        int size = stickerViewList.size();
        // 列表顺序 0~size 是从底到上的，所以倒序遍历
        for (int i = size - 1; i >= 0; i--) {
            StickerView item = stickerViewList.get(i);
            // 最上层的贴纸进入编辑状态，其余退出编辑
            if (i == size - 1) {
                item.setEdit(true);
            } else {
                item.setEdit(false);
            }
        }
    }

    /**
     * Read only when a sticker is created, so stickers that already exist keep their earlier
     * resource.
     */
    public void setZoomRes(int zoomRes) {
        this.zoomRes = zoomRes;
    }

    public void setRemoveRes(int removeRes) {
        this.removeRes = removeRes;
    }

    /**
     * 生成图片
     *
     * @return 合成为bitmap
     */
    public Bitmap generateCombinedBitmap() {
        // Sized to the current layout. It must run after layout, because Bitmap.createBitmap
        // rejects a zero width or height.
        Bitmap dst = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        // Renders this view and all its children in their current z-order.
        draw(canvas);
        return dst;
    }

}
