package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * What a seek-bar dialog body shows: the range, step and unit, the value it started with and the
 * value it holds now.
 */
public class ContentTypeSeekBarBean {
    private final int position;
    private final int type;
    private final int min;
    private final int max;
    private final int step;
    private final int scale;
    private final String unit;
    private final int first;
    private final int[] iconResourceId;
    private int current;
    private Object currentObject;

    /**
     * @param position       the caller's index of this value (reported back with it)
     * @param type           one of ContentProgressManager's PROGRESS_TYPE_* values
     * @param scale          decimal places shown (the value is divided by 10^scale)
     * @param iconResourceId the decrease and increase icons, or null for the default ones
     */
    public ContentTypeSeekBarBean(int position, int type, int min, int max, int step, int scale, String unit,
                                  int current, int[] iconResourceId) {
        this.position = position;
        this.type = type;
        this.min = min;
        this.max = max;
        this.step = step;
        this.scale = scale;
        this.unit = unit;
        this.first = current;
        this.current = current;
        this.iconResourceId = iconResourceId;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getStep() {
        return step;
    }

    public int getScale() {
        return scale;
    }

    public String getUnit() {
        return unit;
    }

    /** The value the dialog opened with. */
    public int getFirst() {
        return first;
    }

    public int[] getIconResourceId() {
        return iconResourceId;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /** The changed value, or null while it equals the first one. */
    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
