/*
 * Reads a matrix's X scale entry (values index 0, MSCALE_X), or 1 for null.
 */
package com.tuya.smart.panel.reactnative.view.laserMap;

import android.graphics.Matrix;

public class MatrixUtils {

    public static float  getScaleX (Matrix matrix) {

        if (matrix == null) {
            return 1;
        }
        float[] floatArray = new float[9];
        matrix.getValues(floatArray);

        return floatArray[0];
    }
}
