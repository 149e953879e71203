package com.tuya.smart.panel.reactnative.view.actionicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A small action icon (delete, resize) drawn centred on a point of an editable shape; a touch
 * inside the place it was last drawn counts as a touch on the icon.
 */
public class ActionIcon {

    private final Context context;
    private Bitmap icon;
    private final RectF bounds = new RectF();

    public ActionIcon(Context context) {
        this.context = context;
    }

    public void setSrcIcon(int resId) {
        icon = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void draw(Canvas canvas, float centerX, float centerY) {
        if (icon == null) {
            bounds.setEmpty();
            return;
        }
        float halfW = icon.getWidth() / 2f;
        float halfH = icon.getHeight() / 2f;
        bounds.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
        canvas.drawBitmap(icon, bounds.left, bounds.top, null);
    }

    public boolean isInActionCheck(MotionEvent event) {
        return bounds.contains(event.getX(), event.getY());
    }
}
