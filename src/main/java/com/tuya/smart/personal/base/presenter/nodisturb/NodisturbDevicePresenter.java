/*
 * Backs the device-picking step of do-not-disturb setup. It asks the model for the device list and
 * passes the list from the model's reply to the view. On back press it stores the user's selection
 * as the activity result for the setting screen. Only the list-success message is handled here;
 * other messages go straight to the base class.
 */
package com.tuya.smart.personal.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.personal.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.personal.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter {
    private Context context;
    private INodisturbDeviceView view;
    private INoDisturbModel model;

    /**
     * Key that NoDisturbSettingPresenter also reads, so renaming it breaks the hand-back of the
     * selection.
     */
    public final static String EXTRA_SELECTEC_DEVICE="extra_selected_device";
    public NodisturbDevicePresenter(Context context, INodisturbDeviceView iNodisturbDeviceView){
        this.context=context;
        this.view=iNodisturbDeviceView;
        model=new NodisturbModel(context,mHandler);
    }
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case NodisturbModel.WHAT_GET_NODISTURB_DEVICES_OK:{
                Result result = (Result) msg.obj;
                // The payload is cast to a raw ArrayList, so the element type is not checked here.
                ArrayList beans = (ArrayList) result.getObj();
                view.refreshDeviceList(beans);
                break;
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * 获取勿扰设备列表
     */
    public void getNoDisturbDeviceList(){
        model.getNoDisturbDeviceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards release in case the model is null.
        if(model!=null){
            model.onDestroy();
        }
    }

    /**
     * The set is cast to Serializable, so a set type that does not implement it throws
     * ClassCastException. The result is only recorded with RESULT_OK; the caller receives it once
     * this activity finishes.
     */
    public void onBackPressed(Set<String> deviceSelected) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTEC_DEVICE, (Serializable) deviceSelected);
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
    }
}
