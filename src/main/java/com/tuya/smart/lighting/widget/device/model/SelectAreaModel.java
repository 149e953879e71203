/*
 * Area-selection model that only passes its context and handler to BaseModel and declares
 * area-saving signatures taking an area id and device ids.
 */
package com.tuya.smart.lighting.widget.device.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

import java.util.List;

public class SelectAreaModel extends BaseModel {
    public SelectAreaModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    private void saveAreaExist(long areaId, List<String> devs) {

    }

    public void saveArea(long areaId, String content, List<String> devs) {

    }


    @Override
    public void onDestroy() {

    }
}
