package com.tuya.smart.lighting.widget.device.model;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUIDataBean;

import java.util.List;

/**
 * The area (scene) list model of the area list widget.
 */
public interface ISceneModel {
    void updateData(List<AreaBean> data);

    List<CategoryUIDataBean> getData();

    void onDestroy();
}
