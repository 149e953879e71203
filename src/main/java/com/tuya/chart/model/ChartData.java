/*
 * Base for option objects filled from a React Native ReadableMap. Each constructor first resets
 * the shared enable flag and then calls the subclass init to set defaults. The map constructor
 * then reads enable and calls the subclass resetData, so any key missing from the map keeps its
 * default. getDatas and getArray choose the typed reader from the Java type of the default value,
 * and getGradientInt turns colour strings into Android colour ints.
 */
package com.tuya.chart.model;

import android.graphics.Color;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

public abstract class ChartData {
    public boolean enable;

    public ChartData() {
        initBase();
        // init runs inside the superclass constructor, before subclass field initializers, so a
        // field a subclass gives an initializer would overwrite what init set.
        init();
    }

    public ChartData(ReadableMap readableMap) {
        initBase();
        init();
        resetBaseData(readableMap);
        resetData(readableMap);
    }

    /**
     * 初始化基本数据
     */
    private void initBase() {
        enable = false;
    }

    /**
     * 初始化成员变量
     */
    protected abstract void init();

    /**
     * 给成员变量赋值
     */
    abstract public void resetData(ReadableMap readableMap);
    /**
     * 给基本的数据赋值
     */
    private void resetBaseData(ReadableMap readableMap) {
        // The default is a Boolean, so getDatas returns a Boolean and the cast holds whether or
        // not the key exists.
        this.enable = (Boolean) getDatas(readableMap, "enable", enable);
    }

    /**
     * 获取 类型数据
     */
    protected Object getDatas(ReadableMap readableMap, String keyName, Object defaultValue) {
        Object objectValue = defaultValue;
        // A missing key returns the default. A default of any other type, or a null default, also
        // returns the default even when the key exists.
        if (readableMap.hasKey(keyName)) {
            if (defaultValue instanceof String) {
                objectValue = readableMap.getString(keyName);
            } else if (defaultValue instanceof Integer) {
                objectValue = readableMap.getInt(keyName);
            } else if (defaultValue instanceof Boolean) {
                objectValue = readableMap.getBoolean(keyName);
            } else if (defaultValue instanceof Double) {
                objectValue = readableMap.getDouble(keyName);
            } else if (defaultValue instanceof Float) {
                // The map only carries doubles, so a Float default reads a double and narrows it,
                // e.g. 1.5 becomes 1.5f.
                Double tempValue = readableMap.getDouble(keyName);
                objectValue = tempValue.floatValue();
            }
        }
        return objectValue;
    }

    /**
     * 获取数据组
     * keyName                  // 从react  传过来的keyName 字段
     * data                     // 最终保存的 数组
     * defaultValue             // 默认数据
     */
    public void getArray(ReadableMap readableMap, String keyName, List data, Object defaultValue) {
        // Values are appended to data, which is never cleared. A Float or null default adds
        // nothing. Each element must match the default's type, e.g. 0.2 reads doubles.
        if (readableMap.hasKey(keyName)) {
            ReadableArray readableArray = readableMap.getArray(keyName);
            for (int i = 0; i < readableArray.size(); i++) {
                if (defaultValue instanceof String) {
                    data.add(readableArray.getString(i));
                } else if (defaultValue instanceof Integer) {
                    data.add(readableArray.getInt(i));
                } else if (defaultValue instanceof Boolean) {
                    data.add(readableArray.getBoolean(i));
                } else if (defaultValue instanceof Double) {
                    data.add(readableArray.getDouble(i));
                }
            }
        }
    }

    protected int[] getGradientInt(List<String> color) {
        int[] da = new int[color.size()];
        for (int i = 0; i < color.size(); i++) {
            // Each string goes through Color.parseColor, e.g. "#ff0000" gives 0xFFFF0000, and it
            // throws on a string it cannot parse.
            da[i] = Color.parseColor(color.get(i));
            Log.i("color", color.get(i));
        }
        return da;
    }
}
