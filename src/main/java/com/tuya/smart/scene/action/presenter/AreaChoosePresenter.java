package com.tuya.smart.scene.action.presenter;

import android.content.Context;

import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.action.view.IAreaChooseView;

import java.util.ArrayList;
import java.util.List;

/** The current project's areas, as the area manager holds them. */
public class AreaChoosePresenter {
    public AreaChoosePresenter(Context context, IAreaChooseView view) {
    }

    /** A copy the screen may change (it drops the "all" area). */
    public List<AreaBean> getAreas() {
        List<AreaBean> areas = TuyaLightingKitSDK.getInstance().getAreaManager().getAreaBeanList();
        return areas == null ? null : new ArrayList<>(areas);
    }
}
