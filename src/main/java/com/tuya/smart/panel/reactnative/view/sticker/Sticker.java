package com.tuya.smart.panel.reactnative.view.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of a sticker and the matrix that places it on the map.
 */
public class Sticker {

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();

    public Sticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Corners in view coordinates: left top, right top, right bottom, left bottom. */
    public List<PointF> getCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = new float[]{0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        List<PointF> corners = new ArrayList<>();
        for (int i = 0; i < pts.length; i += 2) {
            corners.add(new PointF(pts[i], pts[i + 1]));
        }
        return corners;
    }

    /** Whether the view point lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = new float[]{x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }
}
