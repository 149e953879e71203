/*
 * Declares what the device list pages ask of their presenter. This covers area switch and
 * brightness, choosing among top-level areas, activity results and back handling, and teardown
 * through onDestroy.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import android.content.Intent;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

/**
 * The project device list page's logic.
 */
public interface ILightingDeviceListPresenter {
    void setSwitch(AreaBeanWrapper areaBeanWrapper, boolean open);

    void setAreaBrightness(AreaBeanWrapper areaBeanWrapper, int value);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void backToHomePage();

    List<SimpleAreaBean> getAreaBeanLeves();

    /**
     * A null area stands for all devices, which is what the activity's chooser passes.
     */
    void toggleSelectedArea(SimpleAreaBean areaBean, String name);

    AreaBean getAreaBeanById(long areaId);

    void onDestroy();
}
