/*
 * A Fresco postprocessor that rotates a decoded bitmap by the given orientation in degrees. Its
 * name combines path and orientation, so processors for different photos or angles have different
 * names.
 */
package com.tuya.smart.gallery.imageprocess;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Turns a decoded photo upright by the orientation the media store recorded for it.
 */
public class ImageRotateProcessor extends BasePostprocessor {
    private final String path;
    private final int orientation;

    public ImageRotateProcessor(String path, int orientation) {
        this.path = path;
        this.orientation = orientation;
    }

    @Override
    public String getName() {
        return "ImageRotateProcessor:" + path + ":" + orientation;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory factory) {
        // Any multiple of 360, including 0 and -360, needs no turn and takes the base class's
        // plain path.
        if (orientation % 360 == 0) {
            return super.process(source, factory);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // With filtering on, a 90 degree turn of a 400x300 bitmap yields a 300x400 bitmap.
        return factory.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
