/*
 * Bundles three results of one refresh so they travel together: the project as a HomeBean, its
 * areas as full AreaBeans, and the area hierarchy as SimpleAreaBeans. Each field stays null until
 * its setter runs.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/**
 * What one home-page refresh brings back: the project, its areas and its area tree.
 */
public class HomeBatchData {
    private HomeBean homeBean;
    /**
     * Full area beans, as opposed to the lighter tree entries in areaLevels.
     */
    private List<AreaBean> areaBeans;
    private List<SimpleAreaBean> areaLevels;

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public List<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    public List<SimpleAreaBean> getAreaLevels() {
        return areaLevels;
    }

    public void setAreaLevels(List<SimpleAreaBean> areaLevels) {
        this.areaLevels = areaLevels;
    }
}
