/*
 * Drives a page for one area and its sub-areas. The constructor builds a LightingDataModule on the
 * presenter's handler and loads at once; later loads also go through requestProjectDetail. That
 * method re-reads the selected area, sets the title and project name, then asynchronously refills
 * the subAreas list the view holds. selectedAreaId is the state that moves the page:
 * toggleSelectedArea replaces it and reloads. Switch and brightness results are written into the
 * wrapper first, and the view is told afterwards, so it redraws from the changed wrappers; the
 * navigation methods hand area ids and flags to UrlRouter.
 */
package com.tuya.smart.lighting.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.view.IAreaControlView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The area page's logic: the selected area with its sub-areas as cards, the group switch and
 * brightness of the selected area, and the drop-down that selects a sibling area.
 */
public class AreaControlListPresenter extends BasePresenter {
    private final Activity activity;
    private final IAreaControlView view;
    /**
     * Passed along with the title to setDropDownTitle on each load; nothing else here reads it.
     */
    private final boolean toggleable;
    private final LightingDataModule lightingDataModule;
    /** The one list the sub-area adapter holds: refreshed in place. */
    private final List<AreaBeanWrapper> subAreas = new ArrayList<>();
    /**
     * Null when the module has no area for selectedAreaId; the group switch, group brightness and
     * the self dialog then do nothing.
     */
    private AreaBeanWrapper selectedArea;
    /**
     * Starts as the constructor's areaId and is changed only by toggleSelectedArea.
     */
    private long selectedAreaId;

    public AreaControlListPresenter(Activity activity, IAreaControlView view, long areaId, boolean toggleable) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.toggleable = toggleable;
        this.selectedAreaId = areaId;
        // The module must exist before the next line, which asks it whether adding devices is
        // allowed.
        lightingDataModule = new LightingDataModule(activity, mHandler, PageType.TYPE_AREA_CONTROL);
        view.addDeviceEnable(lightingDataModule.isAddDeviceEnable());
        // The load starts inside the constructor, so the view must already accept calls when the
        // presenter is built.
        requestProjectDetail();
    }

    public long getSelectedAreaId() {
        return selectedAreaId;
    }

    /** Loads the selected area's sub-areas with their device summary. */
    public void requestProjectDetail() {
        // Read synchronously from the module, so the title and selectedArea are set before the
        // sub-area request answers.
        AreaBean area = lightingDataModule.getAreaBeanById(selectedAreaId);
        // A new wrapper is built on every load, so callbacks from before a reload hold the old
        // wrapper and no longer match selectedArea by identity.
        selectedArea = area == null ? null : lightingDataModule.convertAreaBean2Wrapper(area);
        // An unknown area id gives an empty title.
        view.getFragmentView().setDropDownTitle(toggleable, area == null ? "" : area.getName());
        view.setProjectName(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectName());
        lightingDataModule.requestAreaBeanListById(selectedAreaId, new IAreaRequestListener() {
            @Override
            public void onSuccess(List<AreaBean> list) {
                // The same list instance is cleared and refilled instead of being replaced, so the
                // adapter holding it sees the new contents; an empty answer leaves it empty and
                // sets the count to 0.
                subAreas.clear();
                for (AreaBean areaBean : list) {
                    subAreas.add(lightingDataModule.convertAreaBean2Wrapper(areaBean));
                }
                view.setAreaCount(subAreas.size());
                view.showSubAreaList(selectedArea, subAreas);
                view.stopRefresh();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The sub-areas shown before stay as they were; only the refresh indicator stops
                // and the server message is toasted.
                view.stopRefresh();
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    /** The drop-down lists the selected area's siblings. */
    public void onDropDownMenuClick() {
        // If the selected area has no node, parent id 0 is used to fetch the list.
        SimpleAreaBean current = lightingDataModule.getSimpleAreaBeanById(selectedAreaId);
        List<SimpleAreaBean> siblings = lightingDataModule.getSubAreasById(current == null ? 0 : current.getParentAreaId());
        // A null list shows no menu, while an empty list still shows an empty one.
        if (siblings == null) {
            return;
        }
        List<MultiLevelList.Entry<String>> levels = new ArrayList<>();
        for (SimpleAreaBean sibling : siblings) {
            // Areas of type 2 are left out; for example, siblings of types 1, 2 and 1 give two
            // entries.
            if (sibling.getType() != 2) {
                levels.add(new MultiLevelList.Entry<>(sibling.getName(), sibling.getAreaId(), null, false));
            }
        }
        view.showDropDownMenu(levels, selectedAreaId);
    }

    /**
     * Only the id is stored; the title shown afterwards is read back from the module by
     * requestProjectDetail.
     */
    public void toggleSelectedArea(String name, long areaId) {
        selectedAreaId = areaId;
        requestProjectDetail();
    }

    /**
     * Shared by the card switches and the group switch, so both report errors and record success
     * the same way.
     */
    private IResultCallback switchCallback(final AreaBeanWrapper wrapper, final boolean open) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Error code "40000" shows the fixed control-failure string; any other code shows
                // the server message, and nothing at all when that message is empty.
                if (TextUtils.equals("40000", code)) {
                    ToastUtil.shortToast(activity, R.string.lighting_area_control_fail);
                } else if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(activity, error);
                }
            }

            @Override
            public void onSuccess() {
                // The state is stored only after success, so a failed request leaves the wrapper
                // unchanged.
                wrapper.setSwitchOpen(open);
                // The selected area is shown in the group control rather than in the card list, so
                // only that control is updated; any other wrapper is a card and the list is
                // redrawn.
                if (wrapper == selectedArea) {
                    view.setGroupControlStatus(open);
                } else {
                    view.notifyDataChanged();
                }
            }
        };
    }

    public void setSwitch(AreaBeanWrapper wrapper, boolean open) {
        long projectId = TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId();
        // Type 2 areas go through setSwitchByClound and all others through setSwitch; both use the
        // same callback.
        if (wrapper.getAreaBean().getType() == 2) {
            lightingDataModule.setSwitchByClound(projectId, wrapper, open, switchCallback(wrapper, open));
        } else {
            lightingDataModule.setSwitch(projectId, wrapper, open, switchCallback(wrapper, open));
        }
    }

    /** The switch of the selected area itself. */
    public void setGroupSwitch() {
        if (selectedArea != null) {
            // Sends the opposite of the stored state: a stored true sends false. Because the state
            // changes only on success, two quick taps send the same value twice.
            setSwitch(selectedArea, !selectedArea.isSwitchOpen());
        }
    }

    public void setAreaBrightness(final AreaBeanWrapper wrapper, final int brightness) {
        lightingDataModule.setBrightness(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), wrapper, brightness, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                // On success the white-light mode is set only in the wrapper; no separate mode
                // request is made here.
                wrapper.setBrightness(brightness);
                wrapper.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                // The selected area has no card, so only a card's change redraws the list.
                if (wrapper != selectedArea) {
                    view.notifyDataChanged();
                }
            }
        });
    }

    /** The brightness of the selected area itself. */
    public void setProjectBrightness(int brightness) {
        if (selectedArea != null) {
            setAreaBrightness(selectedArea, brightness);
        }
    }

    public void showBottomDialog(boolean self, AreaBeanWrapper wrapper) {
        // With self true, the passed wrapper is ignored and the selected area is used.
        AreaBeanWrapper target = self ? selectedArea : wrapper;
        // The dialog opens only for an area with more than zero lighting clients; a null target or
        // a count of 0 does nothing.
        if (target != null && target.getAreaBean().getLightingClientCount() > 0) {
            new AreaDpControlDialog(activity, target).showDialog();
        }
    }

    public void addDevice() {
        if (lightingDataModule.isAddDeviceEnable()) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device"));
        } else {
            ToastUtil.showToast(activity, R.string.lighting_no_permission);
        }
    }

    public void switchProject() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_manage"));
    }

    public void gotoAreaListPage() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "area_manage"));
    }

    public void gotoAreaPageById(AreaBeanWrapper wrapper) {
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", wrapper.getAreaBean().getAreaId());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "area_manage", bundle));
    }

    /** A sub-area's device list (or all devices of the project). */
    public void gotoAreaDeviceListPage(boolean all, boolean error, AreaBeanWrapper wrapper) {
        Bundle bundle = new Bundle();
        // areaType is 0 when all is set or there is no wrapper, otherwise 1. For example,
        // all=false with a wrapper gives 1 and that area's id; a null wrapper gives 0 and id 0.
        bundle.putInt("areaType", all || wrapper == null ? 0 : 1);
        bundle.putLong("areaId", wrapper == null ? 0 : wrapper.getAreaBean().getAreaId());
        bundle.putBoolean("errorSeleted", error);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "page_project_device_list", bundle));
    }

    public void gotoLightingChart() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "lighting_energy"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The module is released after the base presenter's teardown.
        lightingDataModule.onDestroy();
    }
}
