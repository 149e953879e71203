// Stand-in for MPAndroidChart (not served by the registry): one bar, plain or stacked.
package com.github.mikephil.charting.data;

public class BarEntry {
    private float x;
    private final float[] yVals;
    private Object data;

    public BarEntry(float x, float y) {
        this.x = x;
        this.yVals = new float[]{y};
    }

    public BarEntry(float x, float[] yVals) {
        this.x = x;
        this.yVals = yVals;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    /** The bar's height: the sum of its stacked values. */
    public float getY() {
        float sum = 0;
        for (float v : yVals) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals.length > 1;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
