/*
 * Draws one virtual wall as a dashed line between two points, with delete and resize icons at its
 * ends while in edit mode, and lets the user draw, move, stretch or delete it by touch. The
 * endpoints are plain floats in view coordinates; pan, zoom, reset animation and dragging all
 * rewrite them directly and then redraw. drawMode records the touch gesture state, starting at
 * NONE, which lets the first touch begin a new line; DONE marks a finished wall. The hit area for
 * dragging comes from the path built in the last draw, and the owning layout is told of edits and
 * deletes through the action listener.
 */
package com.tuya.smart.panel.reactnative.view.virtualwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.reactnative.anim.MatrixAnimator;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.utils.SizeUtils;
import com.tuya.smart.panel.reactnative.view.actionicon.ActionIcon;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class VirtualWallView extends AppCompatImageView {
    public static final String TAG = VirtualWallView.class.getSimpleName();

    /**
     * Rebuilt on every draw, so it always describes the line as last drawn; hit testing reads it.
     */
    private Path mLinePath;
    private Paint mPaint;
    private float mPathWidth;

    private OnVirtualActionListener listener;

    // icon
    private ActionIcon zoomIcon;
    private ActionIcon deleteIcon;

    /**
     * A new wall starts in edit mode, so its icons show as soon as a line is drawn.
     */
    private boolean isEdit = true;

    /**
     * Starts at 0, which is Mode.NONE.
     */
    private int drawMode;

    /**
     * Never draws; its 100 px stroke only widens the line into a touch target about 50 px either
     * side.
     */
    private Paint judgePaint;

    private String color;

    /**
     * start
     */
    float lineStartX;
    float lineStartY;
    /**
     * end
     */
    float lineEndX;
    float lineEndY;

    /**
     * Zoom level the endpoints were last mapped at; scale applies only the change from it.
     */
    float preScale = 1;


    /**
     * matrix
     */
    Matrix matrix = new Matrix();


    /**
     * down point record
     */
    float downX;
    float downY;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int NONE = 0;
        int LINE_ING = 2;
        int TRAN = 3;
        int DONE = 4;
        int DEL = 5;
    }

    public void setOnActionListener(OnVirtualActionListener listener) {
        this.listener = listener;
    }

    public VirtualWallView(Context context) {
        this(context, null);
    }

    public VirtualWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mLinePath = new Path();
        mPaint = new Paint();
        mPathWidth = SizeUtils.dip2px(getContext(), 1f);
        mPaint.setStrokeWidth(mPathWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#F5A623"));
        mPaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));

        judgePaint = new Paint();
        judgePaint.setStyle(Paint.Style.STROKE);
        judgePaint.setStrokeWidth(100);


        zoomIcon = new ActionIcon(getContext());
        zoomIcon.setSrcIcon(R.drawable.panel_sticker_resize);

        deleteIcon = new ActionIcon(getContext());
        deleteIcon.setSrcIcon(R.drawable.panel_sticker_remove);
    }

    public void setStartAndEnd(PointF start, PointF end) {
        if (null == start || null == end) {
            L.w(TAG, "setStartAndEnd start or end point is null");
            return;
        }
        lineStartX = start.x;
        lineStartY = start.y;
        lineEndX = end.x;
        lineEndY = end.y;
        // Given points make the wall finished, so a layout holding it can add more walls.
        drawMode = Mode.DONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Lines shorter than 5 px on both axes are not drawn, e.g. start (0,0) and end (3,4); a
        // new wall whose points are still both zero draws nothing.
        if (Math.abs(lineStartX - lineEndX) < 5f
                && Math.abs(lineStartY - lineEndY) < 5f) {
            L.w(TAG, "onDraw  --- dx=" + Math.abs(lineStartX - lineEndX) + " dy=" + Math.abs(lineStartY - lineEndY));
            return;
        }
        drawLine(canvas);
        drawIcon(canvas);
    }

    public void reset(Matrix matrix_reset) {
        // Endpoints are captured once so each animation frame maps the original points, rather
        // than compounding on the previous frame's result.
        final float animatorStartX = lineStartX;
        final float animatorStartY = lineStartY;
        final float animatorEndX = lineEndX;
        final float animatorEndY = lineEndY;
        MatrixAnimator matrixAnimator = new MatrixAnimator(new Matrix(), matrix_reset);
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix animatedResult) {
                float[] values = new float[]{animatorStartX, animatorStartY, animatorEndX, animatorEndY};
                L.i(TAG, "onAnimationUpdate " + animatedResult.toShortString());
                animatedResult.mapPoints(values);
                lineStartX = values[0];
                lineStartY = values[1];
                lineEndX = values[2];
                lineEndY = values[3];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // After the reset the endpoints are taken to be at zoom 1, so the next scale call
                // computes its ratio from 1.
                preScale = 1;
            }
        });
        matrixAnimator.start();
    }

    public void tran(float x, float y) {
        // setTranslate replaces the matrix, so only this delta is applied, not any earlier one.
        matrix.setTranslate(x, y);

        float[] values = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        matrix.mapPoints(values);
        lineStartX = values[0];
        lineStartY = values[1];
        lineEndX = values[2];
        lineEndY = values[3];

        invalidate();
    }

    /**
     * scale
     */
    public void scale(float newScale, PointF pointF) {

        if (null == mLinePath) {
            return;
        }

        // Scales by the ratio to the previous zoom, e.g. preScale 2 and newScale 3 give 1.5 about
        // the pivot, so a point 10 px right of it moves to 15 px.
        matrix.setScale(newScale / preScale, newScale / preScale, pointF.x, pointF.y);
        float[] values = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        matrix.mapPoints(values);
        lineStartX = values[0];
        lineStartY = values[1];
        lineEndX = values[2];
        lineEndY = values[3];
        preScale = newScale;
        invalidate();
    }

    /**
     * drawIcon
     */
    private void drawIcon(Canvas canvas) {
        // Delete sits on the start point and resize on the end point; both are hidden outside edit
        // mode.
        if (isEdit) {
            deleteIcon.draw(canvas, lineStartX, lineStartY);
            zoomIcon.draw(canvas, lineEndX, lineEndY);
        }
    }

    /**
     * drawLine
     */
    private void drawLine(Canvas canvas) {
        mLinePath = new Path();
        mLinePath.moveTo(lineStartX, lineStartY);
        mLinePath.lineTo(lineEndX, lineEndY);
        canvas.drawPath(mLinePath, mPaint);
    }

    /**
     * Whether the point lies within the widened stroke area of the line.
     */
    public boolean downInLine(float x, float y) {
        if (null == mLinePath) {
            return false;
        }
        RectF r = new RectF();
        Path path = new Path();
        // Outlines the line as stroked 100 px wide, producing a filled shape to test against.
        judgePaint.getFillPath(mLinePath, path);
        path.computeBounds(r, true);
        Region re = new Region();
        // A Region needs a clip; the bounds of the widened shape are enough to keep all of it.
        re.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        L.w(TAG, "--downInLine----" + re.contains((int) x, (int) y));
        return re.contains((int) x, (int) y);
    }

    public void setEdit(boolean edit, boolean invalidate) {
        // Unchanged state returns early, so no redraw is posted.
        if (edit == isEdit) {
            return;
        }
        isEdit = edit;
        if (invalidate) {
            postInvalidate();
        }
        L.i(TAG, "setEdit edit=" + edit);
    }

    public void setColor(String hexColor) {
        this.color = hexColor;
        // Throws if the string is not a color that Color.parseColor accepts.
        mPaint.setColor(Color.parseColor(hexColor));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only while the shared state reports 4; returning false otherwise
        // lets the event reach the layout.
        if (StateMapManager.getInstance().getState() != 4) {
            return false;
        }
        boolean isStickerOnEdit = true;
        // Returning true on ACTION_DOWN claims the gesture, so the MOVE and UP events that follow
        // reach this view and trigger onEdit below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                // Order matters: the icons are checked before the line, so a tap on an icon is not
                // taken as a drag. Delete only acts while the icons are shown.
                if (deleteIcon.isInActionCheck(event)) {
                    if (null != listener && isEdit) {
                        listener.onDelete();
                    }
                    drawMode = Mode.DEL;
                    return true;
                }

                // Dragging the resize icon moves the end point on later MOVE events.
                if (zoomIcon.isInActionCheck(event)) {
                    drawMode = Mode.LINE_ING;
                    return true;
                }

                if (downInLine(event.getX(), event.getY())) {
                    drawMode = Mode.TRAN;
                    return true;
                }

                // nothing drawn yet: start a new line here
                if (drawMode == VirtualWallView.Mode.NONE) {
                    lineStartX = event.getX();
                    lineStartY = event.getY();
                    drawMode = VirtualWallView.Mode.LINE_ING;
                    return true;
                }

                // Not claiming ACTION_DOWN lets the touch pass to walls below and then to the
                // layout.
                isStickerOnEdit = false;
                break;
            case MotionEvent.ACTION_MOVE:
                switch (drawMode) {
                    case Mode.TRAN:
                        // Moves both points by the change since the last event, then makes this
                        // event the new reference.
                        lineStartX += event.getX() - downX;
                        lineStartY += event.getY() - downY;
                        lineEndX += event.getX() - downX;
                        lineEndY += event.getY() - downY;
                        downX = event.getX();
                        downY = event.getY();

                        invalidate();

                        break;
                    case Mode.LINE_ING:
                    case Mode.NONE:
                        // The end follows the finger, and the line is kept only once it spans at
                        // least 5 px on an axis.
                        lineEndX = event.getX();
                        lineEndY = event.getY();



                        // While both axes span less than 5 px, the wall falls back to NONE and
                        // is not redrawn.
                        if (Math.abs(lineStartX - lineEndX) < 5f
                                && Math.abs(lineStartY - lineEndY) < 5f) {
                            drawMode = Mode.NONE;
                            L.w(TAG, "ACTION_MOVE  too nearly--- so reset NONE");
                            break;
                        }
                        drawMode = Mode.LINE_ING;
                        invalidate();
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the gesture as DONE, except when the line was too short (it stays NONE and
                // can be restarted) or the wall was deleted.
                if (drawMode != Mode.NONE
                        && drawMode != Mode.DEL) {
                    drawMode = Mode.DONE;
                }
                break;
        }

        // Tells the layout which wall was touched, so it becomes the only wall in edit mode and is
        // brought to the front.
        if (isStickerOnEdit && null != listener) {
            listener.onEdit(VirtualWallView.this);
        }

        return isStickerOnEdit;
    }


    /**
     * New PointF objects each time, start first, in the pair form that the layout accepts back.
     */
    public List<PointF> getStartAndEndPoint() {
        List<PointF> pointFList = new ArrayList<>();
        pointFList.add(new PointF(lineStartX,lineStartY));
        pointFList.add(new PointF(lineEndX,lineEndY));
        return pointFList;
    }

    public int getDrawMode() {
        return drawMode;
    }

    public void setPreScale(float perScale) {
        // Sets the zoom level the given points were recorded at, so the first scale call applies
        // only the change from it.
        this.preScale = perScale;
    }
}
