/*
 * Draws one zone as a bitmap placed by its Sticker's matrix, with remove and zoom icons at two
 * corners in edit mode, and edits the zone by touch. ACTION_DOWN picks a mode: the remove icon
 * deletes at once, the zoom icon resizes, the body moves, and anything else is passed on.
 * ACTION_MOVE applies that mode to the matrix, and UP or CANCEL ends it. Map gestures reach the
 * sticker through postTranslate and postScale. postScale tracks the map zoom already applied in
 * preScale, and reset animates a change on top of the current placement.
 */
package com.tuya.smart.panel.reactnative.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.panel.reactnative.anim.MatrixAnimator;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.view.actionicon.ActionIcon;

import java.util.List;

/**
 * One rectangular zone (sweep region or forbidden zone) on the laser map. In edit mode it shows a
 * remove icon on its left-top corner and a resize icon on its right-bottom corner; it is moved by
 * dragging its body. It only takes touches while the map's edit state is its type.
 */
public class StickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ZOOM = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 1x1 placeholder gives onDraw a bitmap before setImageBitmap is called.
     */
    private Sticker sticker = new Sticker(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private final ActionIcon zoomIcon;
    private final ActionIcon removeIcon;
    private OnStickerActionListener listener;
    private int type;
    private boolean autoLayout;
    private boolean isEdit;
    /**
     * Holds the map zoom the matrix already includes, so postScale applies only the change since
     * the last call.
     */
    private float preScale = 1;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        zoomIcon = new ActionIcon(context);
        removeIcon = new ActionIcon(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** A sticker the user just created is centred in the view at its first layout. */
    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        invalidate();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The new Sticker starts from a copy of the old matrix, so swapping the bitmap keeps the
        // zone's placement.
        Matrix matrix = new Matrix(sticker.getMatrix());
        sticker = new Sticker(bitmap);
        sticker.getMatrix().set(matrix);
        invalidate();
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setZoomRes(int zoomRes) {
        zoomIcon.setSrcIcon(zoomRes);
    }

    public void setRemoveRes(int removeRes) {
        removeIcon.setSrcIcon(removeRes);
    }

    /** The map's zoom the sticker's coordinates are already at. */
    public void setPreScale(float preScale) {
        this.preScale = preScale;
    }

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    /** Corners in view coordinates: left top, right top, right bottom, left bottom. */
    public List<PointF> getPointInfo() {
        return sticker.getCorners();
    }

    public void postTranslate(float xDiff, float yDiff) {
        sticker.getMatrix().postTranslate(xDiff, yDiff);
        invalidate();
    }

    public void postScale(float scale, PointF centerPoint) {
        // Example: with preScale 1.5 and a new total zoom of 2, this scales by 2/1.5 ≈ 1.33 around
        // the pinch centre, bringing the matrix to the total of 2.
        sticker.getMatrix().postScale(scale / preScale, scale / preScale, centerPoint.x, centerPoint.y);
        preScale = scale;
        invalidate();
    }

    /** Animates the sticker by matrix, from where it stands now; afterwards it counts as unscaled. */
    public void reset(Matrix newMatrix) {
        // Each frame resets to this starting matrix and then concatenates the animator's current
        // matrix after it. The animated change is therefore applied relative to where the sticker
        // stood at the call.
        final Matrix start = new Matrix(sticker.getMatrix());
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), newMatrix);
        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                sticker.getMatrix().set(start);
                sticker.getMatrix().postConcat(matrix);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // Once the animation ends the map zoom counts as 1 again, so the next postScale
                // divides by 1.
                preScale = 1;
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only at the first non-zero size, because autoLayout is then cleared. Example: a
        // 100x60 bitmap in a 400x300 view is shifted by (150, 120).
        if (autoLayout && w > 0 && h > 0) {
            autoLayout = false;
            Bitmap bitmap = sticker.getBitmap();
            sticker.getMatrix().postTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(sticker.getBitmap(), sticker.getMatrix(), paint);
        if (isEdit) {
            // The icons follow the mapped corners, so they track every move and zoom of the
            // matrix.
            List<PointF> corners = sticker.getCorners();
            removeIcon.draw(canvas, corners.get(0).x, corners.get(0).y);
            zoomIcon.draw(canvas, corners.get(2).x, corners.get(2).y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In another edit state the touch is refused, so the parent or other views can handle it.
        if (StateMapManager.getInstance().getState() != type) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The remove icon is tested before the zoom icon, so where the two overlap a touch
                // deletes. mode stays NONE, so the rest of that gesture is not consumed.
                if (isEdit && removeIcon.isInActionCheck(event)) {
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (isEdit && zoomIcon.isInActionCheck(event)) {
                    mode = MODE_ZOOM;
                } else if (sticker.contains(x, y)) {
                    mode = MODE_MOVE;
                } else {
                    // A down outside the body and icons returns false, so this view receives no
                    // further events of the gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                if (listener != null) {
                    // onEdit fires at the start of each move or resize, before any change to the
                    // matrix.
                    listener.onEdit(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_ZOOM) {
                    // The left-top corner stays; the right-bottom corner follows the finger.
                    List<PointF> corners = sticker.getCorners();
                    PointF leftTop = corners.get(0);
                    PointF rightBottom = corners.get(2);
                    float oldDist = distance(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
                    float newDist = distance(leftTop.x, leftTop.y, x, y);
                    // Example: if the corners are 100 apart and the finger is 150 from the
                    // left-top, the sticker scales by 1.5 around the left-top. Zero distances are
                    // skipped so the factor never divides by zero or collapses the matrix.
                    if (oldDist > 0 && newDist > 0) {
                        float factor = newDist / oldDist;
                        sticker.getMatrix().postScale(factor, factor, leftTop.x, leftTop.y);
                        invalidate();
                    }
                }
                // Updated in both modes, but only MODE_MOVE reads lastX and lastY, as the delta
                // from one event to the next.
                lastX = x;
                lastY = y;
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture counts as consumed only if ACTION_DOWN picked a mode.
                boolean consumed = mode != MODE_NONE;
                mode = MODE_NONE;
                return consumed;
            default:
                return mode != MODE_NONE;
        }
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
