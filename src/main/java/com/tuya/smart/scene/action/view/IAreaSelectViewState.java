package com.tuya.smart.scene.action.view;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.base.bean.AreaSelectBean;

import java.util.List;

/** What the area/device selection list reports to its screen. */
public interface IAreaSelectViewState {
    void toggleAreaBeanSelected(List<AreaSelectBean> chosen);

    void gotoNextStep();

    void gotoNextAreaList(AreaBean areaBean);

    void onLoadMore();

    void onNextClick();
}
