/*
 * Lets the user pick a building, then a floor, then an area, and saves the device placement at the
 * deepest level chosen through AreaPowerSettingPresenter. On start, the presenter supplies an
 * origin area id. The area manager looks it up to prefill the rows up to that level; otherwise
 * only the building row is enabled. Each row opens SelectAreaActivity for a result, and
 * onActivityResult stores the chosen id and resets every level below it. The three id fields are
 * the shared state that the Save button reads to decide what to save.
 */
package com.tuya.smart.lighting.widget.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.lighting.widget.device.presenter.AreaPowerSettingPresenter;
import com.tuya.smart.lighting.widget.device.view.IAreaPowerView;
import com.tuya.smart.lighting.widget.device.view.ItemSelect;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class AreaPowerSettingActivity extends BaseActivity implements IAreaPowerView {
    /**
     * Request codes for the three pickers; onActivityResult accepts only these and branches on
     * them to find which row to update.
     */
    public static final int REQUEST_CODE_BUILDING = 12344;
    public static final int REQUEST_CODE_FLOOR = 12345;
    public static final int REQUEST_CODE_AREA = 12346;
    public static final String DEV_IDS = "chooseIds";
    public static final String DEV_BEANS = "devs";
    public static final String ONLY_AREA = "only_area";
    public static final String AREA_NAME_SAVE = "area_name_save";
    public static final String ORIGIN_AREA_ID = "origin_area_id";

    private ItemSelect mItBuilding;
    private ItemSelect mItFloor;
    private ItemSelect mItArea;
    private TextView mSave;
    private TextView mTipView;

    /**
     * Ids of the chosen building, floor and area, where 0 means nothing is chosen at that level;
     * the floor and area pickers open only when the level above holds an id greater than 0.
     */
    private long mBuildingAreaId;
    private long mFloorAreaId;
    private long mAreaAreaId;
    private AreaPowerSettingPresenter mPresenter;
    /**
     * Levels compared by equality against SimpleAreaBean.getLevel() in initData, so a level of 3
     * matches no case and leaves every row as the layout defines it.
     */
    public static final int AREA_FIRST = 1;
    public static final int AREA_SECOND = 1 << 1;
    public static final int AREA_THIRD = 1 << 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lighting_activity_area_power_setting);
        initStatusBar();
        // initMenu must run before initData because the prefill methods change mSave, which
        // initMenu creates; initView must find the rows before initEvent and initData use them.
        initToolbar();
        initMenu();
        initView();
        initEvent();
        initData();

    }

    /**
     * Each row opens SelectAreaActivity listing the children of its parent: 0 for buildings, the
     * building id for floors and the floor id for areas. Each launch also passes the row's current
     * selection and a type value of 2, 1 or 0 as given.
     */
    private void initEvent() {
        mItBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AreaPowerSettingActivity.this, SelectAreaActivity.class);
                intent.putExtra("parent_area_id", 0L);
                intent.putExtra("select_area_id", mBuildingAreaId);
                intent.putExtra("type", 2);
                ActivityUtils.startActivityForResult(AreaPowerSettingActivity.this, intent, REQUEST_CODE_BUILDING, 0, false);
            }
        });
        mItFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A floor list needs a building as its parent, so with no building chosen a toast
                // asks the user to pick one first.
                if (mBuildingAreaId > 0) {
                    Intent intent = new Intent(AreaPowerSettingActivity.this, SelectAreaActivity.class);
                    intent.putExtra("parent_area_id", mBuildingAreaId);
                    intent.putExtra("select_area_id", mFloorAreaId);
                    intent.putExtra("type", 1);
                    ActivityUtils.startActivityForResult(AreaPowerSettingActivity.this, intent, REQUEST_CODE_FLOOR, 0, false);

                } else {
                    ToastUtil.showToast(AreaPowerSettingActivity.this, getString(R.string.lighting_choose_building_before));
                }
            }
        });
        mItArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, areas are listed only under a chosen floor.
                if (mFloorAreaId > 0) {
                    Intent intent = new Intent(AreaPowerSettingActivity.this, SelectAreaActivity.class);
                    intent.putExtra("parent_area_id", mFloorAreaId);
                    intent.putExtra("select_area_id", mAreaAreaId);
                    intent.putExtra("type", 0);
                    ActivityUtils.startActivityForResult(AreaPowerSettingActivity.this, intent, REQUEST_CODE_AREA, 0, false);

                } else {
                    ToastUtil.showToast(AreaPowerSettingActivity.this, getString(R.string.lighting_choose_floor_before));
                }
            }
        });
    }

    private void initStatusBar() {
        // setStatusBarColor exists only from API 21, so older versions keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#E9F0F3"));
        }
    }

    private void initMenu() {
        setTitle(getString(R.string.cl_area_setting));
        setDisplayHomeAsUpEnabled();
        // The Save action saves at the deepest level chosen; it is dimmed and unclickable until a
        // building is set.
        mSave = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long areaId;
                String areaName;
                // Example: building 10, floor 20 and area 0 saves id 20 with the floor row's text;
                // area 30 saves 30 with the area text; with floor 0, building 10 is saved with the
                // building text whatever the area id is.
                if (mFloorAreaId == 0) {
                    areaId = mBuildingAreaId;
                    areaName = mItBuilding.getContent();
                } else {
                    areaId = mAreaAreaId == 0 ? mFloorAreaId : mAreaAreaId;
                    areaName = mAreaAreaId == 0 ? mItFloor.getContent() : mItArea.getContent();
                }
                // The device type picks the save call: "kg" goes to saveSwitchArea, the lighting
                // category type to saveLightingArea, and any other type to saveArea.
                if (mPresenter.getDeviceType().equals("kg")) {
                    mPresenter.saveSwitchArea(areaId, areaName);
                } else if (TextUtils.equals(mPresenter.getDeviceType(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                    mPresenter.saveLightingArea(areaId, areaName);
                } else {
                    mPresenter.saveArea(areaId, areaName);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; only confirm leaves through ActivityUtils.back, and
        // cancel keeps the page with its choices.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.ty_area_power_quit_confirm_title),
                getString(R.string.ty_area_power_quit_confirm_subtitle), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        ActivityUtils.back(AreaPowerSettingActivity.this);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void initView() {
        mItBuilding = findViewById(R.id.itBuilding);
        mItFloor = findViewById(R.id.itFloor);
        mItArea = findViewById(R.id.itArea);
        mTipView = findViewById(R.id.tv_tips);
        // Clearing the floor also clears the area id and text, and the area row is dimmed and
        // disabled until a floor is chosen again, so an area is never kept without its floor.
        mItFloor.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItFloor.setChoose(true);
                mItFloor.setContent(getString(R.string.lighting_choose_floor));
                mItFloor.setBuilding(false);
                mFloorAreaId = 0;
                mItArea.setContent(getString(R.string.lighting_choose_area));
                mItArea.setBuilding(false);
                mItArea.setChoose(true);
                mAreaAreaId = 0;
                mItArea.setAlpha(0.5f);
                mItArea.setClickable(false);
            }
        });
        // Clearing the area keeps the building and floor, so Save then falls back to the floor id.
        mItArea.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItArea.setContent(getString(R.string.lighting_choose_area));
                mItArea.setChoose(true);
                mItArea.setBuilding(false);
                mAreaAreaId = 0;
            }
        });
    }

    private void initData() {
        // The presenter is built and initialized first because the origin area id and device type
        // come from it.
        mPresenter = new AreaPowerSettingPresenter(AreaPowerSettingActivity.this, this);
        mPresenter.initData();
        IAreaManager manager = TuyaLightingKitSDK.getInstance().getAreaManager();
        SimpleAreaBean areaBean = manager.getSimpleAreaBeanById(mPresenter.getOriginAreaId());
        // An origin id of 0, an id the manager returns no bean for, or a bean of type 2 all show
        // the empty state.
        if (mPresenter.getOriginAreaId() == 0 || areaBean == null || areaBean.getType() == 2) {
            noAreaDefault();
            return;
        }
        // A bean whose own id is 0 is treated the same way.
        if (areaBean.getAreaId() == 0) {
            noAreaDefault();
            return;
        }
        int level = areaBean.getLevel();
        // The origin's level decides how many rows are prefilled: level 1 fills the building,
        // level 2 fills building and floor, and level 4 fills all three by walking up the parent
        // ids.
        switch (level) {
            case AREA_FIRST:
                updateFirstArea(areaBean);
                break;
            case AREA_SECOND:
                updateSecondArea(areaBean, manager);
                break;
            case AREA_THIRD:
                updateThirdArea(areaBean, manager);
                break;
        }
    }

    /**
     * Walks up two parents, from area to floor to building, and enables every row and Save with
     * the origin area selected.
     */
    private void updateThirdArea(SimpleAreaBean areaBean, IAreaManager manager) {
        SimpleAreaBean floorBean = manager.getSimpleAreaBeanById(areaBean.getParentAreaId());
        SimpleAreaBean buildBean = manager.getSimpleAreaBeanById(floorBean.getParentAreaId());
        mBuildingAreaId = buildBean.getAreaId();
        mItBuilding.setContent(buildBean.getName());
        mItBuilding.setBuilding(true);
        mItBuilding.setChoose(false);
        mSave.setAlpha(1);
        mSave.setClickable(true);

        mFloorAreaId = floorBean.getAreaId();
        mItFloor.setContent(floorBean.getName());
        mItFloor.setChoose(false);
        mItFloor.setBuilding(false);
        mItFloor.setClickable(true);
        mItFloor.setAlpha(1);

        mAreaAreaId = areaBean.getAreaId();
        mItArea.setContent(areaBean.getName());
        mItArea.setChoose(false);
        mItArea.setBuilding(false);
        mItArea.setClickable(true);
        mItArea.setAlpha(1);
    }

    /**
     * The parent of a floor-level origin fills the building row, and the origin fills the floor
     * row. The area row is enabled but empty, and mAreaAreaId keeps its initial 0.
     */
    private void updateSecondArea(SimpleAreaBean areaBean, IAreaManager manager) {
        SimpleAreaBean buildBean = manager.getSimpleAreaBeanById(areaBean.getParentAreaId());
        mBuildingAreaId = buildBean.getAreaId();
        mItBuilding.setContent(buildBean.getName());
        mItBuilding.setBuilding(true);
        mItBuilding.setChoose(false);
        mSave.setAlpha(1);
        mSave.setClickable(true);

        mFloorAreaId = areaBean.getAreaId();
        mItFloor.setContent(areaBean.getName());
        mItFloor.setChoose(false);
        mItFloor.setBuilding(false);
        mItFloor.setClickable(true);
        mItFloor.setAlpha(1);

        mItArea.setChoose(true);
        mItArea.setAlpha(1);
        mItArea.setClickable(true);
    }

    /**
     * For a building-level origin, the floor row is enabled but empty, while the area row stays
     * dimmed and disabled until a floor is picked.
     */
    private void updateFirstArea(SimpleAreaBean areaBean) {
        mBuildingAreaId = areaBean.getAreaId();
        mItBuilding.setContent(areaBean.getName());
        mItBuilding.setBuilding(true);
        mItBuilding.setChoose(false);
        mSave.setAlpha(1);
        mSave.setClickable(true);

        mItFloor.setChoose(true);
        mItFloor.setAlpha(1);
        mItFloor.setClickable(true);

        mItArea.setChoose(true);
        mItArea.setAlpha(0.5f);
        mItArea.setClickable(false);
    }

    /**
     * Empty state: only the building row is usable. Floor, area and Save are at half alpha and not
     * clickable, so nothing can be saved until a building is chosen.
     */
    private void noAreaDefault() {
        mItBuilding.setChoose(true);
        mItFloor.setChoose(true);
        mItFloor.setAlpha(0.5f);
        mItFloor.setClickable(false);
        mItArea.setChoose(true);
        mItArea.setAlpha(0.5f);
        mItArea.setClickable(false);
        mSave.setClickable(false);
        mSave.setAlpha(0.5f);
    }

    @Override
    protected String getPageName() {
        return AreaPowerSettingActivity.class.getName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the three request codes are handled; a cancelled picker or
        // an empty name leaves every row and id unchanged.
        if ((requestCode == REQUEST_CODE_AREA || requestCode == REQUEST_CODE_FLOOR || requestCode == REQUEST_CODE_BUILDING)
                && resultCode == Activity.RESULT_OK) {
            String areaName = data.getStringExtra("areaName");
            // The picker returns the chosen area's id under the parent_area_id key, and it
            // defaults to 0 when absent.
            long parentAreaId = data.getLongExtra("parent_area_id", 0);
            if (!TextUtils.isEmpty(areaName)) {
                // A new floor resets the area id to 0 and enables the area row, so an area from
                // the old floor cannot be saved.
                if (requestCode == REQUEST_CODE_FLOOR) {
                    mItFloor.setContent(areaName);
                    mItFloor.setChoose(false);
                    mItFloor.setBuilding(false);
                    mItArea.setChoose(true);
                    mFloorAreaId = parentAreaId;
                    mAreaAreaId = 0;
                    mItArea.setAlpha(1);
                    mItArea.setClickable(true);
                } else if (requestCode == REQUEST_CODE_AREA) {
                    mItArea.setContent(areaName);
                    mItArea.setChoose(false);
                    mItArea.setBuilding(false);
                    mAreaAreaId = parentAreaId;
                } else {
                    mItBuilding.setContent(areaName);
                    mItBuilding.setChoose(false);
                    mItBuilding.setBuilding(true);
                    mBuildingAreaId = parentAreaId;
                    mFloorAreaId = 0;
                    mAreaAreaId = 0;
                    mItFloor.setChoose(true);
                    mItFloor.setClickable(true);
                    mItFloor.setAlpha(1);
                    mItArea.setChoose(true);
                    mSave.setAlpha(1);
                    mSave.setClickable(true);
                    mItArea.setAlpha(0.5f);
                    mItArea.setClickable(false);
                }
            }
        }
    }

    @Override
    public void showSetPowerView(List<DeviceBean> deviceBeans, String defaultAreaName) {

    }


    @Override
    public void showTips() {

    }

    /**
     * Returns every child area of the given id from the area manager.
     */
    private List<SimpleAreaBean> getAreas(long areaId) {
        return TuyaLightingKitSDK.getInstance().getAreaManager().getAllChildrenAreas(areaId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also ends the presenter that initData created during onCreate.
        mPresenter.onDestroy();
    }
}
