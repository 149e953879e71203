/*
 * Connects a device list view to DevListModel. Most public methods forward straight to the model,
 * and the model's results come back as handler messages that handleMessage turns into view
 * refreshes or a failure toast. Tapping a device opens its panel through a panel-caller service
 * looked up once in the constructor. onDevClick casts the context to Activity, so the presenter
 * must be built with an activity context for taps to work.
 */
package com.tuya.smart.lighting.widget.device.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.model.DevListModel;
import com.tuya.smart.lighting.widget.device.model.IDevModel;
import com.tuya.smart.lighting.widget.device.view.IClientListLocalView;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;

import java.util.List;

public class DevPresenter extends BasePresenter {

    private Context mContext;
    private IDevModel mModel;
    private IClientListLocalView mView;
    private AbsPanelCallerService mAbsPanelCallerService;

    public DevPresenter(Context context, IClientListLocalView view){
        super(context);
        this.mContext = context;
        this.mModel = new DevListModel(context, mHandler);
        this.mView = view;
        // Found by interface name through the micro-service registry and reused for every device
        // tap.
        mAbsPanelCallerService = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
    }



    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case IDevModel.MSG_UPDATE_DATA:
                // A data update and a successful rename both push the model's current title and
                // data beans. MSG_NOTIFY_DATA_CHANGED pushes the model's older beans instead.
                mView.updateData(mModel.getUITitleBeans(), mModel.getUIDataBeans());
                break;
            case IDevModel.MSG_EDIT_NAME_SUC:
                mView.updateData(mModel.getUITitleBeans(), mModel.getUIDataBeans());
                break;
            case IDevModel.MSG_EDIT_NAME_FAIL:
                ToastUtil.shortToast(mContext, R.string.device_name_edit_failure);
                break;
            case IDevModel.MSG_NOTIFY_DATA_CHANGED:
                mView.updateData(mModel.getOldTitleBeans(), mModel.getOldDataBeans());
                break;
        }
        return super.handleMessage(msg);
    }


    public void onDevClick(String devId) {
        // Ids missing from the SDK cache are ignored without feedback.
        final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            mAbsPanelCallerService.goPanel((Activity) mContext, deviceBean);
        }
    }

    /**
     * desSwitchStatus is the state the switch should move to, and switchCode names the data point
     * the model changes.
     */
    public void onSwitchClick( String devId, boolean desSwitchStatus, String switchCode) {
        mModel.onSwitchClick(devId, desSwitchStatus, switchCode);
    }

    public void onDevNameChanged(String devId, String newName) {
        mModel.editDevName(devId, newName);
    }

    public void updateData(List<DeviceBean> data) {
        mModel.updateData(data);
    }

    /**
     * Same as the single-argument form, but also passes the selected label so the model can filter
     * by it.
     */
    public void updateData(List<DeviceBean> data, Label selectItemList) {
        mModel.updateData(data, selectItemList);
    }


    public void setNeedReload(boolean needReload) {
        mModel.setNeedReload(needReload);
    }

    public void setAreaBean(AreaBean areaBean) {
        mModel.setAreaBean(areaBean);
    }

    public void needVirtualDevice(boolean needVirtualDevice) {
        mModel.needVirtualDevice(needVirtualDevice);
    }

    @Override
    public void onDestroy() {
        ((DevListModel)mModel).onDestroy();
        super.onDestroy();
    }

    public void hideAllCategory() {
        mModel.hideAllCategory();
    }

    public void showPower() {
       mModel.showPower();
    }

    public void chooseLabel(Label selectItem) {
        mModel.chooseLabel(selectItem);
    }

    public void hideCategoryWithOne() {
        mModel.hideCategoryWithOne();
    }

    public void chooseAllItem() {
        mModel.chooseAllItem();
    }

    /**
     * Unlike updateData, this returns the built UI beans directly instead of sending them back
     * through a handler message.
     */
    public List<IClientUiBean> loadMoreData(List<DeviceBean> data, boolean categoryHide) {
       return mModel.loadMoreData(data, categoryHide);
    }

    public void clearCacheDevices() {
        mModel.clearCacheDevices();
    }
}
