/*
 * Loads the devices of one family and saves a new device order, relaying the model's replies to
 * the devices view through mHandler. loadFamilyDevices asks for the list, saveDevicesList turns
 * the view's rows into id-and-type pairs for the sort request, and handleMessage maps each reply
 * code to a view callback.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.model.IFamilyDeviceModel;
import com.tuya.smart.family.model.impl.FamilyDeviceModel;
import com.tuya.smart.family.view.IFamilyDevicesView;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyDevicePresenter extends BasePresenter {

    private IFamilyDevicesView iFamilyDevicesView;
    private IFamilyDeviceModel iFamilyDeviceModel;

    public FamilyDevicePresenter(Context context, IFamilyDevicesView iFamilyDevicesView) {
        super(context);
        this.iFamilyDevicesView = iFamilyDevicesView;
        iFamilyDeviceModel = new FamilyDeviceModel(context,mHandler);
    }

    public void loadFamilyDevices(long familyId){
        iFamilyDeviceModel.getFamilyDevicesList(familyId);
    }

    /**
     * Only the type and id of each row are sent, in list order, so the order of mData is the order
     * being saved; an empty list sends an empty sort request.
     */
    public void saveDevicesList(List<DeviceInRoomBean> mData) {
        List<DeviceAndGroupInHomeBean> list = new ArrayList<>();
        for (DeviceInRoomBean bean : mData) {
            DeviceAndGroupInHomeBean devicesBean = new DeviceAndGroupInHomeBean();
            devicesBean.setBizType(bean.getType());
            devicesBean.setBizId(bean.getId());
            list.add(devicesBean);
        }
        iFamilyDeviceModel.sortFamilyDevices(list);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Code 2 passes the Result's list to getFamilyDevices, 1 and 3 call the view with no data,
        // and 4 passes the error code and then the error text.
        switch (msg.what){
            case 2:
                Result result = (Result)msg.obj;
                iFamilyDevicesView.getFamilyDevices((List<DeviceInRoomBean>)result.obj);
                break;
            case 1:
                iFamilyDevicesView.getFamilyDevicesFail();
                break;
            case 3:
                iFamilyDevicesView.updateFamilyDevicesListSuccess();
                break;
            case 4:
                Result resultFail = (Result) msg.obj;
                iFamilyDevicesView.updateFamilyDevicesListFail(resultFail.errorCode, resultFail.error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
