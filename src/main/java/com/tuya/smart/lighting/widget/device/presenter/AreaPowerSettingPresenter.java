/*
 * Runs a screen that assigns the chosen devices to an area and, for lighting devices, checks a
 * typed power value. initData reads the launching intent's extras: the chosen ids, an area-only
 * flag, the origin area id and an optional JSON device list. From these it builds mDeviceBeans and
 * a device type. If the JSON is absent, empty or fails to parse, it looks the ids up instead. The
 * save methods check their input, remember the area name and hand the work to AreaPowerModel,
 * which is given mHandler; handleMessage then closes the activity with a result or shows the
 * error.
 */
package com.tuya.smart.lighting.widget.device.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.lighting.widget.device.model.AreaPowerModel;
import com.tuya.smart.lighting.widget.device.utils.NumberUtils;
import com.tuya.smart.lighting.widget.device.view.IAreaPowerView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaPowerSettingPresenter extends BasePresenter {
    public static final int WHAT_SET_AREA_SAVE_ERROR = 0x560;
    public static final int WHAT_SET_POWER_SUC = 0x567;
    public static final int WHAT_SET_POWER_ERROR = 0x568;

    /**
     * A product category equal to this value sets mType to KG.
     */
    public static final String KG = "kg";

    private Activity mAc;
    private IAreaPowerView mView;
    private AreaPowerModel mModel;
    private List<String> mChooseBean;
    /**
     * Each processed device overwrites this, so the last device decides it: "kg", the lighting
     * parent-category type, or "" for anything else; it stays null if no device is found.
     */
    private String mType;
    /**
     * Holds the name from the latest save call so the success branch of handleMessage can return
     * it as "area_name_save".
     */
    private String saveAreaName;

    public static final int WHAT_SET_GET_GROUP_ERROR = 0x569;
    //保留区域属性
    private boolean mOnlyArea = false;
    private long mOriginAreaId = 0;

    /**
     * Filled only by initData, from the JSON list or from the id lookup, and then passed to
     * showSetPowerView.
     */
    List<DeviceBean> mDeviceBeans = new ArrayList<>();

    public AreaPowerSettingPresenter(Activity ac, IAreaPowerView view) {
        this.mAc = ac;
        this.mView = view;
        mModel = new AreaPowerModel(ac, mHandler);

    }


    public void initData() {
        // Null when the extra is absent; choosIdsParse checks for null and empty before using it.
        mChooseBean = (List<String>) mAc.getIntent().getSerializableExtra("chooseIds");
        mOnlyArea = mAc.getIntent().getBooleanExtra("only_area", false);
        mOriginAreaId = mAc.getIntent().getLongExtra("origin_area_id", 0);
        String devStirng = mAc.getIntent().getStringExtra("devs");
        if (!TextUtils.isEmpty(devStirng)) {
            try {
                List<DeviceBean> deviceBeans = JSON.parseArray(devStirng, DeviceBean.class);
                if (null != deviceBeans && !deviceBeans.isEmpty()) {
                    mDeviceBeans.addAll(deviceBeans);
                    for (DeviceBean dev : deviceBeans) {
                        // Because mType is reassigned on every pass, a mixed list such as [kg,
                        // lighting] ends as the lighting type. showTips runs once per lighting
                        // device.
                        String category = dev.getProductBean().getCategory();
                        if (TextUtils.equals(category, KG)) {
                            mType = KG;
                        } else if (TextUtils.equals(dev.getParentCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                            mType = StandardCategoryHelper.Category.LIGHTING.getType();
                            mView.showTips();
                        } else {
                            mType = "";
                        }
                    }
                } else {
                    choosIdsParse();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // addAll has already run before the loop, so a failure inside the loop leaves
                // partial data; clearing it stops the id fallback from adding the same devices
                // twice.
                mDeviceBeans.clear();
                choosIdsParse();
            }
        } else {
            choosIdsParse();
        }
        // In area-only mode the power view is never shown.
        if (!mOnlyArea) {
            mView.showSetPowerView(mDeviceBeans, mType);
        }
    }

    /**
     * Looks each id up in the SDK device cache, skipping ids it does not know and repeats; for
     * example ["a","a","b"] with "b" unknown yields one bean. The type is set with the same rules
     * as the JSON path.
     */
    private void choosIdsParse() {
        List<String> cacheIds = new ArrayList<>();
        if (mChooseBean != null && !mChooseBean.isEmpty()) {
            for (String devId : mChooseBean) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (null != deviceBean && !cacheIds.contains(devId)) {
                    cacheIds.add(devId);
                    mDeviceBeans.add(deviceBean);
                    String category = deviceBean.getProductBean().getCategory();
                    if (TextUtils.equals(category, KG)) {
                        mType = KG;
                    } else if (TextUtils.equals(deviceBean.getParentCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                        mType = StandardCategoryHelper.Category.LIGHTING.getType();
                        mView.showTips();
                    } else {
                        mType = "";
                    }
                }
            }
        }
    }

    public long getOriginAreaId() {
        return mOriginAreaId;
    }

    public boolean isOnlyArea() {
        return mOnlyArea;
    }

    public String getDeviceType() {
        return mType;
    }


    public void saveSwitchArea(long id, String msg) {
        // canSave returns true when the save must stop. With isLighting false and an empty power
        // text, only the name and id check can stop it.
        if (canSave(id, msg, "", false))
            return;
        saveAreaName = msg;
        // Sends the original chosen id list, not mDeviceBeans.
        mModel.saveSwitchArea(id, mChooseBean, msg);
    }


    /**
     * Returns true, after a toast, when saving must stop. An empty name or an id of 0 always
     * stops. For lighting, area-only mode or an empty power text passes; otherwise the text must
     * be numeric, not "0" and at most 10000. For example, "500" passes while "12000", "0" and
     * "abc" stop. For non-lighting, any non-empty power text is shown as the toast itself and
     * stops.
     */
    private boolean canSave(long id, String msg, String powerText, boolean isLighting) {
        if (TextUtils.isEmpty(msg) || id == 0) {
            ToastUtil.shortToast(mAc, R.string.lighting_please_select_area);
            return true;
        }
        if (isLighting) {
            if (mOnlyArea) {
                return false;
            }
            if (TextUtils.isEmpty(powerText)) {
                return false;
            }
            if (NumberUtils.isNumber(powerText) && !TextUtils.equals(powerText, "0")) {
                try {
                    if (Float.parseFloat(powerText) > 10000) {
                        ToastUtil.shortToast(mAc, R.string.lighting_power_not_right);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.shortToast(mAc, R.string.lighting_power_not_right);
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(powerText)) {
                ToastUtil.shortToast(mAc, powerText);
                return true;
            }
        }
        return false;
    }

    public void saveLightingArea(long id, String msg) {
        // With an empty power text, the lighting branch returns false early, so only the name and
        // id are checked.
        if (canSave(id, msg, "", true))
            return;

        // The full-page loader is hidden again in handleMessage on success, save error, power
        // error or group error.
        ProgressUtils.showLoadingViewFullPage(mAc);

        saveAreaName = msg;
        mModel.saveAreaExist(id, msg, mChooseBean);

    }

    /**
     * Checks only the id: values of 0 or below are rejected, and the name may be empty.
     * saveAreaName is stored even when the id is rejected.
     */
    public void saveArea(long id, String msg) {
        saveAreaName = msg;
        if (id <= 0) {
            ToastUtil.shortToast(mAc, R.string.lighting_please_select_area);
        } else {
            ProgressUtils.showLoadingViewFullPage(mAc);
            mModel.saveAreaExist(id, msg, mChooseBean);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SET_AREA_SAVE_ERROR:
                Result e = (Result) msg.obj;

                ToastUtil.shortToast(mAc, e.getError());

                ProgressUtils.hideLoadingViewFullPage();
                break;
            //设置成功后的回调
            case WHAT_SET_POWER_SUC:
            // The success codes of both this presenter and SelectAreaPresenter share this path.
            case SelectAreaPresenter.WHAT_SET_AREA_SUC:
                ProgressUtils.hideLoadingViewFullPage();
                Intent intent = new Intent();
                Result r = (Result) msg.obj;
                // The ids sent back are those in the model's result, not mChooseBean. With an
                // empty list the result is still set, but no success toast appears.
                List<String> allIds = (List<String>) r.getObj();
                intent.putExtra("chooseIds", (Serializable) allIds);
                intent.putExtra("area_name_save", saveAreaName);
                if (!allIds.isEmpty())
                    ToastUtil.shortToast(mAc.getApplicationContext(), R.string.lighting_set_suc);
                mAc.setResult(Activity.RESULT_OK, intent);
                mAc.finish();
                break;
            // Finishes without calling setResult, so the caller gets Android's default cancelled
            // result unless one was set earlier.
            case WHAT_SET_POWER_ERROR:
                //设置失败后的回调
                ProgressUtils.hideLoadingViewFullPage();
                Result err = (Result) msg.obj;
                ToastUtil.shortToast(mAc, err.getError());
                mAc.finish();
                break;
            // Unlike the power error, this leaves the screen open so the user can retry.
            case WHAT_SET_GET_GROUP_ERROR:
                //出错
                ToastUtil.shortToast(mAc, R.string.ty_bl_area_allocation_failed);
                ProgressUtils.hideLoadingViewFullPage();
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

}
